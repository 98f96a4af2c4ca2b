/*
 * Logs an event's object at most once per configured interval, keeping the batch start on the
 * event itself. After each log it empties the caller's map, so counting starts again.
 */
package com.zoho.security.eventfw.dispatcher;

import com.zoho.security.eventfw.CalleeInfo;
import com.zoho.security.eventfw.type.EventProcessor;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/** Logs one event per interval from the map, then clears it for the next batch. */
public class BatchDispatcher extends Dispatcher {

    public static final Logger LOGGER = Logger.getLogger(BatchDispatcher.class.getName());

    private final long interval;

    public BatchDispatcher(Element element) {
        super(element);
        interval = Long.parseLong(element.getAttribute("interval"));
    }

    public void dispatchBatch(EventProcessor event, Map<String, Object> map, CalleeInfo calleeInfo) {
        // For example, with interval 60000 this passes at once after lastDispatchedTime is set to
        // 0, but does nothing within a minute of construction. The map must be mutable, because it
        // is cleared here.
        if (System.currentTimeMillis() - event.lastDispatchedTime >= interval) {
            LOGGER.log(Level.INFO, "{0}", event.getEventObject(map));
            map.clear();
            event.lastDispatchedTime = System.currentTimeMillis();
        }
    }
}
