/*
 * Builds a one-event configuration from an inline string and checks two things. A batch dispatcher
 * should count pushed users and log one event per elapsed interval, and loading with a non-batch
 * dispatcher should throw EventConfigurationException.
 */
package com.zoho.security.eventfw.type;

import static org.junit.Assert.*;

import com.zoho.security.eventfw.config.EventConfigParser;
import com.zoho.security.eventfw.dispatcher.BatchDispatcher;
import com.zoho.security.eventfw.exceptions.EventConfigurationException;

import java.io.ByteArrayInputStream;
import java.util.*;

import org.junit.Test;

public class StatisticTest {

    static EventProcessor load(String type) throws Exception {
        String xml = "<statistic dispatcher='d'><dispatcher name='d' type='" + type + "' interval='60000'/>"
                + "<event name='E'><field name='user'/></event></statistic>";
        return new EventConfigParser(new ByteArrayInputStream(xml.getBytes())).getEvent("E");
    }

    @Test
    public void countsAndSendsOneEventPerBatch() throws Exception {
        List<Object> sent = new ArrayList<>();
        // Captures the _C_ZSEC_DATA list of the first log parameter as a set, so order is ignored.
        // Because add returns true, each record is still logged.
        BatchDispatcher.LOGGER.setFilter(record -> sent.add(
                new HashSet<>((List<?>) ((Map<?, ?>) record.getParameters()[0]).get("_C_ZSEC_DATA"))));
        EventProcessor event = load("batch");
        for (Object user : List.of("a", 7)) {
            event.pushData(Map.of("user", user), null);
        }
        event.pushData(Map.of(), null);
        // Nothing is sent yet, because the 60000 ms interval has not passed since construction.
        assertEquals(List.of(), sent);
        for (String user : List.of("a", "b")) {
            // Setting the batch start to 0 forces the next push to dispatch.
            event.lastDispatchedTime = 0;
            event.pushData(Map.of("user", user), null);
        }
        // The first batch counts "a" twice and 7 once, as the string "7"; the empty push adds no
        // entry. Because the map was cleared, "b" appears alone in the second batch.
        assertEquals(List.of(Set.of(Map.of("user", "a", "_c_count", 2), Map.of("user", "7", "_c_count", 1)),
                Set.of(Map.of("user", "b", "_c_count", 1))), sent);
    }

    @Test(expected = EventConfigurationException.class)
    public void refusesAPlainDispatcher() throws Exception {
        load("plain");
    }
}
