package app.resources;

import app.toolbar.ServiceInjector;
import di.internal.Injectable;
import di.components.ServiceProvider;

/**
 * Declares no members. A concrete subclass must implement every abstract method of these three
 * interfaces.
 */
public abstract class FeatureComponent implements ServiceInjector, ServiceProvider, Injectable {
}
