/*
 * Parses an XML configuration into two maps keyed by the name attribute. It first reads every
 * dispatcher element in the document, then every event element, and builds each event as a
 * Statistic from the event and its parent element. Events look up their dispatcher through
 * getDispatcher while they are built, so the dispatcher pass must come first. Lookups by an
 * unknown name return null.
 */
package com.zoho.security.eventfw.config;

import com.zoho.security.eventfw.dispatcher.BatchDispatcher;
import com.zoho.security.eventfw.dispatcher.Dispatcher;
import com.zoho.security.eventfw.type.EventProcessor;
import com.zoho.security.eventfw.type.Statistic;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Reads the dispatchers, then the events, of a configuration. */
public class EventConfigParser {

    private final Map<String, Dispatcher> dispatchers = new HashMap<>();
    private final Map<String, EventProcessor> events = new HashMap<>();

    public EventConfigParser(InputStream in) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        NodeList list = root.getElementsByTagName("dispatcher");
        for (int i = 0; i < list.getLength(); i++) {
            Element element = (Element) list.item(i);
            // Only a type of exactly "batch" gives a BatchDispatcher; any other or absent type
            // gives a plain Dispatcher. A duplicate name replaces the earlier entry.
            dispatchers.put(element.getAttribute("name"), "batch".equals(element.getAttribute("type"))
                    ? new BatchDispatcher(element) : new Dispatcher(element));
        }
        list = root.getElementsByTagName("event");
        for (int i = 0; i < list.getLength(); i++) {
            Element element = (Element) list.item(i), parent = (Element) element.getParentNode();
            // The parent's tag name becomes the event type: an event inside a statistic element
            // gets the type "statistic".
            events.put(element.getAttribute("name"), new Statistic(parent, element, this, parent.getTagName()));
        }
    }

    public Dispatcher getDispatcher(String name) {
        return dispatchers.get(name);
    }

    public EventProcessor getEvent(String name) {
        return events.get(name);
    }
}
