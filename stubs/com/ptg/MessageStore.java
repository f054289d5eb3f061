/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: where the app keeps the messages CompatLogger.saveMessage writes.
 */
package com.ptg;

import java.util.List;

public class MessageStore {

    public static String message;
    public static List<String> messages;
}
