/*
 * Records module implementation classes under the type they implement, with a priority string for
 * each class, and answers lookups by type and priority. XClassFactories calls addModule for each
 * factories entry, then getAutoConfigs to collect the XModuleConfig classes of the chosen
 * implementations. The module type is the class's single interface, or the class itself when it
 * has none or several. A later registration with the same type and priority key replaces the
 * earlier one.
 */
package com.ai.aif.csf.configure.auto.spi;

import com.ai.aif.csf.configure.annotation.XModule;
import com.ai.aif.csf.configure.annotation.XModuleConfig;
import com.ai.aif.csf.configure.spi.BaseSpiFinder;
import com.ai.aif.csf.configure.utils.ClassTools;
import com.ai.aif.csf.configure.utils.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Groups module implementations by module type. Each type maps priority strings to classes in a
 * TreeMap ordered by BaseSpiFinder.PRIORITY_ORDER: numbers by value, other keys after them.
 */
public class XModuleFinder implements XClassFactories.XClassFinder{
	
	private static transient Logger LOGGER = LoggerFactory.getLogger(XModuleFinder.class); 
	/**
	 * Used when neither the factories value nor an XModule annotation supplies a priority.
	 */
	private static final String DEFAULT_PRIORITY = "0";
	
	private Map<Class<?>, TreeMap<String, Class<?>>> spis = new HashMap<Class<?>, TreeMap<String, Class<?>>>();
	
	protected Class<?> addModule(String priority, String moduleImplName) {
		Class<?> clazz = null;
		if(Strings.isBlank(moduleImplName)) {
			return clazz;
		}
		try {
			clazz = ClassTools.loadClass(moduleImplName);
			if(clazz != null) {
				Class<?>[]  interfaces = clazz.getInterfaces();
				// For example, FooImpl implementing Foo is filed under Foo, while a class
				// implementing both Foo and Bar is filed under itself.
				Class<?> xModuleClass = (interfaces != null && interfaces.length == 1) ? interfaces[0] : clazz;
				
				if(xModuleClass != null) {
					TreeMap<String, Class<?>> classes = spis.get(xModuleClass);
					if(classes == null) {
						classes = new TreeMap<>(BaseSpiFinder.PRIORITY_ORDER);
						spis.put(xModuleClass, classes);
					}
					// Priority comes from the factories value first, then a non-blank XModule
					// value, then "0".
					if(Strings.isBlank(priority)) {
						XModule xModule = clazz.getAnnotation(XModule.class);
						priority = (xModule != null && Strings.isNotBlank(xModule.value())) ? xModule.value() : DEFAULT_PRIORITY; 
					}
					
					// put replaces any class already stored under the same key, so of two
					// implementations both at "0" the one added later is kept.
					classes.put(priority, clazz);
					if(LOGGER.isTraceEnabled()) LOGGER.trace("发现模块实现,优先级:{},类:{},", priority, moduleImplName);
				}
			}
		} catch(Exception ex) {
			// Failures are logged at trace level only; the class is returned if it had already
			// loaded.
			if(LOGGER.isTraceEnabled()) LOGGER.trace("加载模块实现类{}失败，原因:{}", moduleImplName, ex);
		}
		return clazz;
	}
	
	/**
	 * Returns a list, so the same configuration class can appear more than once when several
	 * implementations name it.
	 */
	public List<Class<?>> getAutoConfigs() {
		List<Class<?>> list = new ArrayList<Class<?>>();
		for (Map.Entry<Class<?>, TreeMap<String, Class<?>>> entry : spis.entrySet()) {
			TreeMap<String, Class<?>> tree = entry.getValue();
			// PRIORITY_ORDER decides the highest key: "10" beats "9", and a key "a" beats both.
			if(tree != null && tree.lastEntry() != null) {
				Map.Entry<String, Class<?>> lastEntry = tree.lastEntry();
				String key = lastEntry.getKey();
				Map<String, Class<?>> iterMap = new HashMap<>(tree.size());
				try {
					// A numeric top key selects just that implementation: keys "1" and "5" yield
					// only the class at "5". A non-numeric top key, such as "a" above "1", keeps
					// every implementation of the type.
					Integer.valueOf(key.trim());
					iterMap.put(lastEntry.getKey(), lastEntry.getValue());
				}catch(Throwable t) {
					//局部模块功能替换
					iterMap.putAll(tree);
				}
				
				for (Map.Entry<String, Class<?>> tmpEntry : iterMap.entrySet()) {
					Class<?> moduleClass = tmpEntry.getValue();
					// Implementations without XModuleConfig contribute nothing.
					XModuleConfig modudleConfig = moduleClass.getAnnotation(XModuleConfig.class);
					if(modudleConfig != null) {
						list.add(modudleConfig.value());
						if(LOGGER.isTraceEnabled()) LOGGER.trace("发现模块{}的自动配置类:{},", moduleClass.getName(), modudleConfig.value().getName());
					}
				}
			}
			
		}
		
		return list;
	}

	public Class<?> getTypeClass(Class<?> type, String tag) {
		TreeMap<String, Class<?>> tree = spis.get(type);
		if(tree != null) {
			// Exact lookup through the tree's comparator; null when the type or the tag is
			// unknown.
			return tree.get(tag);
		}
		return null;
	}
	
	/**
	 * Returns the entry with the highest priority, or null for an unknown type.
	 */
	public Map.Entry<String, Class<?>> getTypeClass(Class<?> type) {
		TreeMap<String, Class<?>> tree = spis.get(type);
		if(tree != null && tree.lastEntry() != null) {
			return tree.lastEntry();
		}
		return null;
	}
	
	/**
	 * Returns the entry with the greatest key strictly below the given key: with keys "0", "5" and
	 * "9", key "9" gives "5". Returns null when nothing lies below it or the type is unknown.
	 */
	public Map.Entry<String, Class<?>> findPreEntry(Class<?> type, String key) {
		TreeMap<String, Class<?>> tree = spis.get(type);
		if(tree != null && tree.lastEntry() != null) {
			return tree.lowerEntry(key);
		}
		return null;
	}
}
