/*
 * Wraps an ASM ClassWriter for one generated class. vistHead declares it as a public subclass of
 * BaseSetting's internal name that implements the interface. The constructor and per-method
 * writers then add code through cw() and implInternalName(), and visitEnd returns the bytes.
 */
package com.ai.aif.csf.configure.build.loader;

import com.ai.aif.csf.asm.ClassWriter;
import com.ai.aif.csf.asm.Opcodes;
import com.ai.aif.csf.asm.Type;
import com.ai.aif.csf.configure.build.abs.TypedWriterFactory;
import com.ai.aif.csf.configure.build.constant.InternalNames;
import com.ai.aif.csf.configure.build.meta.MethodInfo;
import com.ai.aif.csf.configure.build.writer.ConstructorWriter;

import java.util.List;

/**
 * 类生成cw
 * 
 *
 */
public class CfgClassWriter implements Opcodes {
	/**
	 * Flags 0 means ASM computes neither max stack/locals nor frames, so each writer must supply
	 * them; the Java 6 class version set in vistHead does not require stack map frames.
	 */
	private ClassWriter cw = new ClassWriter(0);
	private String implInternalName;

	public CfgClassWriter() {
	}

	public CfgClassWriter vistHead(Class<?> interClass, String implName,
			List<MethodInfo> methodInfos) {
		this.implInternalName = implName.replace(".", "/");
		cw.visit(Opcodes.V1_6, ACC_PUBLIC + ACC_SUPER,
				implInternalName, null, InternalNames.BASE_SETTING,
				new String[] { Type.getInternalName(interClass) });
		return this;
	}

	public CfgClassWriter visitConstructor(String ns) {
		new ConstructorWriter(this).visit(ns);
		return this;
	}

	public CfgClassWriter visitTypedMethod(MethodInfo method) {

		TypedWriterFactory.newWriter(method.getReturnType()).visit(this, method);
		return this;
	}

	public ClassWriter cw() {
		return this.cw;
	}

	public String implInternalName() {
		return this.implInternalName;
	}

	public byte[] visitEnd() {
		cw.visitEnd();

		return cw.toByteArray();
	}
}
