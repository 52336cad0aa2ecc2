/*
 * Generates and defines an implementation class for a configuration interface. buildNs sets the
 * namespace passed to the generated constructor, and parseFile hands the interface to NsUtils.
 * accept drives a CfgClassWriter through the header, the constructor, each reflected method and
 * the final bytes, which generateClass then defines. Run buildNs before accept, or the constructor
 * gets an empty namespace, and accept before generateClass.
 */
package com.ai.aif.csf.configure.build.loader;

import com.ai.aif.csf.configure.annotation.XNs;
import com.ai.aif.csf.configure.build.meta.MethodInfo;
import com.ai.aif.csf.configure.build.meta.MethodInfoBuilder;
import com.ai.aif.csf.configure.build.utils.NsUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置接口的实现类加载
 * 
 *
 */
public class CfgClassBuilder implements ICfgClassBuilder {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(CfgClassBuilder.class);

	private Class<?> interClass;
	private byte[] byteCodes;
	private String implClassName;
	private String ns;

	public CfgClassBuilder(Class<?> clazz, String implClassName) {
		this.interClass = clazz;
		this.implClassName = implClassName;
		this.ns = "";
	}

	public CfgClassBuilder buildNs() {
		XNs interNs = interClass.getAnnotation(XNs.class);
		if (interNs != null && interNs.value() != null) {
			// The annotation value is trimmed but not checked for blankness, so a blank XNs gives
			// an empty namespace rather than the simple name.
			this.ns = interNs.value().trim();
		} else {
			this.ns = interClass.getSimpleName();
		}
		return this;
	}

	public CfgClassBuilder parseFile() {
		NsUtils.parseFile(interClass);
		return this;
	}

	@Override
	public CfgClassBuilder accept(CfgClassWriter vistor) {
		List<MethodInfo> methodInfos = new MethodInfoBuilder(interClass)
				.buildReflect().build();

		vistor.vistHead(interClass, implClassName, methodInfos);
		vistor.visitConstructor(ns);
		for (MethodInfo method : methodInfos) {
			vistor.visitTypedMethod(method);
		}
		this.byteCodes = vistor.visitEnd();
		return this;
	}

	@Override
	public Class<?> generateClass() {
		return CfgClassLoader.getInstance(interClass).defineClassByName(implClassName,
				byteCodes, 0, byteCodes.length);
	}
}
