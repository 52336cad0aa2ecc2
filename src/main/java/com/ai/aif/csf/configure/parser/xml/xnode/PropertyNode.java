/*
 * Writes a property element as one entry named after the property under the parent's ns, so
 * <property name="port" value="80"/> inside db gives db.port=80.
 */
package com.ai.aif.csf.configure.parser.xml.xnode;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.parser.ParserManager;
import com.ai.aif.csf.configure.parser.xml.api.AbstractNode;
import com.ai.aif.csf.configure.parser.xml.api.SaxNode;
import com.ai.aif.csf.configure.utils.Strings;

import java.util.Map;

public class PropertyNode extends AbstractNode {
    
    public PropertyNode(SaxNode parent, String qName, Map<String, String> attrs) {
        super(parent, qName, attrs);
        
    }

    @Override
    public void toNs() {
        String innerValue = getValue();
        // Element text takes precedence and the value attribute is the fallback; with neither, the
        // entry is null. The key uses getName rather than this node's ns, so the [n] suffix for
        // duplicates does not apply.
        if (Strings.isBlank(innerValue)) {
            innerValue = attrs.get(ATTR_VALUE_TAG);
        }
        if (innerValue != null) {
            innerValue = innerValue.trim();
        }
        ICache cache = ParserManager.get(ICache.class);
        cache.add(parent.getNs() + "." + getName(), innerValue);
    }
    
}
