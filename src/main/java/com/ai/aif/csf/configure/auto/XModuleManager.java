/*
 * Resolves module implementations by interface, optionally with a tag. It first asks the
 * application context. On a miss it uses the XModuleFinder SPI to find an implementation class,
 * then either runs that class's XModuleConfig auto-configuration through
 * appContext.autoConfigSingle or builds it with a no-arg constructor and registers it. Creation
 * re-checks the context while holding a lock on the interface's Class object. The untagged path
 * moves to lower-priority entries when a configuration produces no module.
 */
package com.ai.aif.csf.configure.auto;

import com.ai.aif.csf.configure.annotation.XModuleConfig;
import com.ai.aif.csf.configure.auto.annotation.XBootApplication;
import com.ai.aif.csf.configure.auto.spi.XClassFactories;
import com.ai.aif.csf.configure.auto.spi.XModuleFinder;
import com.ai.aif.csf.configure.boot.EntryApplication;
import com.ai.aif.csf.configure.context.XAppContext;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用来自动发现和获取模块实现的管理类
 */
@XBootApplication
public class XModuleManager {
	private static final transient Logger LOG = LoggerFactory.getLogger(XModuleManager.class);
	/**
	 * The finder is resolved once, when the class loads, from the XClassFactories SPI.
	 */
	private static XModuleFinder X_MODULE = XClassFactories.getXClass(XModuleFinder.class);
	
	public static <T> T get(Class<T> clazz) throws Exception {
		T module = EntryApplication.appContext.get(clazz);
		// A miss in both the context and the loader ends in an exception, so get never returns
		// null.
		if (module == null) {
			module = loadModule(clazz);
		}
		if (module == null) {
			throw new Exception("到不到模块" + clazz.getName() + "对应实现！");
		}
		return module;
	}

	public static <T> T get(Class<T> clazz, String tag) throws Exception {
		// The tagged lookup goes straight to the bean factory, while the untagged get asks
		// appContext itself.
		T module = EntryApplication.appContext.beanFactory().get(clazz, tag);
		if (module == null) {
			module = loadModule(clazz,tag);
		}
		if (module == null) {
			throw new Exception("到不到模块" + clazz.getName() + "对应实现！");
		}
		return module;
	}
	private static <T> T loadModule(Class<T> clazz,String tag) {
		T module = null;
		try {
			// The finder returns a single class for a tag, with no priority entry, so this path
			// has no lower-priority fallback.
			Class<?> xClass = X_MODULE.getTypeClass(clazz,tag);
			if (xClass != null) {
				XAppContext appContext = EntryApplication.appContext;
				// The lock is on the interface, so creation for different tags of the same
				// interface is serialized too.
				synchronized(clazz)
				{
					module = appContext.beanFactory().get(clazz,tag);
					if (module == null) {
						module = findEntryToConfig(xClass, clazz,tag);
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, creation included, is logged only at debug level and yields null, which
			// get turns into its not-found exception.
			if (LOG.isDebugEnabled()) {
				LOG.debug("获取模块{}失败，原因:", clazz.getName(), ex);
			}
		}
		return module;
	}
	private static <T> T loadModule(Class<T> clazz) {
		T module = null;
		try {
			// The entry key is the priority that findPreEntry uses to step to the next lower
			// implementation.
			Map.Entry<String, Class<?>> xClassEntry = X_MODULE.getTypeClass(clazz);
			if (xClassEntry != null) {
				XAppContext appContext = EntryApplication.appContext;
				synchronized(clazz)
				{
					module = appContext.get(clazz);
					if (module == null) {
						module = findEntryToConfig(xClassEntry, clazz);
					}
				}
			}
		} catch (Exception ex) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("获取模块{}失败，原因:", clazz.getName(), ex);
			}
		}
		return module;
	}

	/**
	 * Description: 找到并执行该模块的自动配置类 
	 * @param xClassEntry
	 * @param clazz
	 * @throws Exception 
	 */
	private static <T> T findEntryToConfig(Map.Entry<String, Class<?>> xClassEntry, Class<T> clazz) throws Exception {
		// A null entry ends the recursion once no lower-priority implementation remains.
		if (xClassEntry == null) {
			return null;
		}
		XAppContext appContext = EntryApplication.appContext;
		T module = null;
		Class<?> xClass = xClassEntry.getValue();
		XModuleConfig xModuleConfig = xClass.getAnnotation(XModuleConfig.class);
		if (xModuleConfig != null) {
			// 开始自动配置
			appContext.autoConfigSingle(xModuleConfig.value());
			module = appContext.get(clazz);
			if (module == null) {
				// 查找优先级更低的模块
				if (LOG.isDebugEnabled()) {
					LOG.debug("优先级:{},对应配置[{}]没有被激活,继续激活优先级低的模块！", xClassEntry.getKey(),
							xModuleConfig.value().getName());
				}
				// Recurses with the next lower-priority entry, running one auto-configuration per
				// level until one yields a module or no entries remain.
				Map.Entry<String, Class<?>> entry = X_MODULE.findPreEntry(clazz, xClassEntry.getKey());
				module = findEntryToConfig(entry, clazz);
			} else {
				if (LOG.isDebugEnabled()) {
					LOG.debug("成功自动配置模块实现:{},接口:{}", xClass.getName(), clazz.getName());
				}
			}
		} else {
			if (LOG.isDebugEnabled()) {
				LOG.debug("没有发现模块{}自动配置类，将使用无参构造函数手动创建模块,接口{}", xClass.getName(), clazz.getName());
			}
			module = (T) xClass.newInstance();//使用无参构造函数手动创建模块
			// Registered under the interface so that the next get finds it in the context.
			appContext.beanFactory().registry(clazz, module);
			if (LOG.isDebugEnabled()) {
				LOG.debug("成功手动创建模块实现:{},接口:{}", xClass.getName(), clazz.getName());
			}
		}
		return module;
	}
	private static <T> T findEntryToConfig(Class<?> xClass, Class<T> clazz,String tag) throws Exception {
		if (xClass == null) {
			return null;
		}
		XAppContext appContext = EntryApplication.appContext;
		T module = null;
		XModuleConfig xModuleConfig = xClass.getAnnotation(XModuleConfig.class);
		if (xModuleConfig != null) {
			// 开始自动配置
			appContext.autoConfigSingle(xModuleConfig.value());
			module = appContext.beanFactory().get(clazz, tag);
		}
		// Unlike the untagged path, a configuration that yields no tagged bean falls through to
		// direct instantiation instead of trying lower priorities.
		if (module == null) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("没有发现模块{}自动配置类，将使用无参构造函数手动创建模块,接口{}", xClass.getName(), clazz.getName());
			}
			module = (T) xClass.newInstance();
			// Registered under both the interface and the tag, so the tagged get finds it next
			// time.
			appContext.beanFactory().registry(clazz, tag, module);
			if (LOG.isDebugEnabled()) {
				LOG.debug("成功手动创建模块实现:{},接口:{}", xClass.getName(), clazz.getName());
			}
		}
		return module;
	}
}
