package com.ai.aif.csf.yaml.snakeyaml.nodes;

/**
 * Marks the nature of a node
 */
public enum NodeId {
    /**
     * Code that switches over NodeId has to handle all four constants.
     */
    scalar, sequence, mapping, anchor
}
