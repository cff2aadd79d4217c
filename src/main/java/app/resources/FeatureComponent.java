package app.resources;

import app.toolbar.ServiceInjector;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ServiceComponent;

/**
 * Declares no members. A concrete subclass must implement every abstract method of these three
 * interfaces.
 */
public abstract class FeatureComponent implements ServiceInjector, ServiceComponent, GeneratedComponent {
}
