/*
 * Static registry of shared service objects that the configuration code looks up by interface.
 * CACHE holds one instance per interface, and CACHE_WITH_KEY holds several per interface, keyed by
 * a type name. The static block fills both with defaults before any lookup can run. bind replaces
 * only the single-instance entries, not the keyed ones.
 */
package com.ai.aif.csf.configure.parser;

import com.ai.aif.csf.configure.cache.api.ICache;
import com.ai.aif.csf.configure.cache.jvm.TrieCache;
import com.ai.aif.csf.configure.io.api.ConfStream;
import com.ai.aif.csf.configure.io.file.DiretcoryConfStream;
import com.ai.aif.csf.configure.io.file.FileConfStream;
import com.ai.aif.csf.configure.io.http.HttpConfStream;
import com.ai.aif.csf.configure.io.ssh.SshConfStream;
import com.ai.aif.csf.configure.parser.api.Parse;
import com.ai.aif.csf.configure.parser.json.JsonParse;
import com.ai.aif.csf.configure.parser.property.PropertyParse;
import com.ai.aif.csf.configure.parser.xml.XmlParse;
import com.ai.aif.csf.configure.parser.yaml.YamlParse;
import com.ai.aif.csf.configure.printer.IPrinter;
import com.ai.aif.csf.configure.printer.JsonPrinter;
import com.ai.aif.csf.configure.watcher.ChangeValueWatcher;
import com.ai.aif.csf.configure.watcher.ValueWatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParserManager {
    private static final ConcurrentHashMap<Class<?>, Object> CACHE = new ConcurrentHashMap<Class<?>, Object>();
    /**
     * The inner maps are plain HashMaps written only inside the static block. After class
     * initialization they are only read.
     */
    private static final Map<Class<?>, Map<String, Object>> CACHE_WITH_KEY = new ConcurrentHashMap<Class<?>, Map<String, Object>>();

    
    static {
        CACHE.put(ConfStream.class, new FileConfStream());
        CACHE.put(ICache.class, new TrieCache());
        CACHE.put(IPrinter.class, new JsonPrinter());
        CACHE.put(ValueWatcher.class, new ChangeValueWatcher());
        
        Map<String, Object> parseMap = new HashMap<String, Object>();
        CACHE_WITH_KEY.put(Parse.class, parseMap);
        parseMap.put(Parser.ParserType.XML.name(), new XmlParse());
        parseMap.put(Parser.ParserType.JSON.name(), new JsonParse());
        parseMap.put(Parser.ParserType.PROPERTIES.name(), new PropertyParse());
        parseMap.put(Parser.ParserType.YAML.name(), new YamlParse());
        // YAML and YML map to separate YamlParse instances, so both extensions reach the same
        // parsing logic.
        parseMap.put(Parser.ParserType.YML.name(), new YamlParse());

        
        
        Map<String, Object> locatorMap = new HashMap<String, Object>();
        CACHE_WITH_KEY.put(ConfStream.class, locatorMap);
        // The FILE key gives a DiretcoryConfStream. The single ConfStream in CACHE is a
        // FileConfStream, so the two lookups return different objects.
        locatorMap.put(ConfStream.ConfIOType.FILE.name(), new DiretcoryConfStream());
        locatorMap.put(ConfStream.ConfIOType.HTTP.name(), new HttpConfStream());
        locatorMap.put(ConfStream.ConfIOType.SSH.name(), new SshConfStream());
    }
    
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz) {
        // Returns null for a class that was never registered or bound.
        return (T) CACHE.get(clazz);
    }
    
    public static void bind(Class<?> clazz, Object ref) {
        // A later get(clazz) returns ref. Objects that callers fetched earlier are not updated.
        CACHE.put(clazz, ref);
    }
    
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz, String type) {
        // Only Parse and ConfStream have keyed maps. Any other class throws NullPointerException
        // here, and an unknown type name returns null.
        return (T) CACHE_WITH_KEY.get(clazz).get(type);
    }
    
    
}
