/*
 * Template for typed writers: visit resolves the method's namespace through NsUtils and hands only
 * non-blank namespaces to the subclass's visitCode.
 */
package com.ai.aif.csf.configure.build.abs;

import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.meta.MethodInfo;
import com.ai.aif.csf.configure.build.utils.NsUtils;
import com.ai.aif.csf.configure.utils.Strings;

public abstract class BaseTypedWriter implements TypedWriter {

	@Override
	public TypedWriter visit(CfgClassWriter cfgCw, MethodInfo method) {
		String ns = NsUtils.ns(method.getMethod());
		if (Strings.isNotBlank(ns)) {
			return visitCode(cfgCw, method, ns);
		}
		// A blank namespace emits nothing and returns this writer unchanged.
		return this;
	}

	protected abstract TypedWriter visitCode(CfgClassWriter cfgCw,
			MethodInfo method, String ns);
}
