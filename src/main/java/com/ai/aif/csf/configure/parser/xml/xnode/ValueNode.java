/*
 * Writes a value element's text under the ns of its enclosing element, so
 * <host><value>a</value></host> gives host=a.
 */
package com.ai.aif.csf.configure.parser.xml.xnode;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.parser.ParserManager;
import com.ai.aif.csf.configure.parser.xml.api.AbstractNode;
import com.ai.aif.csf.configure.parser.xml.api.SaxNode;

import java.util.Map;

public class ValueNode extends AbstractNode {

    public ValueNode(SaxNode parent, String qName, Map<String, String> attrs) {
        super(parent, qName, attrs);
    }

    @Override
    public void toNs() {
        ICache cache = ParserManager.get(ICache.class);
        // Passes null when the element had no non-blank text, because the handler then never calls
        // setValue.
        cache.add(parent.getNs(), getValue());
    }

}
