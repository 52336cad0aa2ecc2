/*
 * Stores the text of a description element as a description entry of the element that contains it.
 */
package com.ai.aif.csf.configure.parser.xml.xnode;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.parser.ParserManager;
import com.ai.aif.csf.configure.parser.xml.api.AbstractNode;
import com.ai.aif.csf.configure.parser.xml.api.SaxNode;
import com.ai.aif.csf.configure.utils.Strings;

import java.util.Map;

public class DescNode extends AbstractNode{

    public DescNode(SaxNode parent, String qName, Map<String, String> attrs) {
        super(parent, qName, attrs);
    }

    /**
     * description节点配置成{ns 的 description =value},其中ns为节点的namespace值
     */
    @Override
    public void toNs() {
        // Only the element text counts, because AbstractNode removes a description attribute. If
        // the parent's ns is db.pool, the text is cached under db.pool.description, and blank text
        // writes nothing.
        String desc = getValue();
        if (Strings.isNotBlank(desc)) {
            ICache cache = ParserManager.get(ICache.class);
            cache.add(parent.getNs() + ".description", desc);
        }
    }
}
