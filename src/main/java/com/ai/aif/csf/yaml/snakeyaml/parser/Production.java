/*
 * Package-private single-method interface whose produce method returns an Event.
 */
package com.ai.aif.csf.yaml.snakeyaml.parser;

import com.ai.aif.csf.yaml.snakeyaml.events.Event;

interface Production {

    public Event produce();

}
