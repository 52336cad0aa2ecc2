package com.ai.aif.csf.configure.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.aif.csf.configure.annotation.XModuleConfig;
import com.ai.aif.csf.configure.auto.annotation.ConditionMustClass;
import com.ai.aif.csf.configure.auto.annotation.XBean;
import com.ai.aif.csf.configure.auto.spi.XClassFactories;
import com.ai.aif.csf.configure.auto.spi.XModuleFinder;

import org.junit.Test;

/**
 * J10: a module found by its interface through META-INF/csf.factories priorities (exclude.modules
 * drops ExcludedModule, see the surefire settings in pom.xml).
 */
public class XModuleManagerTest {

    public interface Module {
        String name();
    }

    @XModuleConfig(HighConfig.class)
    public static class HighModule implements Module {
        @Override
        public String name() {
            return "high";
        }
    }

    /** Inactive, so the high-priority module yields nothing. */
    @ConditionMustClass("com.ai.aif.csf.configure.NoSuchClass")
    public static class HighConfig {
        @XBean
        public Module module() {
            return new HighModule();
        }
    }

    @XModuleConfig(LowConfig.class)
    public static class LowModule implements Module {
        @Override
        public String name() {
            return "low";
        }
    }

    public static class LowConfig {
        @XBean
        public Module module() {
            return new LowModule();
        }
    }

    public static class ExcludedModule implements Module {
        @Override
        public String name() {
            return "excluded";
        }
    }

    public interface Tagged {
    }

    public static class TaggedA implements Tagged {
    }

    public static class TaggedB implements Tagged {
    }

    public interface Unknown {
    }

    @Test
    public void highestPriorityFallingBackToLower() throws Exception {
        // priority 10 is above 9
        assertEquals(HighModule.class, XClassFactories.getXClass(XModuleFinder.class).getTypeClass(Module.class).getValue());
        Module module = XModuleManager.get(Module.class);
        assertEquals("low", module.name());
        assertSame(module, XModuleManager.get(Module.class));
    }

    @Test
    public void taggedModules() throws Exception {
        assertTrue(XModuleManager.get(Tagged.class, "b") instanceof TaggedB);
        assertTrue(XModuleManager.get(Tagged.class, "a") instanceof TaggedA);
    }

    @Test
    public void noImplementationThrows() {
        try {
            XModuleManager.get(Unknown.class);
            fail("no module");
        } catch (Exception ex) {
            assertTrue(ex.getMessage().contains(Unknown.class.getName()));
        }
    }
}
