/*
 * Loads the LOGIN_COUNT event from example/events.xml and pushes each command-line argument to it
 * as the user value.
 */
import com.zoho.security.eventfw.CalleeInfo;
import com.zoho.security.eventfw.config.EventConfigParser;

import java.io.FileInputStream;
import java.util.Map;

public class Example {

    public static void main(String[] args) throws Exception {
        var event = new EventConfigParser(new FileInputStream("example/events.xml")).getEvent("LOGIN_COUNT");
        for (String user : args) {
            // The pause lets time pass between pushes, so a batch interval can elapse during a
            // run.
            Thread.sleep(300);
            event.pushData(Map.of("user", user), new CalleeInfo());
        }
    }
}
