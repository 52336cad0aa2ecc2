/*
 * Stores a YAML boolean under ns as the text true or false.
 */
package com.ai.aif.csf.configure.parser.yaml;

public class BooleanNodeVisitor extends AbstractNodeVisitor<Boolean>{

    @Override
    public void visit0(String ns, Boolean node) {
        cache.add(ns, node.toString());
    }

}
