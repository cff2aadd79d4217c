/*
 * Declares the service that builds a package fragment provider for a built-ins module, and finds
 * its implementation through java.util.ServiceLoader. The Companion holds a lazy value whose
 * supplier, BuiltInsLoaderSupplier, calls loadBuiltInsLoader the first time getLoader is called.
 * Later reads return that stored loader.
 */
package builtins;

import internal.Intrinsics;

import descriptors.ModuleDescriptor;
import descriptors.PackageFragmentProvider;

import storage.StorageManager;

import platform.ClassDescriptorFactory;
import platform.NotFoundClasses;

import core.Lazy;
import core.LazyKt;
import core.LazyThreadSafetyMode;

import collections.CollectionsKt;

import java.util.ServiceLoader;

public interface BuiltInsLoader {
	PackageFragmentProvider createPackageFragmentProvider(StorageManager storageManager, ModuleDescriptor builtInsModule, Iterable classDescriptorFactories, ClassDescriptorFactory platformDependentDeclarationFilter, NotFoundClasses additionalClassPartsProvider, boolean isFallback);

    public static final class Companion {

		/**
		 * In PUBLICATION mode, concurrent first reads may each run the service lookup, but only
		 * one result is kept and returned to every caller.
		 */
		private static final Lazy lazyLoader = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, BuiltInsLoaderSupplier.INSTANCE);

		private Companion() {
		}

		// Finds the first implementation registered in META-INF/services.
		static final BuiltInsLoader loadBuiltInsLoader() {
			// Lookup uses this interface's own class loader, so an implementation must be visible
			// to that loader.
			ServiceLoader loader = ServiceLoader.load(BuiltInsLoader.class, BuiltInsLoader.class.getClassLoader());
			Intrinsics.checkNotNull(loader);
			// Only the first provider found is used; any others are ignored.
			BuiltInsLoader loaderImpl = (BuiltInsLoader) CollectionsKt.firstOrNull(loader);
			if (loaderImpl == null) {
				// With no provider, this exception propagates out of getLoader to the caller.
				throw new IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager");
			} else {
				return loaderImpl;
			}
		}

	 	public final BuiltInsLoader getLoader() {
	 		return (BuiltInsLoader) lazyLoader.getValue();
	 	}

	 	static final Companion INSTANCE = new Companion();
	}

	public static final BuiltInsLoader.Companion Companion = BuiltInsLoader.Companion.INSTANCE;
}
