/*
 * Virtual top of the XML tree that adds no cache entries of its own and only forwards toNs to its
 * children.
 */
package com.ai.aif.csf.configure.parser.xml.xnode;

import com.ai.aif.csf.configure.parser.xml.api.AbstractNode;
import com.ai.aif.csf.configure.parser.xml.api.SaxNode;

import java.util.HashMap;

public class RootNode extends AbstractNode {

    private static final String VIRTAL_Q_NAME = "root";

    public RootNode() {
        super(null, VIRTAL_Q_NAME, new HashMap<String, String>());
    }

    @Override
    public void addChild(SaxNode childNode) {
        // Unlike AbstractNode.addChild, no prefix is added, so top-level elements keep their bare
        // name as ns, and a second top-level element with the same name replaces the first.
        children.put(childNode.getNs(), childNode);
    }

    @Override
    public void toNs() {
        for (SaxNode child : children.values()) {
            child.toNs();
        }
    }

}
