/*
 * Turns an arbitrary Java object into a Node through its single method.
 */
package com.ai.aif.csf.yaml.snakeyaml.representer;

import com.ai.aif.csf.yaml.snakeyaml.nodes.Node;

public interface Represent {

    public Node representData(Object data);

}
