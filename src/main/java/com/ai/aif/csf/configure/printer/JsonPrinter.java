/*
 * Prints one namespace of the configuration cache as indented JSON through the logger.
 * CacheJsonBuilder reads every cache entry once at construction and indexes each dotted key under
 * its parent names. Then build walks that index depth-first from the requested namespace, writing
 * each node's non-blank value and its children into one buffer, and toJson returns the text.
 */
package com.ai.aif.csf.configure.printer;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.parser.ParserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>JsonPrinter class.</p>
 *
 */
public class JsonPrinter implements IPrinter {
    private static final Logger LOGGER = LoggerFactory.getLogger(JsonPrinter.class);

    /** {@inheritDoc} */
    public void printJson(String ns) {
        CacheJsonBuilder builder = CacheJsonBuilder.newBuilder(ns);
        // Written at error level, so the dump appears whenever error logging is enabled.
        LOGGER.error(JsonFormatHelper.formatJson(builder.build().toJson()));
    }

    static class CacheJsonBuilder {
        private StringBuffer jsonBuf = new StringBuffer();
        private String ns;
        /**
         * Maps a parent namespace to its children, each short name mapped to the child's full key;
         * the inner TreeMap keeps children in name order.
         */
        private Map<String, Map<String, String>> nsIncludeCache = new HashMap<String, Map<String, String>>();
        private Map<String, String> cache;

        /**
         * <p>newBuilder.</p>
         *
         * @param ns a {@link String} object.
         * @return a {@link CacheJsonBuilder} object.
         */
        public static CacheJsonBuilder newBuilder(String ns) {
            return new CacheJsonBuilder(ns);
        }

        /**
         * <p>Constructor for CacheJsonBuilder.</p>
         *
         * @param ns a {@link String} object.
         */
        private CacheJsonBuilder(String ns) {
            this.ns = ns;
            ICache cacheImpl = ParserManager.get(ICache.class);
            cache = cacheImpl.getAll();
            // Each dotted key and its parents are indexed as parent ns -> short name -> full ns.
            for (String key : cache.keySet()) {
                String fullNs = key;
                int dot;
                // For "a.b.c" this records c under "a.b", then b under "a". A dot at index 0 ends
                // the loop, so a key with a leading dot is not indexed under an empty parent.
                while ((dot = fullNs.lastIndexOf('.')) > 0) {
                    String parentNs = fullNs.substring(0, dot);
                    Map<String, String> children = nsIncludeCache.get(parentNs);
                    if (children == null) {
                        children = new TreeMap<String, String>();
                        nsIncludeCache.put(parentNs, children);
                    }
                    children.put(fullNs.substring(dot + 1), fullNs);
                    fullNs = parentNs;
                }
            }
        }

        /**
         * <p>build.</p>
         *
         * @return a {@link CacheJsonBuilder} object.
         */
        public CacheJsonBuilder build() {
            jsonBuf.append("{");
            // The root's JSON name is the full namespace itself, e.g. {"a.b":{...}}, and a
            // namespace with no value and no children gives {"a.b":{}}.
            jsonBuild(ns, ns);
            jsonBuf.append("}");
            return this;
        }

        /**
         * <p>toJson.</p>
         *
         * @return a {@link String} object.
         */
        public String toJson() {
            return jsonBuf.toString();
        }

        private void jsonBuild(String shortNs, String fullNs) {
            boolean hasValue = false;
            jsonBuf.append("\"").append(shortNs).append("\":").append("{");
            String value = cache.get(fullNs);
            // Missing or whitespace-only values are left out, so a pure parent node holds only its
            // children.
            if (value != null && !"".equals(value.trim())) {
                // Backslashes are doubled before quotes and newlines are escaped; in the other
                // order, the backslashes those steps add would be doubled too.
                jsonBuf.append("\"").append("value\":\"")
                        .append(value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append("\"");
                hasValue = true;
            }
            Map<String, String> nsRoot = nsIncludeCache.get(fullNs);
            if (nsRoot != null) {

                boolean firstFlag = true;
                for (Map.Entry<String, String> entry : nsRoot.entrySet()) {
                    String entryKey = entry.getKey();
                    // Children whose short name is value or description are not printed as nodes.
                    if ("value".equals(entryKey) || "description".equals(entryKey)) {
                        continue;
                    }
                    // A comma goes before the first printed child only when a value was written;
                    // every later child always gets one.
                    if (firstFlag) {
                        if (hasValue) {
                            jsonBuf.append(",");
                        }
                        firstFlag = false;
                    } else {
                        jsonBuf.append(",");
                    }

                    // Recursion depth follows the number of dots below the root namespace.
                    jsonBuild(entry.getKey(), entry.getValue());
                }

            }
            jsonBuf.append("}");

        }
    }
}
