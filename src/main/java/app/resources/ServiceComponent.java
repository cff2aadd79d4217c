/*
 * Abstract Hilt ActivityComponent type that also implements Observer and the entry points used to
 * get default ViewModel factories, the activity ViewModel creator and fragment component builders.
 */
package app.resources;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ActivityComponent;
import app.activity.Observer;

/**
 * The imported Hilt ActivityComponent shadows app.resources.ActivityComponent in this file, so the
 * Hilt interface is the one implemented.
 */
public abstract class ServiceComponent implements Observer, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
