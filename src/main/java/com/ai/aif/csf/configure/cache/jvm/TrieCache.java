/*
 * Implements the cache on top of a single TrieStore. Dotted keys are written and read as
 * attributes of namespace nodes. A non-blank JVM system property with the same key takes
 * precedence over the value being stored.
 */
package com.ai.aif.csf.configure.cache.jvm;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.cache.struct.TrieNode;
import com.ai.aif.csf.configure.cache.struct.TrieStore;
import com.ai.aif.csf.configure.constant.I18nResource;
import com.ai.aif.csf.configure.utils.Strings;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrieCache implements ICache {

    private static final long serialVersionUID = -9095422455234445331L;

    private static final transient Logger LOG = LoggerFactory.getLogger(TrieCache.class);

    private final TrieStore trieStore = new TrieStore();


    @Override
    public void add(String key, String value) {
        // A -D system property with the same full key wins; the override is logged at error level
        // with the key, the given value and the property value.
        String dvalue = System.getProperty(key);
        if (Strings.isNotBlank(dvalue)) {
            if (LOG.isErrorEnabled()) {
                LOG.error(I18nResource.CACHE_DARG_NAMESPACE_KV.message(), key, value, dvalue);
            }
            value = dvalue;
        }
        trieStore.addAttr(key, value);
    }

    @Override
    public Map<String, String> getAll() {
        return trieStore.getRoot().stats();
    }

    @Override
    public String get(String key) {
        return trieStore.getAttr(key);
    }

    @Override
    public TrieNode getTrieNode(String ns) {
        // A blank namespace selects the root; any other namespace is created on demand by the
        // store when it is missing.
        if (Strings.isBlank(ns)) {
            return trieStore.getRoot();
        } else {
            return trieStore.getNode(ns);
        }
    }

    @Override
    public Map<String, String> stats() {
        return trieStore.stats();
    }

}
