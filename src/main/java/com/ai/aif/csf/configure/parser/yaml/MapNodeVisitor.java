/*
 * Walks a YAML mapping and dispatches each value to the visitor for its type under ns.key, so
 * nesting builds dotted paths such as db.pool.size.
 */
package com.ai.aif.csf.configure.parser.yaml;

import java.util.Map;

public class MapNodeVisitor extends AbstractNodeVisitor<Map<String, Object>> {
    @Override
    public void visit0(String ns, Map<String, Object> node) {
        for ( Map.Entry<String, Object> entry : node.entrySet() ) {
            Object value = entry.getValue();
            NodeVisitor parser = NodeVisitorFactory.get(value);
            parser.visit(String.format(NS_FORMAT, ns, entry.getKey()), value);
        }
    }
}
