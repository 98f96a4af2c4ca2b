/*
 * Keeps the name attribute of a dispatcher element, which is the key EventConfigParser stores it
 * under.
 */
package com.zoho.security.eventfw.dispatcher;

import org.w3c.dom.Element;

/** A configured dispatcher. */
public class Dispatcher {

    private final String name;

    public Dispatcher(Element element) {
        name = element.getAttribute("name");
    }

    public String getName() {
        return name;
    }
}
