package com.ai.aif.csf.configure.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ai.aif.csf.configure.annotation.XFile;
import com.ai.aif.csf.configure.annotation.XNs;
import com.ai.aif.csf.configure.auto.annotation.ActiveProperties;
import com.ai.aif.csf.configure.auto.annotation.ConditionMustClass;
import com.ai.aif.csf.configure.auto.annotation.ConditionMustConfig;
import com.ai.aif.csf.configure.auto.annotation.XBean;
import com.ai.aif.csf.configure.auto.annotation.XEnableAutoConfig;
import com.ai.aif.csf.configure.auto.annotation.XInject;
import com.ai.aif.csf.configure.auto.annotation.XPhase;
import com.ai.aif.csf.configure.auto.annotation.XTagsBean;
import com.ai.aif.csf.configure.auto.bean.AutoTags;
import com.ai.aif.csf.configure.auto.constant.XPhaseType;
import com.ai.aif.csf.configure.auto.module.IXModule;
import com.ai.aif.csf.configure.auto.module.XCloseWaiter;
import com.ai.aif.csf.configure.context.XAppContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * J9: an application booted from META-INF/csf.factories.
 */
public class EntryApplicationTest {

    static final List<String> EVENTS = new ArrayList<String>();

    @XFile("j9-boot.yml")
    @XNs("j9")
    public interface Config {
        String greeting();
    }

    public static class Greeter {
    }

    public static class Tags implements AutoTags {
        @Override
        public List<String> tags() {
            return Arrays.asList("t1", "t2");
        }
    }

    @XPhase(XPhaseType.START)
    public static class StartModule implements IXModule, XCloseWaiter {
        @XInject
        private Config config;

        @Override
        public void doStart() {
            EVENTS.add("start " + config.greeting());
        }

        @Override
        public void waitToClose() {
            EVENTS.add("closed");
        }
    }

    @XPhase(XPhaseType.PREPARE)
    public static class PrepareModule implements IXModule {
        @XInject("fast")
        private Greeter greeter;

        @Override
        public void doStart() {
            EVENTS.add("prepare " + (greeter != null));
        }
    }

    @XEnableAutoConfig
    @ActiveProperties(Config.class)
    @ConditionMustConfig("j9")
    public static class AutoConfig {
        @XBean
        public StartModule startModule() {
            return new StartModule();
        }

        @XBean
        public PrepareModule prepareModule() {
            return new PrepareModule();
        }

        @XBean("fast")
        public Greeter fastGreeter() {
            return new Greeter();
        }

        @XTagsBean(Tags.class)
        public Greeter taggedGreeter() {
            return new Greeter();
        }
    }

    @XEnableAutoConfig
    @ConditionMustClass("com.ai.aif.csf.configure.NoSuchClass")
    public static class SkippedByClass {
        @XBean
        public Greeter skipped() {
            return new Greeter();
        }
    }

    @XEnableAutoConfig
    @ConditionMustConfig("j9.absent")
    public static class SkippedByConfig {
    }

    @Test
    public void runStartsModulesInPhaseOrderAndWaitsThroughTheModule() throws Throwable {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, "UTF-8"));
        XAppContext context;
        try {
            context = EntryApplication.run(EntryApplicationTest.class);
            EntryApplication.waitToClose();
        } finally {
            System.setErr(err);
        }

        assertSame(context, EntryApplication.context());
        assertEquals(Arrays.asList("prepare true", "start hello", "closed"), EVENTS);
        assertEquals("hello", context.get(Config.class).greeting());
        assertNotNull(context.beanFactory().get(Greeter.class, "t2"));
        assertNull(context.get(SkippedByClass.class));
        assertNull(context.get(SkippedByConfig.class));
        assertNotNull(context.get(AutoConfig.class));

        String tree = log.toString("UTF-8");
        assertTrue(tree, tree.contains("XModules\n+---"));
        assertTrue(tree, tree.contains(PrepareModule.class.getName() + "::PREPARE"));
        assertTrue(tree, tree.contains(StartModule.class.getName() + "::START"));
    }
}
