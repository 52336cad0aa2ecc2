/*
 * Static entry point around one shared XAppContextDefault: run logs the file.encoding system
 * property and starts that context, waitToClose delegates to it, and context returns the same
 * instance.
 */
package com.ai.aif.csf.configure.boot;

import com.ai.aif.csf.configure.context.XAppContext;
import com.ai.aif.csf.configure.context.XAppContextDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 启动和停止入口勾柄
 * 
 *
 */
public class EntryApplication {

	private static transient Logger LOG = LoggerFactory
			.getLogger(EntryApplication.class);

	private static final String FILE_ENCODING = "file.encoding";

	/**
	 * Public and non-final, so an instance assigned here is the one that run, context and
	 * waitToClose all use.
	 */
	public static XAppContext appContext = new XAppContextDefault();

	public static XAppContext context() {
		return appContext;
	}

	public static XAppContext run(Class<?> entryClass) throws Throwable {
		LOG.error("应用开始启动，使用{}={}", FILE_ENCODING,
				System.getProperty(FILE_ENCODING));
		return appContext.start();
	}

	public static void waitToClose() throws Exception {
		appContext.waitToClose();
	}

	private EntryApplication() {
	}
}
