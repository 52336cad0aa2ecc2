/*
 * One step of the YAML walk, which stores a node or descends into it under a dotted namespace.
 */
package com.ai.aif.csf.configure.parser.yaml;

public interface NodeVisitor {
    void visit(String ns, Object node );
}
