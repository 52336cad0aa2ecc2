/*
 * Base class for YAML visitors that gets the cache from ParserManager on each visit and passes the
 * node, cast to T, to visit0.
 */
package com.ai.aif.csf.configure.parser.yaml;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.parser.ParserManager;

public abstract class AbstractNodeVisitor<T> implements NodeVisitor{

    protected static final String NS_FORMAT = "%s.%s";
    protected ICache cache = null;

    @Override
    public void visit(String ns, Object node) {
        cache = ParserManager.get(ICache.class);
        // Unchecked cast; NodeVisitorFactory picks each visitor by the node's runtime type, so the
        // types match.
        visit0(ns, (T) node);
    }

    public abstract void visit0(String ns, T node);
}
