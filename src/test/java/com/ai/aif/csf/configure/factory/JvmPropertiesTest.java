/*
 * Checks that XConfig.loadJvmProperties copies configx.jvm.properties into system properties and
 * replaces $NAME with the environment variable of that name. A load happens only once until
 * XConfig.reset, so each test resets before loading, and the @After resets again and clears every
 * key the tests may set so that no state leaks between them.
 */
package com.ai.aif.csf.configure.factory;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J8: configx.jvm.properties loaded into system properties, environment variables resolved.
 */
public class JvmPropertiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reset() {
        XConfig.reset();
        for (String key : new String[] {"j8.path", "j8.plain", "j8.empty", "j8.dir"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void classpathFileOnceUntilReset() {
        XConfig.reset();
        XConfig.loadJvmProperties();
        // The classpath file refers to the PATH environment variable, and the property is expected
        // to hold its resolved value.
        assertEquals(System.getenv("PATH"), System.getProperty("j8.path"));
        assertEquals("value", System.getProperty("j8.plain"));
        // A key with no value is kept as an empty string, not dropped.
        assertEquals("", System.getProperty("j8.empty"));

        // Once the property is removed, a second load does nothing; only after reset does the next
        // load read the file again and restore it.
        System.clearProperty("j8.plain");
        XConfig.loadJvmProperties();
        assertEquals(null, System.getProperty("j8.plain"));
        XConfig.reset();
        XConfig.loadJvmProperties();
        assertEquals("value", System.getProperty("j8.plain"));
    }

    @Test
    public void fileFromUriAndRoot() throws Exception {
        File dir = folder.newFolder("jvm");
        Files.write(new File(dir, "configx.jvm.properties").toPath(), "j8.dir=$PATH".getBytes(StandardCharsets.UTF_8));
        XConfig.reset();
        // The uri and the root together point to folder/jvm, the directory the file was written
        // into just above.
        XConfig.loadJvmProperties("file://" + folder.getRoot().getAbsolutePath(), "jvm");
        assertEquals(System.getenv("PATH"), System.getProperty("j8.dir"));
    }
}
