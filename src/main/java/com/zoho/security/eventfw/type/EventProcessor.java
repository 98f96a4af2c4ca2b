/*
 * Common state of a configured event: its name, a type string chosen by the parser, the dispatcher
 * named on the parent element, and one DataFields per nested field element. Subclasses turn pushed
 * parameters into an accumulated map in pushData, and turn that map into the logged object in
 * getEventObject.
 */
package com.zoho.security.eventfw.type;

import com.zoho.security.eventfw.CalleeInfo;
import com.zoho.security.eventfw.config.DataFields;
import com.zoho.security.eventfw.config.EventConfigParser;
import com.zoho.security.eventfw.dispatcher.Dispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Base of the event types, read from the configuration. */
public abstract class EventProcessor {

    final String name;
    final String type;
    final Dispatcher dispatcher;
    private final List<DataFields> dataFields = new ArrayList<>();

    /** Start of the current batch. */
    public long lastDispatchedTime = System.currentTimeMillis();

    public EventProcessor(Element parentElement, Element element, EventConfigParser config, String type) {
        name = element.getAttribute("name");
        this.type = type;
        // This resolves against dispatchers already parsed; an unknown or absent name leaves the
        // field null.
        dispatcher = config.getDispatcher(parentElement.getAttribute("dispatcher"));
        NodeList fields = element.getElementsByTagName("field");
        for (int i = 0; i < fields.getLength(); i++) {
            dataFields.add(new DataFields((Element) fields.item(i)));
        }
    }

    public List<DataFields> getDataFields() {
        // Returns the live list, not a copy.
        return dataFields;
    }

    public abstract void pushData(Map<String, Object> params, CalleeInfo calleeInfo);

    public abstract Map<String, Object> getEventObject(Map<String, Object> map);
}
