package app.resources;

import di.lifecycle.ActivityListenerFactory;
import di.lifecycle.ModuleHandler;
import di.managers.ContextWrapperHelper;
import di.internal.Injectable;
import di.components.ComponentsProvider;
import app.activity.Observer;

/**
 * Declares nothing itself, so a concrete subclass must implement every abstract method of these
 * six interfaces.
 */
public abstract class ServiceComponent implements Observer, ComponentsProvider, ActivityListenerFactory.Builder, ModuleHandler, ContextWrapperHelper.Listener, Injectable {
}
