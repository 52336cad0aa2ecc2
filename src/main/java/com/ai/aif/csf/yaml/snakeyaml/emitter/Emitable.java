package com.ai.aif.csf.yaml.snakeyaml.emitter;

import com.ai.aif.csf.yaml.snakeyaml.events.Event;

import java.io.IOException;

public interface Emitable {
    /**
     * Emit an Event.
     *
     * @param event
     *            the Event to emit
     * @throws IOException
     *             IOException
     */
    public void emit(Event event) throws IOException;
}
