/*
 * Picks a new visitor from the runtime type of a YAML node, with handlers for strings, maps,
 * lists, numbers and booleans.
 */
package com.ai.aif.csf.configure.parser.yaml;

import java.util.List;
import java.util.Map;

public class NodeVisitorFactory {

    public static NodeVisitor get(Object obj) {
        if (obj instanceof String) {
            return new StringNodeVisitor();
        }
        if (obj instanceof Map<?, ?>) {
            return new MapNodeVisitor();
        }
        if (obj instanceof List<?>) {
            return new ListNodeVisitor();
        }
        if (obj instanceof Number) {
            return new NumberNodeVisitor();
        }
        if (obj instanceof Boolean) {
            return new BooleanNodeVisitor();
        }
        // 不支持的类型直接忽略
        return new NodeVisitor() {

            @Override
            public void visit(String ns, Object obj) {

            }
        };
    }
}
