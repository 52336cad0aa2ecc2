/*
 * Holds one node of a namespace tree of configuration values: a name, a dotted full namespace
 * built from its ancestors, ordered string attributes and children sorted by name. Nodes are
 * created on demand when a dotted path is walked, and attribute writes notify the ValueWatcher
 * obtained from ParserManager. stats and properties flatten a subtree into dotted keys, while
 * findPath matches a value against an attribute of leaf nodes and reports the matching namespaces
 * as slash paths.
 */
package com.ai.aif.csf.configure.cache.struct;

import com.ai.aif.csf.configure.parser.ParserManager;
import com.ai.aif.csf.configure.utils.Strings;
import com.ai.aif.csf.configure.watcher.ValueWatcher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrieNode {

    private String name;

    private String ns;

    private Map<String, String> attributes;

    private final Map<String, TrieNode> children;

    /**
     * Becomes true on the first attribute write and stays true unless reset through
     * configed(boolean).
     */
    private AtomicBoolean configed = new AtomicBoolean(false);

    /**
     * null marks the root or a node detached by deleteChild.
     */
    TrieNode parent = null;

    /**
     * ns starts out equal to the name; buildNs must be called afterwards to prefix it with the
     * parent's namespace.
     */
    TrieNode(TrieNode parent, String name) {
        this.children = new TreeMap<>();
        this.attributes = new LinkedHashMap<>();
        this.parent = parent;
        this.name = name;
        this.ns = name;

    }

    /**
     * Recurses down to the leaves only. At a leaf, the attribute named key is the pattern: it is
     * tried first as a literal prefix of value, then as a regular expression found anywhere in it.
     * A match adds the parent's namespace with root and the following dot removed and dots turned
     * into slashes, so root "a" and parent ns "a.b.c" give "b/c".
     */
    public void findPath(String key, String value, String root, List<String> result) {


        int size = children.size();
        if (size > 0) {
            for (Map.Entry<String, TrieNode> entry : children.entrySet()) {
                entry.getValue().findPath(key, value, root, result);
            }
        } else {
            String pattern = attributes.get(key);
            if (Strings.isNotBlank(pattern) && Strings.isNotBlank(value)) {
                if (value.startsWith(pattern)) {
                    String str = parent.ns.substring(root.length() + 1);
                    result.add(str.replace(".", "/"));
                } else {
                    Pattern p = Pattern.compile(pattern);
                    Matcher m = p.matcher(value);
                    if (m.find()) {
                        String str = parent.ns.substring(root.length() + 1);
                        result.add(str.replace(".", "/"));
                    }
                }
            }
        }


    }

    public String name() {
        return name;
    }

    /**
     * Children of the root keep ns equal to their name because the root's ns is null; deeper nodes
     * get, for example, "a" + '.' + "b" = "a.b".
     */
    public TrieNode buildNs() {
        if (parent != null && parent.ns != null) {
            this.ns = parent.ns + '.' + this.name;
        }
        return this;
    }

    public String ns() {
        return this.ns;
    }

    /**
     * Writing the same value again stores it but sends no notification. A changed value triggers
     * valueChange and a first value triggers newValue, both with the key ns + "." + key.
     */
    public void attribute(String key, String value) {
        configed.compareAndSet(false, true);
        String old = attributes.get(key);
        attributes.put(key, value);
        ValueWatcher watcher = ParserManager.get(ValueWatcher.class);
        if (old != null) {
            if (!old.equals(value)) {
                watcher.valueChange(ns + "." + key, old, value);
            }
        } else {
            watcher.newValue(ns + "." + key, value);
        }
    }

    public boolean configed() {
        return this.configed.get();
    }

    public void configed(boolean configed) {
        this.configed.set(configed);
    }

    public String attribute(String key) {
        return attributes.get(key);
    }

    public Map<String, String> attributes() {
        return attributes;
    }

    public TrieNode getParent() {
        return parent;
    }

    public void setParent(TrieNode parent) {
        this.parent = parent;
    }

    public void addChild(String childName, TrieNode node) {

        // The TreeMap is not thread-safe. Mutations and single lookups lock on the map itself.
        // A node that another thread added first is kept, so callers go on with that one.
        synchronized (children) {
            children.putIfAbsent(childName, node);
        }
    }

    public Map<String, TrieNode> children() {
        return children;
    }

    void deleteChild(String childName) {

        synchronized (children) {
            if (!children.containsKey(childName)) {
                return;
            }

            TrieNode childNode = children.get(childName);
            // The child is removed with its whole subtree, whatever its number of children.
            childNode.setParent(null);
            children.remove(childName);
        }

    }

    TrieNode getChild(String childName) {
        synchronized (children) {
            return children.get(childName);
        }

    }

    /**
     * Walks the dotted path from this node and creates any missing node, so a non-null namespace
     * never yields null. After addChild the child is read back, so the returned node is whichever
     * node another thread inserted first.
     */
    public TrieNode getNode(String namespace) {
        if (namespace == null) {
            return null;
        }
        final String[] pathComponents = namespace.split("\\.");
        TrieNode parent = this;
        String part = null;
        // String.split drops trailing empty strings, so a namespace made only of dots, such as
        // "..", gives zero components, while an empty string gives one empty component.
        if (pathComponents.length < 1) {
            throw new IllegalArgumentException("Invalid nameSpace " + namespace);
        }
        for (int i = 0; i < pathComponents.length; i++) {
            part = pathComponents[i];
            if (parent.getChild(part) == null) {
                parent.addChild(part, new TrieNode(parent, part).buildNs());
            }
            parent = parent.getChild(part);
        }
        return parent;
    }

    /**
     * Returns a copy of the child names taken under the lock, so callers can delete children while
     * looping over it.
     */
    String[] getChildren() {
        synchronized (children) {
            return children.keySet().toArray(new String[0]);
        }
    }

    /**
     * The root adds its attributes under bare names and every other node under ns.key, e.g. ns
     * "a.b" and attribute "x" give "a.b.x". Children follow in name order, and a later equal key
     * overwrites an earlier one in the HashMap.
     */
    public Map<String, String> stats() {
        Map<String, String> properties = new HashMap<String, String>();
        if (parent != null) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                properties.put(ns + "." + entry.getKey(), entry.getValue());
            }
        } else {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                properties.put(entry.getKey(), entry.getValue());
            }
        }

        for (Map.Entry<String, TrieNode> entry : children.entrySet()) {
            properties.putAll(entry.getValue().stats());
        }
        return properties;
    }


    public Properties properties(String prefix, Properties properties) {

        // The relative key removes the leading prefix from ns only. Example: prefix "a", ns "a.b"
        // and attribute "x" give ".b.x". The root, and nodes outside prefix, contribute bare
        // attribute names.
        if (parent != null && ns.startsWith(prefix)) {
            String prefixKey = ns.substring(prefix.length());
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                properties.put(prefixKey + "." + entry.getKey(), entry.getValue());
            }
        } else {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                properties.put(entry.getKey(), entry.getValue());
            }
        }

        for (Map.Entry<String, TrieNode> entry : children.entrySet()) {
            entry.getValue().properties(prefix, properties);
        }
        return properties;
    }


}
