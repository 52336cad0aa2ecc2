/*
 * Checks how the SPI finder resolves implementations of Api. It tests the default choice, lookups
 * by priority key, and the missing excluded class. It also checks that the boot loader reads a
 * factories file named by path. The nested empty types exist only to be listed in those resource
 * files.
 */
package com.ai.aif.csf.configure.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.aif.csf.configure.auto.annotation.XEnableAutoConfig;
import com.ai.aif.csf.configure.auto.spi.XBootSpiLoader;

import java.util.Collections;

import org.junit.Test;

/**
 * J12: implementations from META-INF/mapper.factories by priority (spi.excludes drops ExcludedSpi,
 * see the surefire settings in pom.xml); an auto-configuration list from any file.
 */
public class SpiFinderTest {

    public interface Api {
    }

    public interface Other {
    }

    public static class LowSpi implements Api {
    }

    public static class HighSpi implements Api {
    }

    public static class ExcludedSpi implements Api {
    }

    /** Two interfaces of its own: filed under its superclass's single interface. */
    public static class SubSpi extends LowSpi implements Other, Runnable {
        @Override
        public void run() {
        }
    }

    @Test
    public void prioritiesFallbackAndExcludes() {
        BaseSpiFinder finder = SpiFinderFactory.getXClass(BaseSpiFinder.class);

        // With no key, HighSpi wins over LowSpi and SubSpi.
        assertEquals(HighSpi.class, finder.getTypeClass(Api.class).getValue());
        assertEquals(LowSpi.class, finder.findPreEntry(Api.class, "10").getValue());
        assertEquals(SubSpi.class, finder.findPreEntry(Api.class, "9").getValue());
        // Key "0" has no entry, so findPreEntry returns null rather than throwing.
        assertNull(finder.findPreEntry(Api.class, "0"));
        // For the same key "9", findPreEntry gave SubSpi but getTypeClass gives LowSpi, so the two
        // lookups resolve a key differently.
        assertEquals(LowSpi.class, finder.getTypeClass(Api.class, "9"));
        assertNull(finder.getTypeClass(Api.class, "30"));
        // SubSpi implements Other yet is filed under Api, so Other has no implementation.
        assertNull(finder.getTypeClass(Other.class));
    }

    @Test
    public void bootLoaderReadsAnyFile() {
        XBootSpiLoader loader = new XBootSpiLoader("META-INF/j12-boot.factories");
        // Entries are keyed by the annotation's full class name and come back as a set of classes.
        assertEquals(Collections.<Class<?>>singleton(LowSpi.class), loader.getTypeClass(XEnableAutoConfig.class.getName()));
        // An unknown key yields an empty set, not null.
        assertEquals(Collections.emptySet(), loader.getTypeClass("unknown"));
    }
}
