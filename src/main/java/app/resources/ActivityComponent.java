package app.resources;

import di.managers.BinderFactory;
import di.managers.ScopeProvider;
import di.internal.Injectable;
import di.components.ActivityProvider;

/**
 * Declares no members. A concrete subclass must implement every abstract method of these four
 * interfaces.
 */
public abstract class ActivityComponent implements ActivityProvider, BinderFactory.Listener, ScopeProvider.Holder, Injectable {
}
