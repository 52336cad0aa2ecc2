/*
 * YAMLException subclass that carries only a message and a fixed serialization version id.
 */
package com.ai.aif.csf.yaml.snakeyaml.emitter;

import com.ai.aif.csf.yaml.snakeyaml.error.YAMLException;

public class EmitterException extends YAMLException {

    private static final long serialVersionUID = -8280070025452995908L;

    public EmitterException(String msg) {
        super(msg);
    }
}
