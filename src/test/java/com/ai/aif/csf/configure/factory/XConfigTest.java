/*
 * Checks XConfig.get, which returns an implementation of a configuration interface that reads the
 * file named by @XFile under the namespace from @XNs, or from an argument that replaces it.
 * Repeated calls return the same instance until XConfig.destroy drops it. The tests cover every
 * return type, namespace arguments, @XSubDirect, NSSetting, a hand-written implementation class,
 * getters inherited from a super-interface and a missing file.
 */
package com.ai.aif.csf.configure.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.aif.csf.configure.NSSetting;
import com.ai.aif.csf.configure.annotation.XFile;
import com.ai.aif.csf.configure.annotation.XNs;
import com.ai.aif.csf.configure.annotation.XSubDirect;
import com.ai.aif.csf.configure.defaults.CfgServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * J7: typed configuration interfaces implemented by ASM-generated classes.
 */
public class XConfigTest {

    @Test
    public void generatedImplementationReadsEveryReturnType() {
        // The property named by darg is set before the instance is obtained and cleared in
        // finally, so later tests do not see it.
        System.setProperty("j7.count.darg", "9");
        try {
            J7Config config = XConfig.get(J7Config.class);

            assertEquals("demo", config.name());
            assertEquals(3, config.count());
            assertEquals(Integer.valueOf(4), config.countObj());
            // 5000000000 lies beyond the int range, so the long getter must not be converted
            // through int.
            assertEquals(5000000000L, config.big());
            assertEquals(Long.valueOf(6), config.bigObj());
            // A delta of zero demands an exact match, which works because 0.5, 1.5 and 2.25 are
            // exact binary fractions.
            assertEquals(0.5f, config.ratio(), 0f);
            assertEquals(Float.valueOf(1.5f), config.ratioObj());
            assertEquals(2.25d, config.rate(), 0d);
            assertEquals(Double.valueOf(3.5d), config.rateObj());
            assertTrue(config.enabled());
            assertEquals(Boolean.TRUE, config.enabledObj());
            // Compared as sets, so only membership is checked; stringListKeepsTheFileOrder covers
            // the order.
            assertEquals(new HashSet<String>(Arrays.asList("a", "b")), new HashSet<String>(config.tags()));

            List<J7Config.Server> servers = config.servers();
            assertEquals(2, servers.size());
            assertEquals("h1", servers.get(0).host());
            assertEquals(2, servers.get(1).port());
            // serverArray reads the same servers key as servers(), so its second element is h2.
            J7Config.Server[] array = config.serverArray();
            assertEquals("h2", array[1].host());
            Map<String, J7Config.Server> map = config.serverMap();
            assertEquals("m2", map.get("second").host());
            assertEquals(5432, config.db().port());

            // Three getters share the addresses key and return it as a list, as an array and as
            // its first element.
            List<CfgServer> addresses = config.addressList();
            assertEquals(2, addresses.size());
            assertEquals("udp", addresses.get(1).protocol());
            CfgServer[] addressArray = config.addressArray();
            assertEquals(7002, addressArray[1].port());
            assertEquals("127.0.0.1", config.firstAddress().ip());

            // The key is absent, so defaultVal is returned.
            assertEquals("fallback", config.missing());
            assertEquals(9, config.countWithDarg());
            // The second get returns the cached instance instead of building a new one.
            assertSame(config, XConfig.get(J7Config.class));
        } finally {
            System.clearProperty("j7.count.darg");
        }
    }

    @Test
    public void stringListKeepsTheFileOrder() {
        List<String> expected = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            // The two-digit format yields i01 through i12.
            expected.add(String.format("i%02d", i));
        }
        assertEquals(expected, XConfig.get(J7Strings.class).items());
    }

    @Test
    public void stringArrayHoldsTheListValues() {
        assertArrayEquals(new String[] {"7", "8", "9"}, XConfig.get(J7Strings.class).codes());
    }

    @Test
    public void stringMapHoldsTheValuesByName() {
        // The expected string fixes the map's iteration order, green before red.
        assertEquals("{green=go, red=stop}", XConfig.get(J7Strings.class).labels().toString());
    }

    @Test
    public void namespaceSubDirectSettingAndDestroy() throws Exception {
        // The second argument replaces the interface's @XNs("j7") with j7other; keys absent there
        // give 0 for an int, null for a single object and an empty array rather than null.
        J7Config other = XConfig.get(J7Config.class, "j7other");
        assertEquals("other", other.name());
        assertEquals(0, other.count());
        assertNull(other.firstAddress());
        assertEquals(0, other.addressArray().length);

        // J7Cluster has no @XNs, so its namespace comes only from the argument; its second node is
        // expected to have host c2.
        List<J7Config.Server> nodes = XConfig.get(J7Cluster.class, "j7cluster").nodes();
        assertEquals("c2", nodes.get(1).host());

        // The NSSetting gives Server the namespace j7.db directly, and an equal setting returns
        // the same cached instance.
        J7Config.Server db = XConfig.getWithSetting(J7Config.Server.class, new NSSetting("j7.db"));
        assertEquals("dbhost", db.host());
        assertSame(db, XConfig.getWithSetting(J7Config.Server.class, new NSSetting("j7.db")));

        // destroy drops the cached instance of the class, so the next call builds a new one.
        XConfig.destroy(J7Config.Server.class);
        assertNotSame(db, XConfig.getWithSetting(J7Config.Server.class, new NSSetting("j7.db")));
    }

    @Test
    public void handWrittenImplementationWins() {
        // J7HandwrittenImpl, which implements the interface, is expected as the implementation
        // class, and get then returns its hand value.
        assertArrayEquals(new Object[] {J7HandwrittenImpl.class},
                new Object[] {XConfig.getImplClass(J7Handwritten.class)});
        assertEquals("hand", XConfig.get(J7Handwritten.class).name());
    }

    @Test
    public void gettersOfASuperInterfaceAreImplemented() {
        // name() is declared only in J7Handwritten, yet J7Named, which has its own @XFile and
        // @XNs, is expected to read demo from the file, not to use the hand-written class.
        J7Named named = XConfig.get(J7Named.class);
        assertEquals("demo", named.name());
        assertEquals(3, named.count());
    }

    @Test
    public void missingMustFileStopsTheBuild() {
        try {
            // The exception message must name the file that could not be found.
            XConfig.get(J7MissingFile.class, "j7");
            fail("a missing @XFile with must = true throws");
        } catch (Exception ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("j7-missing.yml"));
        }
    }

    @XFile("j7-config.yml")
    public interface J7Cluster {
        @XSubDirect
        List<J7Config.Server> nodes();
    }

    @XFile("j7-config.yml")
    @XNs("j7strings")
    public interface J7Strings {
        List<String> items();

        String[] codes();

        Map<String, String> labels();
    }

    public interface J7Handwritten {
        String name();
    }

    public static class J7HandwrittenImpl implements J7Handwritten {
        @Override
        public String name() {
            return "hand";
        }
    }

    @XFile("j7-config.yml")
    @XNs("j7")
    public interface J7Named extends J7Handwritten {
        int count();
    }

    @XFile("j7-missing.yml")
    public interface J7MissingFile {
        String name();
    }
}
