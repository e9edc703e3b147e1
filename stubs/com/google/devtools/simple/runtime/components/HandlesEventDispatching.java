// Stand-in for the component runtime's HandlesEventDispatching: only the members that this project calls.
package com.google.devtools.simple.runtime.components;

/** Receives the events registered with EventDispatcher. */
public interface HandlesEventDispatching {
    /** Offered an event with the component name it was registered under; true when handled. */
    boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
