/*
 * Binds a recording ValueWatcher in place of the shared one, writes one key three times through
 * the cache, then restores the previous binding. The expected events show what the cache reports:
 * a first write is "new", a repeated equal value is silent, and a different value is a change
 * carrying both old and new values.
 */
package com.ai.aif.csf.configure.watcher;

import static org.junit.Assert.assertEquals;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.parser.ParserManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * J16: a watcher bound by the caller sees new and changed values.
 */
public class ValueWatcherTest {

    @Test
    public void boundWatcherSeesNewAndChangedValues() {
        final List<String> events = new ArrayList<String>();
        // The previous watcher is kept so finally can rebind it; otherwise the recorder would stay
        // active for other tests.
        ValueWatcher previous = ParserManager.get(ValueWatcher.class);
        ParserManager.bind(ValueWatcher.class, new ValueWatcher() {
            @Override
            public void valueChange(String ns, String oldValue, String newValue) {
                events.add("change " + ns + " " + oldValue + "->" + newValue);
            }

            @Override
            public void newValue(String ns, String newValue) {
                events.add("new " + ns + "=" + newValue);
            }

            @Override
            public void flush() {
            }
        });
        try {
            ICache cache = ParserManager.get(ICache.class);
            cache.add("j16.level", "1");
            // Writing the same value again must produce no event.
            cache.add("j16.level", "1");
            cache.add("j16.level", "2");
        } finally {
            ParserManager.bind(ValueWatcher.class, previous);
        }
        List<String> expected = new ArrayList<String>();
        expected.add("new j16.level=1");
        expected.add("change j16.level 1->2");
        // List equality also checks that events arrive in write order.
        assertEquals(expected, events);
    }
}
