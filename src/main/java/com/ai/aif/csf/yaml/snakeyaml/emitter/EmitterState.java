/*
 * Package-private single-method state interface; its expect method may throw IOException.
 */
package com.ai.aif.csf.yaml.snakeyaml.emitter;

import java.io.IOException;

interface EmitterState {

    public void expect() throws IOException;

}
