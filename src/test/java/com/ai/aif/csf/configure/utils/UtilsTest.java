/*
 * Covers utility behaviour in test mode. It checks that switching to the junit module sets the
 * config root and module through system properties. It also covers path joining, file URL
 * conversion, class loading by name, and parsing of server addresses. The first test clears both
 * properties in finally, so later tests see the default DEV module again.
 */
package com.ai.aif.csf.configure.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.aif.csf.configure.Configure;
import com.ai.aif.csf.configure.XVersion;
import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.defaults.CfgServer;
import com.ai.aif.csf.configure.defaults.CfgServerImpl;
import com.ai.aif.csf.configure.parser.ParserManager;

import org.junit.Test;

/**
 * J18: test-mode config root, paths, class loading and server addresses.
 */
public class UtilsTest {

    @Test
    public void junitModulePointsTheRootAtTheCallersPackage() throws Exception {
        try {
            // The root it sets is this test class's package as a slash path, taken from the
            // caller.
            Paths.junitModule();
            assertEquals("com/ai/aif/csf/configure/utils", XVersion.configRoot());
            assertEquals(XVersion.SystemModule.JUNIT, XVersion.sysModule());
            // The file is resolved under that root, and the cached "j18.mode" value of "junit"
            // shows it was loaded.
            Configure.build("j18.properties", true);
            assertEquals("junit", ParserManager.get(ICache.class).get("j18.mode"));
        } finally {
            System.clearProperty(XVersion.CONFIG_ROOT_KEY);
            System.clearProperty(XVersion.SYSTEM_MODULE_KEY);
        }
        // With the property cleared, the module falls back to DEV.
        assertEquals(XVersion.SystemModule.DEV, XVersion.sysModule());
    }

    @Test
    public void pathsAndNames() throws Exception {
        // A relative name gets the caller's package path as its prefix.
        assertEquals("com/ai/aif/csf/configure/utils/x.yml", Paths.absolutePath("x.yml"));
        assertEquals("/opt/app/base", Paths.concatPath("/opt/app", "base"));
        // Joining keeps exactly one slash between the parts and keeps the second part's trailing
        // slash.
        assertEquals("/opt/app/base/", Paths.concatPath("/opt/app/", "/base/"));
        assertEquals("/opt/app/base", Paths.concatPath("/opt/app/", "base"));
        // An empty base returns the child unchanged.
        assertEquals("base", Paths.concatPath("", "base"));
        assertEquals("C.class", Paths.getPathUrl("a.b.C").fileName());
        assertEquals("file:///tmp", Files.toUrlString("/tmp"));
        // A string that is already a file URL is returned as is.
        assertEquals("file:///tmp", Files.toUrlString("file:///tmp"));
        assertEquals(String.class, ClassTools.loadClass("java.lang.String"));
        // A missing class gives null instead of an exception.
        assertNull(ClassTools.loadClass("com.ai.aif.csf.configure.NoSuchClass"));
        // The expected name is the interface's full name with "Impl" appended.
        assertEquals("java.lang.RunnableImpl", ClassNames.interface2Impl(Runnable.class));
    }

    @Test
    public void serverAddresses() {
        CfgServer server = new CfgServerImpl(URL.valueOf("tcp://127.0.0.1:8080/ctx"));
        assertEquals("tcp", server.protocol());
        assertEquals("127.0.0.1", server.ip());
        assertEquals(8080, server.port());
        // toString rebuilds the exact address that was parsed.
        assertEquals("tcp://127.0.0.1:8080/ctx", server.toString());
    }
}
