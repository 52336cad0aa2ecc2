package com.ai.aif.csf.yaml.snakeyaml.events;

import com.ai.aif.csf.yaml.snakeyaml.error.Mark;

/**
 * <pre>
 * Marks the end of a collection.
 * </pre>
 *
 */
public abstract class CollectionEndEvent extends Event {

    /**
     * Both marks go straight to Event unchanged.
     */
    public CollectionEndEvent(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }
}
