/*
 * Contract for XML tree nodes: the handler builds the tree through addChild and setValue, and toNs
 * writes a node's entries to the cache.
 */
package com.ai.aif.csf.configure.parser.xml.api;

public interface SaxNode {

    void addChild(SaxNode childNode);
    
    void setNs(String ns);
    
    String getNs();

    String getqName();

    String getName();

    String getValue();

    void setValue(String value);

    void toNs();

    String primaryRef();
}
