/*
 * Holds shared configuration constants and helpers that read JVM system properties: the config
 * root, the remote URI and the system mode. It also keeps a version holder that can be replaced
 * while running and a concurrent set of strings.
 */
package com.ai.aif.csf.configure;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class XVersion {
	/**
	 * Starts at "-1"; the AtomicReference lets any thread read or replace the version atomically.
	 */
	public static final AtomicReference<String> VERSION = new AtomicReference<String>("-1");
	public static final String CONFIGX_JVM_PROPERTIES = "configx.jvm.properties";
	
	public static final String VERSION_KEY = "versionx";
	
	public static final Set<String> USED_FILES = ConcurrentHashMap.newKeySet();
	//写入配置接口和设置接口的路径
	public static final String CONFIG_CLASS_BASE_DIR =System.getProperty("xconfig.trace.dir", System.getProperty("user.home")) + 
			"/.autoclasses";

	/**
	 * Read once when the class loads, so later changes to the property show only through
	 * retmoteUri().
	 */
	public static final String REMOTE_URI = System.getProperty("configx.remote.uri");
	public static final String CONFIG_ROOT_KEY = "configx.root";
	public static final String THREAD_NAME_FORMATER = "%s-%s";
	public static final String SYSTEM_MODULE_KEY = "system.model";
	public enum SystemModule{
		DEV,
		JUNIT,
		TEST,
		FB,
		PRODUCT
	}
	public static String configRoot(){
		return System.getProperty(CONFIG_ROOT_KEY);
	}
	public static String retmoteUri(){
		return System.getProperty("configx.remote.uri");
	}
	public static SystemModule sysModule(){
		// An unset property yields DEV; a value matching no constant exactly, case included, makes
		// valueOf throw IllegalArgumentException.
		return SystemModule.valueOf(System.getProperty(SYSTEM_MODULE_KEY,SystemModule.DEV.name()));
	}
	public static final String ROOT_PACKAGE = XVersion.class.getPackage().getName();
}
