/*
 * accept writes the class bytes; generateClass then defines them.
 */
package com.ai.aif.csf.configure.build.loader;

/**
 * 配置接口的实现类加载
 * 
 *
 */
public interface ICfgClassBuilder {
	public CfgClassBuilder accept(CfgClassWriter vistor);

	/**
	 * 加载生成的class
	 */
	public Class<?> generateClass();
}
