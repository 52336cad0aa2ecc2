/*
 * Chooses the bytecode writer for a configuration method from its declared return type, as
 * CfgClassWriter.visitTypedMethod does for every method it visits. The checks run in order and
 * compare classes exactly, and anything left unmatched goes to one of the two complex-type
 * writers.
 */
package com.ai.aif.csf.configure.build.abs;

import com.ai.aif.csf.configure.build.writer.BooleanTypeWriter;
import com.ai.aif.csf.configure.build.writer.BooleanWrapTypeWriter;
import com.ai.aif.csf.configure.build.writer.ComplexArrayTypeWriter;
import com.ai.aif.csf.configure.build.writer.ComplexTypeWriter;
import com.ai.aif.csf.configure.build.writer.DoubleTypeWriter;
import com.ai.aif.csf.configure.build.writer.DoubleWrapTypeWriter;
import com.ai.aif.csf.configure.build.writer.FloatTypeWriter;
import com.ai.aif.csf.configure.build.writer.FloatWrapTypeWriter;
import com.ai.aif.csf.configure.build.writer.IntTypeWriter;
import com.ai.aif.csf.configure.build.writer.IntWrapTypeWriter;
import com.ai.aif.csf.configure.build.writer.ListTypeWriter;
import com.ai.aif.csf.configure.build.writer.LongTypeWriter;
import com.ai.aif.csf.configure.build.writer.LongWrapTypeWriter;
import com.ai.aif.csf.configure.build.writer.MapTypeWriter;
import com.ai.aif.csf.configure.build.writer.StringTypeWriter;
import com.ai.aif.csf.configure.build.writer.URLTypeWriter;
import com.ai.aif.csf.configure.defaults.CfgServer;

import java.util.List;
import java.util.Map;

/**
 * 类型生成工厂
 * 
 *
 */
public class TypedWriterFactory {

	@SuppressWarnings("rawtypes")
	public static TypedWriter newWriter(Class<?> interClass) {
		// componentType is null unless interClass is an array, so each check matches both a type
		// and an array of it; e.g. int and int[] both get IntTypeWriter. Primitives and their
		// wrappers get separate writers. String[] is the exception: it falls through to
		// ComplexArrayTypeWriter.
		Class<?> componentType = interClass.getComponentType();
		if (interClass == String.class) {
			return new StringTypeWriter();
		}
		if (interClass == int.class || componentType == int.class) {
			return new IntTypeWriter();
		}
		// Integer[] has component type Integer, so it lands here rather than in IntTypeWriter.
		if (interClass == Integer.class || componentType == Integer.class) {
			return new IntWrapTypeWriter();
		}
		if (interClass == long.class || componentType == long.class) {
			return new LongTypeWriter();
		}
		if (interClass == Long.class || componentType == Long.class) {
			return new LongWrapTypeWriter();
		}
		if (interClass == float.class || componentType == float.class) {
			return new FloatTypeWriter();
		}
		if (interClass == Float.class || componentType == Float.class) {
			return new FloatWrapTypeWriter();
		}
		if (interClass == double.class || componentType == double.class) {
			return new DoubleTypeWriter();
		}
		if (interClass == Double.class || componentType == Double.class) {
			return new DoubleWrapTypeWriter();
		}
		if (interClass == boolean.class || componentType == boolean.class) {
			return new BooleanTypeWriter();
		}
		if (interClass == Boolean.class || componentType == Boolean.class) {
			return new BooleanWrapTypeWriter();
		}

		// List, Map and CfgServer match only the exact declared type; a return type of ArrayList
		// or HashMap, for example, is not caught by these checks and falls through to the complex
		// writers.
		if (interClass == List.class || componentType == List.class) {
			return new ListTypeWriter();
		}
		if (interClass == Map.class || componentType == Map.class) {
			return new MapTypeWriter();
		}
		// CfgServer values, and arrays of them, are written by URLTypeWriter.
		if (interClass == CfgServer.class
				|| componentType == CfgServer.class) {
			return new URLTypeWriter();
		}

		// The fallback splits only on whether the type is an array: a plain bean return type gets
		// ComplexTypeWriter, while an array of that bean gets ComplexArrayTypeWriter.
		return componentType == null ? new ComplexTypeWriter()
				: new ComplexArrayTypeWriter();
	}
}
