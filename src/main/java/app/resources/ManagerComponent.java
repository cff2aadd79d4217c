package app.resources;

import di.lifecycle.ViewHolderFactory;
import di.internal.Injectable;
import di.components.ViewProvider;

/**
 * Declares no members. A concrete subclass must implement every abstract method of both
 * interfaces.
 */
public abstract class ManagerComponent implements ViewProvider, ViewHolderFactory.Creator, Injectable {
}
