/*
 * Defines generated configuration classes in child loaders, one per parent class loader, created
 * lazily under a class-level lock. The parent comes either from the caller's stack or from an
 * interface class. Later requests for an already defined name return the existing class.
 */
package com.ai.aif.csf.configure.build.loader;

import com.ai.aif.csf.configure.BaseSetting;
import com.ai.aif.csf.configure.XVersion;
import com.ai.aif.csf.configure.constant.I18nResource;
import com.ai.aif.csf.configure.utils.Paths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 动态加载代理组件
 * 
 *
 */
public class CfgClassLoader extends ClassLoader {
	private static final Logger LOG = LoggerFactory
			.getLogger(CfgClassLoader.class);

	/**
	 * One loader per parent class loader; a null key stands for the bootstrap loader. Synchronized,
	 * because the first lookup is made without the lock.
	 */
	private static final Map<Object, CfgClassLoader> LOADERS = Collections.synchronizedMap(new HashMap<Object, CfgClassLoader>());

	private CfgClassLoader(ClassLoader parent) {
		super(parent);
	}

	/**
	 * Walks the call stack from the innermost frame and returns the loader of the first class
	 * outside the root package that does not directly extend BaseSetting. If every frame is
	 * skipped, it falls back to the thread context loader, or to this class's own loader when that
	 * is null.
	 */
	public static ClassLoader callerClassLoader() {
		Class<?>[] stackClasses = new SecurityHelper().getClassContext();

		for (Class<?> clazz : stackClasses) {
			if (!clazz.getPackage().getName().startsWith(XVersion.ROOT_PACKAGE)
					&& BaseSetting.class != clazz.getSuperclass()) {
				LOG.error("use stackClass is:" + clazz);
				return clazz.getClassLoader();
			}
			LOG.error("stackClass is:" + clazz);
		}
		return Thread.currentThread().getContextClassLoader() == null ? CfgClassLoader.class
				.getClassLoader() : Thread.currentThread()
				.getContextClassLoader();
	}

	public static CfgClassLoader getInstance() {
		ClassLoader parent = callerClassLoader();
		// The unlocked first read skips the lock on the common path; the second read inside the
		// lock keeps two threads from creating separate loaders for one parent.
		CfgClassLoader instance = LOADERS.get(parent);
		if (instance == null) {
			synchronized (CfgClassLoader.class) {
				instance = LOADERS.get(parent);
				if (instance == null) {
					LOG.error("new CfgClassLoader with parent:{}", parent);
					instance = new CfgClassLoader(parent);
					LOADERS.put(parent, instance);
				}
			}
		}
		return instance;
	}

	public static CfgClassLoader getInstance(Class<?> interclass) {
		// Keyed by the interface's own loader, so the generated class can resolve the interface it
		// implements through its parent.
		ClassLoader parent = interclass.getClassLoader();
		CfgClassLoader instance = LOADERS.get(parent);
		if (instance == null) {
			synchronized (CfgClassLoader.class) {
				instance = LOADERS.get(parent);
				if (instance == null) {
					LOG.error("new CfgClassLoader with parent:{}", parent);
					instance = new CfgClassLoader(parent);
					LOADERS.put(parent, instance);
				}
			}
		}
		return instance;
	}

	public final Class<?> defineClassByName(String name, byte[] b, int off,
			int len) {
		// After XConfig.destroy the class is asked for again; this loader already defined it.
		Class<?> loaded = findLoadedClass(name);
		if (loaded != null) {
			return loaded;
		}
		Class<?> clazz = defineClass(name, b, off, len);
		// With trace logging on, the bytes are also written to a file at the location Paths
		// computes for the name; write failures are only logged, and the defined class is still
		// returned.
		if (LOG.isTraceEnabled()) {
			LOG.trace(I18nResource.LOAD_AUTO_CLASS_SUCCESS.message(),
					clazz.getName());

			FileOutputStream fos = null;
			try {
				Paths.PathUrl url = Paths.getPathUrl(name);

				File f = new File(url.absoluteDirPath());
				if (!f.exists()) {
					f.mkdirs();
				}

				fos = new FileOutputStream(new File(f, url.fileName()));
				fos.write(b);
				fos.flush();
				LOG.debug(I18nResource.SAVE_AUTO_CLASS_SUCCESS.message(),
						clazz.getName());
			} catch (Exception ex) {
				LOG.trace(I18nResource.SAVE_AUTO_CLASS_ERROR.message(),
						new Object[] { clazz.getName() }, ex);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						LOG.trace(I18nResource.CLOSE_STREAM_ERROR.message(), e);
					}
				}
			}
		}
		return clazz;
	}

	@Override
	public Class<?> loadClass(String name) throws ClassNotFoundException {
		return loadClass(name, false);
	}

	/**
	 * Exposes SecurityManager's protected getClassContext, which lists the classes of the methods
	 * on the current stack.
	 */
	final static class SecurityHelper extends SecurityManager {
		@Override
		public Class<?>[] getClassContext() {
			return super.getClassContext();
		}
	}
}
