/*
 * Stores a YAML number under ns through toString, so 1.5 is stored as the text 1.5.
 */
package com.ai.aif.csf.configure.parser.yaml;

public class NumberNodeVisitor extends AbstractNodeVisitor<Number> {

    @Override
    public void visit0(String ns, Number node) {
        cache.add(ns, node.toString());
    }

}
