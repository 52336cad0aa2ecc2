package com.ai.aif.csf.yaml.snakeyaml.introspector;

/**
 * Access property either by JavaBean getters/setters or by direct field access
 */
public enum BeanAccess {
    /** visit all public getter/setter pairs; visit all public fields; */
    DEFAULT,

    /** visit all fields */
    FIELD,

    /** visit all properties including fields (if there is no property) */
    PROPERTY

}
