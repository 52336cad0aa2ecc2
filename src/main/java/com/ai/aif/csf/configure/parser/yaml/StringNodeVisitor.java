/*
 * Stores a YAML string unchanged under its ns.
 */
package com.ai.aif.csf.configure.parser.yaml;

public class StringNodeVisitor extends AbstractNodeVisitor<String> {

    @Override
    public void visit0(String ns, String node) {
        cache.add(ns, node);
    }

}
