/*
 * Contract for a serializable string key/value configuration cache that can also hand out a
 * namespace tree node and a statistics map.
 */
package com.ai.aif.csf.configure.cache.api;

import com.ai.aif.csf.configure.cache.struct.TrieNode;

import java.io.Serializable;
import java.util.Map;

public interface ICache extends Serializable {

    public void add(String key, String val);

    public Map<String, String> getAll();

    public String get(String key);

    public TrieNode getTrieNode(String namespace);

    public Map<String, String> stats();

}
