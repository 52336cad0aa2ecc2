/*
 * Binds one attribute name to one node, so a value can be written with change notification or read
 * back.
 */
package com.ai.aif.csf.configure.cache.struct;

public class TrieValueOp {

    TrieNode node;

    String attrName;

    public TrieValueOp(TrieNode node, String attrName) {
        this.node = node;
        this.attrName = attrName;
    }

    public void value(String value) {
        node.attribute(attrName, value);
    }

    public String value() {
        return node.attribute(attrName);
    }
}
