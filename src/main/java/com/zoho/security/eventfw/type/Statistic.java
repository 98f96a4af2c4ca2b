/*
 * Counts how often each value of the first configured data field appears in pushed event params,
 * and passes the running counts to a batch dispatcher, which builds events through getEventObject.
 * The constructor requires the inherited dispatcher to be a BatchDispatcher and fails
 * configuration otherwise. pushData is synchronized so that two callers cannot interleave the
 * read, increment and write on the shared count map. No counting happens while lastDispatchedTime
 * is -1.
 */
package com.zoho.security.eventfw.type;

import com.zoho.security.eventfw.CalleeInfo;
import com.zoho.security.eventfw.config.DataFields;
import com.zoho.security.eventfw.config.EventConfigParser;
import com.zoho.security.eventfw.dispatcher.BatchDispatcher;
import com.zoho.security.eventfw.exceptions.EventConfigurationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 *         Event type Statistics for generating events internally for statistics
 *         purpose, for statistics we calculate count of a field value, we
 *         accumulate the counts and push them to the batch dispatcher, which
 *         builds the event
 */
public class Statistic extends EventProcessor {

    /**
     * Maps each observed field value to its Integer count, and the same map instance goes to
     * dispatchBatch on every push.
     */
    Map<String, Object> keyCountMap = new ConcurrentHashMap<>();

    private BatchDispatcher batchDispatcher;

    public static final Logger LOGGER = Logger.getLogger(Statistic.class.getName());

    public final static String DEFAULT_FIELD = "_c_count" ;
    public Statistic(Element parentElement, Element element, EventConfigParser config, String type) {
        super(parentElement, element, config, type);
        if (dispatcher instanceof BatchDispatcher) {
            batchDispatcher = (BatchDispatcher)dispatcher;
        } else {
            LOGGER.log(Level.SEVERE,
                    "Unsupported dispatcher \"{0}\" configured for statistics event , expected : batch dispatcher ", dispatcher.getName());
            throw new EventConfigurationException("UNSUPPORTED_DISPATCHER_FOR_EVENT");
        }
    }

    @Override
    public synchronized void pushData(Map<String, Object> params, CalleeInfo calleeInfo) {

        if (lastDispatchedTime != -1) {
            //currently only one field is supported
            DataFields dataField = getDataFields().get(0);
            // The null default keeps a missing param as null rather than the text "null", so an
            // absent value is logged instead of counted.
            String key = Objects.toString(params.get(dataField.getName()), null);
            if (key != null) {
                if (keyCountMap.containsKey(key)) {
                    // The stored value is always an Integer written below, so the cast unboxes it,
                    // and for example a count of 2 for "A" becomes 3.
                    int count = (int) keyCountMap.get(key);
                    keyCountMap.put(key, ++count);
                } else {
                    //the key is the value of the field configured for the statistic event
                    keyCountMap.put(key, 1);
                }
            } else {
                LOGGER.log(Level.SEVERE, "Key {0} not present in the param map of the event :{1} ", new Object[]{dataField.getName(), name});
            }
            // This runs even when the key was missing, and it passes the whole cumulative map
            // rather than only this push.
            batchDispatcher.dispatchBatch(this, keyCountMap, calleeInfo);
        }
    }
    /**
     * {"_C_ZSEC_DATA":[{"field":"FIELD_VALUE","_c_count":1}]
     */
    @Override
    public Map<String, Object> getEventObject(Map<String, Object> map) {
        Map<String,Object> eventMap = new LinkedHashMap<>();
        eventMap.put("EVENT_NAME",name);
        eventMap.put("EVENT_TYPE",type);
        List<HashMap<Object,Object>> dataFieldsMap = new ArrayList<>();
        for (Map.Entry<String,Object> entry : map.entrySet()) {
            HashMap<Object, Object> innerMap = new HashMap<>();
            DataFields dataField = getDataFields().get(0);
            // Each entry becomes one row, so {"A":3} yields {fieldName:"A", "_c_count":3}.
            innerMap.put(dataField.getName(), entry.getKey());
            innerMap.put(DEFAULT_FIELD, entry.getValue());
            dataFieldsMap.add(innerMap);
        }
        eventMap.put("_C_ZSEC_DATA", dataFieldsMap);
        return eventMap;
    }

}
