/*
 * Lazily builds, once, a cache of the two class finders by scanning every factories resource on
 * the context class loader. A properties entry keyed by the XEnableAutoConfig class name feeds
 * auto-config class names to XAutoConfigFinder. Every other key is taken as a module
 * implementation class name whose value is its priority, unless exclude.modules names it. After
 * all files are read, the auto-config classes declared by the chosen module implementations are
 * added to XAutoConfigFinder. getXClass is the entry point, and the cache is never rebuilt.
 */
package com.ai.aif.csf.configure.auto.spi;

import com.ai.aif.csf.configure.auto.annotation.XEnableAutoConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 自动配置专用SPI
 */
public class XClassFactories {
	
	private static transient Logger LOGGER = LoggerFactory.getLogger(XClassFactories.class); 
	
	
	/**
	 * Both settings are read from system properties once, at class initialization, so changing
	 * them afterwards has no effect.
	 */
	private static final String FACTORIES_PATH = System.getProperty("xmeta.inf", "META-INF/csf.factories");
	private static final String EXCLUDES_MODULES = System.getProperty("exclude.modules", "");
	/**
	 * volatile lets the double-checked lock in getXClass publish the fully built map; the field is
	 * null until the first call.
	 */
	private static volatile ConcurrentHashMap<Class<? extends XClassFinder>, XClassFinder> XCLASS_CACHE = null;
	
	interface XClassFinder {}
	
	public static <T extends XClassFinder> T getXClass(Class<T> apiClass) {
		if(XCLASS_CACHE == null) {
			synchronized(XClassFactories.class) {
				if(XCLASS_CACHE == null) {
					XCLASS_CACHE = buildCache();
				}
			}
		}
		// Keys are the two concrete finder classes, so any other class gets null.
		return (T)XCLASS_CACHE.get(apiClass);
	}
	
	private static ConcurrentHashMap<Class<? extends XClassFinder>,  XClassFinder> buildCache() {
		ConcurrentHashMap<Class<? extends XClassFinder>,  XClassFinder> xCache = new ConcurrentHashMap<>(16);
		load(xCache);
		return xCache;
	}

	private static void load(ConcurrentHashMap<Class<? extends XClassFinder>,  XClassFinder> xCache) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			// If getResources fails, the finders are never put and the cached map stays empty for
			// the rest of the process.
			Enumeration<URL> urls =  loader.getResources(FACTORIES_PATH);
			InputStream in = null;
			XAutoConfigFinder autoConfig = new XAutoConfigFinder();
			XModuleFinder moduleClass = new XModuleFinder();
			xCache.put(XAutoConfigFinder.class, autoConfig);
			xCache.put(XModuleFinder.class, moduleClass);
			while(urls.hasMoreElements()) {
				URL   u   =   urls.nextElement();
				if(LOGGER.isErrorEnabled()) LOGGER.error("SPI发现Factories文件:{}", u.getFile());
				in = u.openStream();
				if(in == null) break;
				try {
					Properties properties = new Properties();
					properties.load(in);
					
					for(String module : properties.stringPropertyNames()) {
						if(XEnableAutoConfig.class.getName().equals(module)) {
							autoConfig.parseLine(properties.getProperty(module));
						}else {
							// Whole names only: exclude.modules="a.FooImpl2" leaves module
							// "a.FooImpl" in.
							if(!Arrays.asList(EXCLUDES_MODULES.split("[^\\w.$]+")).contains(module)) {
								moduleClass.addModule(properties.getProperty(module), module);
							}else {
								LOGGER.error("模块[{}]被exclude.modules参数排除", module);
							}
						}
					}
				}catch(Exception ex) {
					LOGGER.error("加载文件:{}失败，原因:{}", u.getPath(), ex);
				}finally {
					if(in != null) {
						try {
							in.close();
						}catch(IOException e) {
							if(LOGGER.isTraceEnabled()) LOGGER.trace("关闭文件：{},对应流失败，原因：{}", FACTORIES_PATH, e);
						}
					}
					
				}
			}
			// Runs only after every file is read, because which implementation wins a module type
			// depends on entries from all files.
			autoConfig.addAllClass(moduleClass.getAutoConfigs());
		} catch (IOException ex) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("读取文件：{},IO失败，原因：{}", FACTORIES_PATH, ex);
			}
		}

		
	}
}
