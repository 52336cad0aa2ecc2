/*
 * Starts the YAML walk at the top-level mapping and uses each top-level key as the ns, with no
 * leading dot.
 */
package com.ai.aif.csf.configure.parser.yaml;

import java.util.Map;

public class RootNodeVisitor extends AbstractNodeVisitor<Map<String, Object>>{

    @Override
    public void visit0(String ns, Map<String, Object> node) {
        // An empty document loads as null and writes nothing.
        if (node == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            Object value = entry.getValue();
            NodeVisitor parser = NodeVisitorFactory.get(value);
            parser.visit(entry.getKey(), value);
        }
    }

    public void parse(Map<String, Object> node){
        // Calls visit0 directly, so the cache field is never set; this class only dispatches and
        // never reads it.
        visit0("", node);
    }
}
