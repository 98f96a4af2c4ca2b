/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.zoho.security.eventfw.exceptions;

/** An unusable event configuration. */
public class EventConfigurationException extends RuntimeException {

    public EventConfigurationException(String message) {
        super(message);
    }
}
