package com.zoho.security.eventfw;

/** The caller's information, handed on. */
public class CalleeInfo {
}
