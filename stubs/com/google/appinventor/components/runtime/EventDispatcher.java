// Stand-in for the component runtime's EventDispatcher: routes a component's events to the delegates registered for them.
package com.google.appinventor.components.runtime;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class EventDispatcher {
  /** For each event name, the (delegate, component name) pairs registered for it, in order. */
  private static final Map<String, Set<Map.Entry<HandlesEventDispatching, String>>> registrations = new HashMap<>();

  public static void registerEventForDelegation(HandlesEventDispatching delegate, String componentName, String eventName) {
    registrations.computeIfAbsent(eventName, name -> new LinkedHashSet<>())
        .add(new SimpleImmutableEntry<>(delegate, componentName));
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching delegate, String componentName, String eventName) {
    registrations.getOrDefault(eventName, Collections.emptySet())
        .remove(new SimpleImmutableEntry<>(delegate, componentName));
  }

  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }

  /** Offers the event to each delegate registered for it, then to the active form's generic handlers. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    boolean handled = false;
    // This stub tries every delegate registered for the event name, from any form. The runtime's
    // dispatcher asks only the component's dispatch delegate, after that delegate's
    // canDispatchEvent check, and gives the generic event to that same delegate.
    for (Map.Entry<HandlesEventDispatching, String> registration
        : new ArrayList<>(registrations.getOrDefault(eventName, Collections.emptySet()))) {
      handled |= registration.getKey().dispatchEvent(component, registration.getValue(), eventName, args);
    }
    Form form = Form.getActiveForm();
    if (form != null) {
      form.dispatchGenericEvent(component, eventName, !handled, args);
    }
    return handled;
  }
}
