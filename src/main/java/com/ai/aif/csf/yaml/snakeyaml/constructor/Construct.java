/*
 * Builds an object from a node, with a second step taking the node and an object.
 */
package com.ai.aif.csf.yaml.snakeyaml.constructor;

import com.ai.aif.csf.yaml.snakeyaml.nodes.Node;

public interface Construct {

    public Object construct(Node node);

    public void construct2ndStep(Node node, Object object);
}
