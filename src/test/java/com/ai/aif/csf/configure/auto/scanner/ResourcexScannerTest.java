package com.ai.aif.csf.configure.auto.scanner;

import static org.junit.Assert.assertEquals;

import com.ai.aif.csf.configure.auto.scanner.annotation.ScanFinder;
import com.ai.aif.csf.configure.auto.scanner.impl.DirectoryScanner;
import com.ai.aif.csf.configure.auto.scanner.impl.JarScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J13: resources and classes under a root, in directories and jars, matched with Ant-style patterns.
 */
public class ResourcexScannerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @ScanFinder(root = "j13", patterns = {"**/*.xml"})
    static class XmlFinder {
    }

    @Test
    public void directoryWithPatterns() throws Exception {
        List<String> xml = ResourcexScanner.scanResource(XmlFinder.class);
        Collections.sort(xml);
        assertEquals(Arrays.asList("j13/a.xml", "j13/sub/b.xml"), xml);
        assertEquals(Arrays.asList("j13/c.txt"), ResourcexScanner.scanResource("j13", new String[] {"j13/?.txt"}));
        assertEquals(Collections.emptyList(), ResourcexScanner.scanResource("j13", new String[] {"*.xml"}));
        assertEquals(Collections.emptyList(), ResourcexScanner.scanResource(ResourcexScannerTest.class));

        // without patterns every file is taken
        List<String> all = new DirectoryScanner(getClass().getClassLoader().getResource("j13")).scan();
        Collections.sort(all);
        assertEquals(Arrays.asList("a.xml", "c.txt", "sub/b.xml"), all);
    }

    @Test
    public void directoryWhosePathHasASpace() throws Exception {
        File dir = new File(folder.newFolder("with space"), "j13sp");
        dir.mkdir();
        new File(dir, "a.xml").createNewFile();
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.getParentFile().toURI().toURL()}, null)) {
            Thread.currentThread().setContextClassLoader(loader);
            assertEquals(Arrays.asList("j13sp/a.xml"), ResourcexScanner.scanResource("j13sp", new String[] {"**/*.xml"}));
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }

    @Test
    public void jarWithPatterns() throws Exception {
        File jar = folder.newFile("j13.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (String name : new String[] {"j13jar/", "j13jar/x/", "j13jar/x/Y.class", "j13jar/x/readme.md", "other/Z.class"}) {
                out.putNextEntry(new ZipEntry(name));
                out.closeEntry();
            }
        }
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, null)) {
            Thread.currentThread().setContextClassLoader(loader);
            assertEquals(Arrays.asList("j13jar.x.Y"), ResourcexScanner.scanClass("j13jar", new String[] {"j13jar/**/*.class"}));
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
        // without patterns every entry is taken
        assertEquals(5, new JarScanner(new URL("jar:" + jar.toURI() + "!/")).scan().size());
    }
}
