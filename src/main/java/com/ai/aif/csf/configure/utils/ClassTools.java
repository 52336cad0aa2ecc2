package com.ai.aif.csf.configure.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassTools {

    private static transient Logger LOGGER = LoggerFactory.getLogger(ClassTools.class);

    private ClassTools() {
    }

    /**
     * Returns null instead of throwing when loading fails; the false flag skips static
     * initialisation.
     */
    public static Class<?> loadClass(String classname) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();

        Class<?> loadedClass = null;
        try {
            // try to load the class using the context class loader
            if (loader != null) {
                loadedClass = Class.forName(classname, false, loader);
            }

            // if there was no context class loader, fall back to
            // the system class loader
            if (loadedClass == null) {
                // forName never returns null, so the system loader is tried only when no context
                // loader exists; a failure with the context loader goes straight to the catch.
                loader = ClassLoader.getSystemClassLoader();
                if (loader != null) {
                    loadedClass = Class.forName(classname, false, loader);
                }
            }
        } catch (Exception ex) {
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace("从ClassLoader:{}成功加载类:{},失败！", loader.getClass().getName(), classname);
            }
        }

        // if class was loaded, also log which classloader was successful.
        if (loadedClass != null) {
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace("从ClassLoader:{}成功加载到类:{}", loader.getClass().getName(), classname);
            }
        }
        return loadedClass;
    }

}
