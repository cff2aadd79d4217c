package app.resources;

import di.managers.ReceiverHelper;
import di.managers.ScopeProvider;
import di.internal.Injectable;
import di.fragment.ContextChecks;

/**
 * Through AppInjector, any concrete subclass must supply inject(App) for the application object.
 */
public abstract class ViewComponent implements AppInjector, ContextChecks.Listener, ScopeProvider.Factory, ReceiverHelper.Listener, Injectable {
}
