/*
 * Reads every resource named loadFile that the thread's context class loader can see as a
 * properties file. It takes the value stored under the XEnableAutoConfig class name and loads the
 * comma-separated classes in it into a set kept under that name. Loading runs once, inside the
 * constructor, and getTypeClass only reads the resulting map.
 */
package com.ai.aif.csf.configure.auto.spi;

import com.ai.aif.csf.configure.auto.annotation.XEnableAutoConfig;
import com.ai.aif.csf.configure.utils.ClassTools;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XBootSpiLoader {
	
	private static transient Logger LOGGER = LoggerFactory.getLogger(XBootSpiLoader.class); 
	private String loadFile;
	/**
	 * Keyed by property name, but load only ever fills the entry for the XEnableAutoConfig class
	 * name.
	 */
	private Map<String, Set<Class<?>>> spis = new HashMap<String, Set<Class<?>>>();

	public XBootSpiLoader(String loadFile) {
		this.loadFile = loadFile;
		load();
	}
	
	/**
	 * An unknown type gets a fresh empty set, so callers need no null check; a known type returns
	 * the stored set itself.
	 */
	public Set<Class<?>> getTypeClass(String type) {
		Set<Class<?>> classes = spis.get(type);
		if(classes != null) {
			return classes;
		}
		return new HashSet<Class<?>>();
	}

	private void load() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			Enumeration<URL> urls =  loader.getResources(loadFile);
			InputStream in = null;
			while(urls.hasMoreElements()) {
				URL   u   =   urls.nextElement();
				if(LOGGER.isErrorEnabled()) LOGGER.error("SPI发现配置文件:{}", u.getFile());
				in = u.openStream();
				if(in == null) return;
				try {
					Properties properties = new Properties();
					properties.load(in);
					String type = XEnableAutoConfig.class.getName();
					String line = properties.getProperty(type);
					// A file without the key yields null, which parseLine ignores, so such a file
					// creates no entry.
					parseLine(line, type);
				}catch(Exception ex) {
					// A file that fails to parse is logged and skipped, and later resources are
					// still read.
					LOGGER.error("加载文件:{}失败，原因:{}", u.getPath(), ex);
				}finally {
					if(in != null) {
						try {
							in.close();
						}catch(IOException e) {
							if(LOGGER.isTraceEnabled()) LOGGER.trace("关闭文件：{},对应流失败，原因：{}", loadFile, e);
						}
					}
					
				}
			}
		} catch (IOException ex) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("读取文件：{},IO失败，原因：{}", loadFile, ex);
			}

		}

		
	}
	
	private void parseLine(String ln, String type) throws Exception {
		if(ln == null) return;
		Set<Class<?>> classes = spis.get(type);
		if(classes == null) {
			classes = new HashSet<>();
			spis.put(type, classes);
		}
		// Unlike XAutoConfigFinder, no annotation check is made: for "a.B,c.D", both classes are
		// kept whenever loadClass returns non-null for them.
		String[] classNames = ln.split(",");
		for(String className : classNames) {
			Class<?> clazz = ClassTools.loadClass(className);
			if(clazz != null) {
				if(LOGGER.isTraceEnabled()) LOGGER.trace("发现AutoConfig自动配置类:{}", className);
				classes.add(clazz);
			}
		}
		
	}

}
