/*
 * Keeps the name attribute of one field element; DOM returns an empty string when it is absent.
 */
package com.zoho.security.eventfw.config;

import org.w3c.dom.Element;

/** One field configured for an event. */
public class DataFields {

    private final String name;

    public DataFields(Element element) {
        name = element.getAttribute("name");
    }

    public String getName() {
        return name;
    }
}
