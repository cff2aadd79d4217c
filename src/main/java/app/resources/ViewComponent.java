/*
 * Abstract Hilt component type that implements AppInjector to inject App. It also carries entry
 * points for the fragment getContext flag and for building activity-retained and service
 * components.
 */
package app.resources;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ViewComponent implements AppInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
