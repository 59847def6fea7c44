// Stand-in for the component runtime's Component: the type of every component and of the form.
package com.google.appinventor.components.runtime;

/**
 * It declares no members here, unlike the runtime's Component, which requires getDispatchDelegate.
 */
public interface Component {
}
