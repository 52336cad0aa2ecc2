/*
 * Collects classes that carry XEnableAutoConfig, fed either from a comma-separated list of class
 * names or from classes already loaded. XClassFactories fills one instance while it reads
 * factories files, then adds the configuration classes picked by XModuleFinder.
 */
package com.ai.aif.csf.configure.auto.spi;

import com.ai.aif.csf.configure.auto.annotation.XEnableAutoConfig;
import com.ai.aif.csf.configure.utils.ClassTools;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XAutoConfigFinder implements XClassFactories.XClassFinder{
	
	private static transient Logger LOGGER = LoggerFactory.getLogger(XAutoConfigFinder.class); 
	
	/**
	 * A set, so a class named in several files or lines is kept once.
	 */
	private Set<Class<?>> classes = new HashSet<Class<?>>();

	public XAutoConfigFinder() {}
	
	protected void parseLine(String ln) throws Exception {
		if(ln == null) return;
		String[] classNames = ln.split(",");
		for(String className : classNames) {
			loadAddClass(className);
		}
	}

	public void loadAddClass(String className) {
		this.addClass(ClassTools.loadClass(className));
	}
	
	public void addAllClass(List<Class<?>> classes) {
		for(Class<?> clazz : classes) {
			addClass(clazz);
		}
	}

	public void addClass(Class<?> clazz) {
		// Null and classes without the annotation are dropped without a log entry.
		if(clazz != null && clazz.getAnnotation(XEnableAutoConfig.class) != null) {
			if(LOGGER.isTraceEnabled()) LOGGER.trace("发现AutoConfig自动配置类:{}", clazz.getName());
			this.classes.add(clazz);
		}
	}

	/**
	 * The type argument is not consulted, and the live set is returned rather than a copy, so
	 * later additions show through to callers.
	 */
	public Set<Class<?>> getTypeClass(String type) {
		if(classes != null) {
			return classes;
		}
		return new HashSet<Class<?>>();
	}



}
