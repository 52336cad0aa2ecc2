/*
 * Event source: check the next event's ID against a choice, peek at it, or take it.
 */
package com.ai.aif.csf.yaml.snakeyaml.parser;

import com.ai.aif.csf.yaml.snakeyaml.events.Event;

public interface Parser {

    public boolean checkEvent(Event.ID choice);

    public Event peekEvent();

    public Event getEvent();
}
