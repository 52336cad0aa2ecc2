/*
 * Contract for emitting one configuration method into a CfgClassWriter; extending Opcodes lets
 * implementations use bytecode constants unqualified.
 */
package com.ai.aif.csf.configure.build.abs;

import com.ai.aif.csf.asm.Opcodes;
import com.ai.aif.csf.configure.build.loader.CfgClassWriter;
import com.ai.aif.csf.configure.build.meta.MethodInfo;

/**
 * 类型生成抽象
 *
 */
public interface TypedWriter extends Opcodes {
	
	public TypedWriter visit(CfgClassWriter cfgCw, MethodInfo method);
}
