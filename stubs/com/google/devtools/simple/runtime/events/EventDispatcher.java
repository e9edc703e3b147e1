// Stand-in for the component runtime's EventDispatcher: only the members that this project calls.
package com.google.devtools.simple.runtime.events;

import com.google.devtools.simple.runtime.components.Component;
import com.google.devtools.simple.runtime.components.HandlesEventDispatching;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands the events that components fire to the dispatchers registered for them. */
public class EventDispatcher {
    /** For each event name, the (dispatcher, component name) pairs registered for it, oldest first. */
    private static final Map<String, List<Map.Entry<HandlesEventDispatching, String>>> registrations = new HashMap<>();

    public static void registerEventForDelegation(HandlesEventDispatching dispatcher, String componentName,
            String eventName) {
        registrations.computeIfAbsent(eventName, name -> new ArrayList<>()).add(Map.entry(dispatcher, componentName));
    }

    public static void unregisterEventForDelegation(HandlesEventDispatching dispatcher, String componentName,
            String eventName) {
        registrations.getOrDefault(eventName, new ArrayList<>()).remove(Map.entry(dispatcher, componentName));
    }

    /** Offers the event to each registration for its name until one handles it. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        for (Map.Entry<HandlesEventDispatching, String> registration
                : new ArrayList<>(registrations.getOrDefault(eventName, new ArrayList<>()))) {
            if (registration.getKey().dispatchEvent(component, registration.getValue(), eventName, args)) {
                return true;
            }
        }
        return false;
    }

    public static String makeFullEventName(String componentName, String eventName) {
        return componentName + "$" + eventName;
    }
}
