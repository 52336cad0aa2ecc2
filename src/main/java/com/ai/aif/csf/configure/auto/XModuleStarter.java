/*
 * Starts one IXModule and ignores null. While doStart runs, the current thread carries the
 * module's description, taken from XDescription or else the class name, as a name suffix, and
 * start and success are logged.
 */
package com.ai.aif.csf.configure.auto;

import com.ai.aif.csf.configure.XVersion;
import com.ai.aif.csf.configure.annotation.XDescription;
import com.ai.aif.csf.configure.auto.module.IXModule;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XModuleStarter {
	private static final transient Logger LOGGER = LoggerFactory.getLogger(XModuleStarter.class);
	public static void start(IXModule module){
		if(module == null){
			return;
		}
		XDescription xDescription = module.getClass().getAnnotation(XDescription.class);
		String moduleDesc = xDescription == null ? module.getClass().getName() : xDescription.value();
		String oldName = Thread.currentThread().getName();
		try {
			// For example, "main" becomes "main-Cache" for a module described as "Cache". The
			// finally block restores the old name even on failure.
			Thread.currentThread().setName(String.format(XVersion.THREAD_NAME_FORMATER, oldName, moduleDesc));
			LOGGER.error(" ");
			LOGGER.error("[{}]- 模块开始启动,加载位置:{}",moduleDesc,module.getClass().getProtectionDomain().getCodeSource());
			module.doStart();
			LOGGER.error("[{}]- 模块启动成功!",moduleDesc);
		} catch (Exception e) {
			// Any exception from doStart is wrapped in a RuntimeException that names the module,
			// and it propagates to callers such as startModule.
			throw new RuntimeException("["+moduleDesc+"]- 模块启动失败",e);
		}finally{
			Thread.currentThread().setName(oldName);
		}
		
	}

}
