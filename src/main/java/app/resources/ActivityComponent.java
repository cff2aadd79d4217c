/*
 * Declares an abstract Hilt component type that is an ActivityRetainedComponent and also carries
 * the entry points Hilt uses to get an activity component builder and the retained lifecycle.
 */
package app.resources;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;

public abstract class ActivityComponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
