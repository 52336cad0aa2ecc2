/*
 * Writes a general element and its subtree to the cache: each attribute becomes ns.attribute, the
 * element's text becomes ns itself, and then the children write their own entries.
 */
package com.ai.aif.csf.configure.parser.xml.xnode;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.parser.ParserManager;
import com.ai.aif.csf.configure.parser.xml.api.AbstractNode;
import com.ai.aif.csf.configure.parser.xml.api.SaxNode;

import java.util.Map;

public class Node extends AbstractNode {

    public Node(SaxNode parent, String qName, Map<String, String> attrs) {
        super(parent, qName, attrs);
    }

    @Override
    public void toNs() {
        ICache cache = ParserManager.get(ICache.class);
        boolean needSetConfiged = true;
        for (Map.Entry<String, String> attrEntry : attrs.entrySet()) {
            String onlyNodeNs = attrEntry.getKey();
            // The value attribute, which setValue also fills from the element text, is stored at
            // ns itself instead of ns.value.
            if (ATTR_VALUE_TAG.equals(onlyNodeNs)) {
                cache.add(ns, attrEntry.getValue());
                needSetConfiged = false;
                continue;
            }
            String fullNs = ns + "." + attrEntry.getKey();
            cache.add(fullNs, attrEntry.getValue());
        }

        for (SaxNode child : children.values()) {
            child.toNs();
        }

        // Only nodes without a value of their own are marked as configured; a value held by a
        // ValueNode child does not count, since it sits in the child's attrs.
        if (needSetConfiged) {
            cache.getTrieNode(ns).configed(true);
        }

    }

}
