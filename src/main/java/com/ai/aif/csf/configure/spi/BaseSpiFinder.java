package com.ai.aif.csf.configure.spi;

import com.ai.aif.csf.configure.utils.ClassTools;
import com.ai.aif.csf.configure.utils.Strings;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于META-INF/Factories格式文件的类工厂
 * 把一个接口的全部实现加载进来，然后放在一个树形MAP中，可以按顺序查找
 */
@SpiMetaInfo("META-INF/mapper.factories")
public class BaseSpiFinder implements IClassFinder {
    private static transient Logger LOGGER = LoggerFactory.getLogger(BaseSpiFinder.class);
    private static final String DEFAULT_PRIORITY = "0";
    /**
     * Orders priority strings: numbers by value, so "9" sorts before "10"; any other key sorts
     * after every number, by its text.
     */
    public static final Comparator<String> PRIORITY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            boolean aNumber = a.trim().matches("-?\\d+");
            boolean bNumber = b.trim().matches("-?\\d+");
            if (aNumber && bNumber) {
                return new BigInteger(a.trim()).compareTo(new BigInteger(b.trim()));
            }
            return aNumber == bNumber ? a.compareTo(b) : (aNumber ? -1 : 1);
        }
    };

    /**
     * Per extension interface, the implementations are keyed by priority string, in
     * PRIORITY_ORDER.
     */
    private Map<Class<?>, TreeMap<String, Class<?>>> spis = new HashMap<Class<?>, TreeMap<String, Class<?>>>();

    /**
     * 添加类实现
     *
     * @param priority       a {@link String} object.
     * @param moduleImplName a {@link String} object.
     * @return a {@link Class} object.
     */
    public Class<?> addModule(String priority, String moduleImplName) {
        Class<?> clazz = null;
        // A blank class name registers nothing and returns null.
        if (Strings.isBlank(moduleImplName)) {
            return clazz;
        }
        try {
            clazz = ClassTools.loadClass(moduleImplName);
            if (clazz != null) {
                Class<?> xModuleClass = null;
                Class<?>[] interfaces = clazz.getInterfaces();
                // The extension interface is the single direct interface. Otherwise it is the
                // superclass's single interface, or else the class itself.
                if (interfaces != null && interfaces.length == 1) {//有一个接口，或者第一层父类有一个接口
                    xModuleClass = interfaces[0];
                } else {
                    xModuleClass = getInterFromSuper(clazz);
                }
                if (xModuleClass != null) {
                    TreeMap<String, Class<?>> classes = spis.get(xModuleClass);
                    if (classes == null) {
                        classes = new TreeMap<String, Class<?>>(PRIORITY_ORDER);
                        spis.put(xModuleClass, classes);
                    }
                    if (Strings.isBlank(priority)) {
                        // A blank priority is stored as "0".
                        priority = DEFAULT_PRIORITY;
                    }
                    // A second class with the same priority for the same interface replaces the
                    // first.
                    classes.put(priority, clazz);
                    if (LOGGER.isTraceEnabled()) {
                        LOGGER.trace("发现模块实现,优先级:{},类:{},", priority, moduleImplName);
                    }

                }
            }
        } catch (Exception ex) {
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace("加载模块实现类{}失败，原因:{}", moduleImplName, ex);
            }
        }
        return clazz;
    }

    /**
     * <p>getInterFromSuper.</p>
     *
     * @param childClass a {@link Class} object.
     * @return a {@link Class} object.
     */
    private Class<?> getInterFromSuper(Class<?> childClass) {
        // Only one level up is checked. For a class with no superclass, or a superclass without
        // exactly one interface, the class itself is the key.
        Class<?> superClass = childClass.getSuperclass();
        if (superClass == null) {
            return childClass;
        }
        Class<?>[] interfaceClasses = superClass.getInterfaces();
        if (interfaceClasses != null && interfaceClasses.length == 1) {
            return interfaceClasses[0];
        }
        return childClass;
    }

    /**
     * <p>getTypeClass.</p>
     *
     * @param type a {@link Class} object.
     * @param tag  a {@link String} object.
     * @return a {@link Class} object.
     */
    public Class<?> getTypeClass(Class<?> type, String tag) {
        // The tag must equal a stored priority; numbers compare by value.
        TreeMap<String, Class<?>> tree = spis.get(type);
        if (tree != null) {
            return tree.get(tag);
        }
        return null;

    }

    /**
     * <p>getTypeClass.</p>
     *
     * @param type a {@link Class} object.
     * @return a {@link Map.Entry} object.
     */
    public Map.Entry<String, Class<?>> getTypeClass(Class<?> type) {
        // Highest priority in PRIORITY_ORDER, e.g. "10" wins over "9".
        TreeMap<String, Class<?>> tree = spis.get(type);
        if (tree != null && tree.lastEntry() != null) {
            return tree.lastEntry();
        }
        return null;

    }

    /**
     * <p>findPreEntry.</p>
     *
     * @param type a {@link Class} object.
     * @param key  a {@link String} object.
     * @return a {@link Map.Entry} object.
     */
    public Map.Entry<String, Class<?>> findPreEntry(Class<?> type, String key) {
        TreeMap<String, Class<?>> tree = spis.get(type);
        if (tree != null && tree.lastEntry() != null) {
            // Strictly lower key, giving the next-lower priority below key, or null if none.
            return tree.lowerEntry(key);
        }
        return null;
    }


}
