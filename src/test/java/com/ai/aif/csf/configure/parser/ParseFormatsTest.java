/*
 * Checks each parser through Configure.build: XML, properties, ini, YAML and JSON files, read from
 * the classpath or written into the temporary folder, are flattened into dot-separated keys in the
 * shared ICache. A parse failure is expected to arrive as a SettingException with the parse error
 * code, with the file name in its message and the YAMLException kept as its cause.
 */
package com.ai.aif.csf.configure.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.aif.csf.configure.Configure;
import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.constant.I18nResource;
import com.ai.aif.csf.configure.exception.SettingException;
import com.ai.aif.csf.yaml.snakeyaml.error.YAMLException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J1 XML, J2 properties / ini, J3 YAML, J4 JSON: each file format loaded into the cache through Configure.build.
 */
public class ParseFormatsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ICache cache = ParserManager.get(ICache.class);

    /**
     * newFile fails if the name already exists, so each test writes a distinct name; the absolute
     * path is what build receives.
     */
    private String write(String name, String content) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    @Test
    public void xmlLoadsAttributesTextValueDescriptionPropertyAndRepeatedNames() throws Exception {
        Configure.build("j1-app.xml", true);

        // The attribute value is expected under the key j1.version.
        assertEquals("2", cache.get("j1.version"));
        // primary-ref="id" names the child by its id attribute
        assertEquals("10.0.0.1", cache.get("j1.db.host"));
        assertEquals("3306", cache.get("j1.db.port"));
        assertEquals("main database", cache.get("j1.db.description"));
        assertEquals("30", cache.get("j1.timeout"));
        assertEquals("admin", cache.get("j1.user"));
        assertEquals("secret", cache.get("j1.pass"));
        assertEquals("one", cache.get("j1.items.item"));
        // When an element name repeats, the first keeps the plain key and the second gets the
        // suffix [1].
        assertEquals("two", cache.get("j1.items.item[1]"));
        // No value is expected under j1.name.
        assertNull(cache.get("j1.name"));
    }

    @Test
    public void xmlTextAfterTheLastChildBelongsToTheElement() throws Exception {
        // Text after the last child becomes the element's own value, j1tail = 9, while the
        // children keep their own keys.
        Configure.build(write("j1-tail.xml", "<j1tail><host>h1</host><port>80</port>9</j1tail>"), true);

        assertEquals("80", cache.get("j1tail.port"));
        assertEquals("9", cache.get("j1tail"));
    }

    @Test
    public void propertiesAndIniLoadTrimmedValues() throws Exception {
        Configure.build("j2-app.properties", true);
        Configure.build("j2-app.ini", true);

        // The classpath files are expected to yield these values without surrounding spaces.
        assertEquals("demo", cache.get("j2.name"));
        assertEquals("8080", cache.get("j2.port"));
        assertEquals("fast", cache.get("j2ini.mode"));
    }

    @Test
    public void yamlLoadsMapsListsNumbersAndBooleans() throws Exception {
        Configure.build("j3-app.yml", true);

        assertEquals("demo", cache.get("j3.name"));
        assertEquals("8080", cache.get("j3.port"));
        assertEquals("0.5", cache.get("j3.ratio"));
        assertEquals("true", cache.get("j3.enabled"));
        // List items are keyed by position starting at 1, and numbers and booleans are stored as
        // their text.
        assertEquals("alpha", cache.get("j3.hosts.1"));
        assertEquals("beta", cache.get("j3.hosts.2"));
        assertEquals("value", cache.get("j3.nested.deep"));
    }

    @Test
    public void jsonLoadsLikeYaml() throws Exception {
        Configure.build("j4-app.json", true);

        assertEquals("demo", cache.get("j4.name"));
        assertEquals("8080", cache.get("j4.port"));
        assertEquals("false", cache.get("j4.secure"));
        assertEquals("beta", cache.get("j4.hosts.2"));
        assertEquals("admin", cache.get("j4.db.user"));
    }

    @Test
    public void jsonIndentedWithTabsLoads() throws Exception {
        // The tab indentation, which YAML block syntax rejects, must still load as JSON.
        Configure.build(write("j4-tab.json", "{\n\t\"j4tab\": {\n\t\t\"a\": 1\n\t}\n}"), true);

        assertEquals("1", cache.get("j4tab.a"));
    }

    @Test
    public void brokenYamlKeepsItsCause() {
        try {
            Configure.build("j3-broken.yaml", true);
            fail("a broken file throws");
        } catch (SettingException ex) {
            assertEquals(I18nResource.SETTING_FILE_PARSE_EXCEPTION.code(), ex.getErrCode());
            assertTrue(ex.getErrMsg(), ex.getErrMsg().contains("j3-broken.yaml"));
            // The original parser exception is kept as the cause rather than replaced.
            assertTrue(ex.getCause() instanceof YAMLException);
        }
    }
}
