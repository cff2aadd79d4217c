/*
 * Abstract Hilt ViewModelComponent type that also implements the entry point HiltViewModelFactory
 * uses to read the view model factories.
 */
package app.resources;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ViewModelComponent;

public abstract class ManagerComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
