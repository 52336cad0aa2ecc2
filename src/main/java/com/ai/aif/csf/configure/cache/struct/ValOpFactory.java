package com.ai.aif.csf.configure.cache.struct;

public class ValOpFactory {

    // All path components but the last are nodes; the last one is the attribute name.
    public static TrieValueOp build(String namespace, TrieNode rootNode) {

        if (namespace == null) {
            return null;
        }
        // Example: "a.b.c" creates nodes "a" and "a.b" and targets attribute "c". A path with no
        // dot targets an attribute on the root itself.
        final String[] pathComponents = namespace.split("\\.");
        String part = pathComponents[0];
        TrieNode parent = rootNode;
        for (int i = 0; i < pathComponents.length - 1; i++) {
            if (parent.getChild(part) == null) {
                parent.addChild(part, new TrieNode(parent, part).buildNs());
            }
            parent = parent.getChild(part);
            part = pathComponents[i + 1];
        }

        return new TrieValueOp(parent, part);
    }
}
