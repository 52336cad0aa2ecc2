/*
 * Checks three things. Entries added to the shared cache show up in getAll and stats. Printing one
 * prefix writes nested, indented JSON to standard error with only the keys under that prefix.
 * Clearing a trie store leaves it empty. The print test swaps System.err for an in-memory buffer
 * and restores it before reading the captured text.
 */
package com.ai.aif.csf.configure.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.cache.struct.TrieStore;
import com.ai.aif.csf.configure.parser.ParserManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;

/**
 * J14: a configuration subtree printed as formatted JSON in the log; all keys.
 */
public class JsonPrinterTest {

    @Test
    public void printsSubtreeAsIndentedJson() throws Exception {
        ICache cache = ParserManager.get(ICache.class);
        cache.add("j14.name", "demo");
        cache.add("j14.db.host", "h1");
        cache.add("j14.db.port", "5432");
        // This key shares the text "j14" but not the dotted segment, so the later check that
        // "hidden" is absent shows printing matches whole segments, not string prefixes.
        cache.add("j14other.x", "hidden");

        Map<String, String> all = cache.getAll();
        assertEquals("5432", all.get("j14.db.port"));
        assertEquals("hidden", all.get("j14other.x"));
        // The test expects stats to return the same map as getAll.
        assertEquals(all, cache.stats());

        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on so everything printed reaches the buffer before it is read.
        System.setErr(new PrintStream(out, true, "UTF-8"));
        try {
            ParserManager.get(IPrinter.class).printJson("j14");
        } finally {
            // Restoring in finally keeps standard error from staying redirected if printJson
            // throws.
            System.setErr(err);
        }
        String log = out.toString("UTF-8");
        // Each dotted segment becomes a nested object indented two spaces per level, with each
        // leaf value under a "value" key. Siblings do not follow insertion order: "name" was added
        // before "db" but prints after it.
        String expected = "{\n"
                + "  \"j14\": {\n"
                + "    \"db\": {\n"
                + "      \"host\": {\n"
                + "        \"value\": \"h1\"\n"
                + "      },\n"
                + "      \"port\": {\n"
                + "        \"value\": \"5432\"\n"
                + "      }\n"
                + "    },\n"
                + "    \"name\": {\n"
                + "      \"value\": \"demo\"\n"
                + "    }\n"
                + "  }\n"
                + "}";
        // The test uses contains because the log may hold other text, and it passes the whole log
        // as the failure message.
        assertTrue(log, log.contains(expected));
        assertTrue(log, !log.contains("hidden"));
    }

    @Test
    public void clearRemovesEveryTopNode() {
        TrieStore store = new TrieStore();
        // One top node has a single chain and the other branches into two children, so clear must
        // drop both shapes.
        store.addAttr("leaf.x", "1");
        store.addAttr("wide.a.x", "2");
        store.addAttr("wide.b.x", "3");
        store.clear();
        assertTrue(store.stats().toString(), store.stats().isEmpty());
    }
}
