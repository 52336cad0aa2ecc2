/*
 * Owns the root of one namespace tree and routes dotted paths into it. addAttr and getAttr let
 * ValOpFactory split the path into nodes plus a final attribute name, getNode resolves a whole
 * path to a node, and clear detaches every top-level subtree.
 */
package com.ai.aif.csf.configure.cache.struct;

import com.ai.aif.csf.configure.utils.Strings;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrieStore {

    private static final transient Logger LOG = LoggerFactory.getLogger(TrieStore.class);

    /**
     * The root has neither a name nor a namespace, so its children's namespaces start without a
     * prefix.
     */
    private final TrieNode rootNode = new TrieNode(null, null);

    public Map<String, String> stats() {
        Map<String, String> stats = rootNode.stats();
        // The flattened map is logged at error level on every call, before it is returned.
        LOG.error("print stats \n" + Strings.formatMap(stats));
        return stats;
    }

    public void addAttr(String path, String value) {
        ValOpFactory.build(path, rootNode).value(value);
    }

    /**
     * Reading also creates any missing intermediate nodes along the path.
     */
    public String getAttr(String path) {
        return ValOpFactory.build(path, rootNode).value();
    }

    public void clear() {
        // Iterates a snapshot; every top node is removed with its subtree.
        for (String child : rootNode.getChildren()) {
            rootNode.deleteChild(child);
        }
    }

    public TrieNode getRoot() {
        return rootNode;
    }

    public TrieNode getNode(String namespace) {
        if (namespace == null) {
            return null;
        }
        final String[] pathComponents = namespace.split("\\.");
        TrieNode parent = rootNode;
        String part = null;
        if (pathComponents.length < 1) {
            throw new IllegalArgumentException("Invalid nameSpace " + namespace);
        }
        for (int i = 0; i < pathComponents.length; i++) {
            part = pathComponents[i];
            if (parent.getChild(part) == null) {
                parent.addChild(part, new TrieNode(parent, part).buildNs());
            }
            parent = parent.getChild(part);
        }
        return parent;
    }
}
