package com.ai.aif.csf.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.aif.csf.configure.defaults.CfgServer;
import com.ai.aif.csf.configure.exception.SettingException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J6: reading loaded values through NSSetting and BaseSetting.
 */
public class SettingTest {

    static class AppSetting extends BaseSetting {
        private static final long serialVersionUID = 1L;

        AppSetting(NSSetting setting) throws SettingException {
            super(setting);
        }
    }

    @BeforeClass
    public static void load() throws Exception {
        // a -D property with a loaded key's name overrides the file's value
        System.setProperty("j6.name", "fromD");
        Configure.build("j6-settings.yml", true);
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("j6.name");
    }

    @Test
    public void gettersWithDefaultsAndSystemProperties() throws Exception {
        AppSetting setting = new AppSetting(new NSSetting("j6"));

        assertEquals("fromD", setting.getString("name"));
        assertEquals(8080, setting.getInt("port"));
        assertEquals(7, setting.getInt("missing", 7));
        assertEquals(123456789012L, setting.getLong("big"));
        assertEquals(0.25f, setting.getFloat("ratio"), 0f);
        assertEquals(1.5d, setting.getDouble("rate", 2d), 0d);
        assertTrue(setting.getBoolean("flag"));
        assertEquals("dflt", setting.getString("missing", "dflt"));

        System.setProperty("j6.port.darg", "9090");
        try {
            assertEquals(9090, setting.getInt("port", 0, "j6.port.darg"));
            assertEquals("9090", setting.getString("missing", "dflt", "j6.port.darg"));
        } finally {
            System.clearProperty("j6.port.darg");
        }
        assertEquals(8080, setting.getInt("port", 0, "j6.port.darg"));

        List<CfgServer> servers = setting.getCfgServers("servers");
        assertEquals(2, servers.size());
        assertEquals("127.0.0.2", servers.get(1).ip());
        assertEquals(9002, servers.get(1).port());
        assertEquals("udp://127.0.0.2:9002", servers.get(1).toString());
    }

    @Test
    public void badNumberNamesItsKey() throws Exception {
        AppSetting setting = new AppSetting(new NSSetting("j6"));
        try {
            setting.getInt("bad");
            fail("not a number");
        } catch (NumberFormatException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("bad=notanumber"));
        }
    }

    @Test
    public void pathsPropertiesAndChildren() throws Exception {
        NSSetting j6 = new NSSetting("j6");
        assertEquals(Arrays.asList("route/clusters/east"), j6.findPath("match", "10.1.0.7"));
        assertEquals(Arrays.asList("west"), new AppSetting(j6).findParent("match", "10.2.3.4", "route"));
        assertEquals(Collections.emptyList(), j6.findParent("match", "10.2.3.4", "unknown"));

        Properties properties = j6.properties();
        assertEquals("8080", properties.getProperty("port"));
        assertEquals("^10\\.2\\.", properties.getProperty("route.clusters.west.zone2.match"));
        assertEquals("10.0.0.6", properties.getProperty("hosts.web-j6.net.ip"));

        Map<String, NSSetting> children = new NSSetting("j6.route.clusters").childSettings();
        assertEquals(Arrays.asList("east", "west"), Arrays.asList(children.keySet().toArray()));
        assertEquals("j6.route.clusters.west", children.get("west").ns());
    }
}
