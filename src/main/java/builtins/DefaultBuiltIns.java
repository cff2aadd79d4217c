/*
 * Built-ins under the module name DefaultBuiltIns, with one shared, lazily created instance.
 * Companion.getInstance reads lazyInstance, whose supplier DefaultBuiltInsFactory calls
 * createDefault. createDefault goes through the default-argument constructor, so the shared
 * instance is built with withAdditionalAnnotations set to true, which runs
 * initializeModule(false).
 */
package builtins;

import internal.DefaultConstructorMarker;

import storage.ModuleName;

import core.Lazy;
import core.LazyKt;

public final class DefaultBuiltIns extends BuiltIns {
	public DefaultBuiltIns(boolean withAdditionalAnnotations) {
        super(new ModuleName("DefaultBuiltIns"));
        // When false is passed, this constructor does not initialize the module.
        if (withAdditionalAnnotations) {
            this.initializeModule(false);
        }
    }

	public static final Lazy getLazyInstance() {
		return lazyInstance;
	}

	// Default-argument bridge: bit 0 of the mask selects the default value true.
	public DefaultBuiltIns(boolean withAdditionalAnnotations, int mask, DefaultConstructorMarker marker) {
		this((mask & 1) != 0 ? true : withAdditionalAnnotations);
	}

	public static final class Companion {
		public final DefaultBuiltIns getInstance() {
			return (DefaultBuiltIns) DefaultBuiltIns.getLazyInstance().getValue();
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}

	private static final Lazy lazyInstance = LazyKt.lazy(DefaultBuiltInsFactory.INSTANCE);
	static final DefaultBuiltIns createDefault() {
		// Mask 1 selects the default, so the false argument is ignored and true is used.
		return new DefaultBuiltIns(false, 1, null);
	}
	public static final DefaultBuiltIns.Companion Companion = new DefaultBuiltIns.Companion((DefaultConstructorMarker) null);

}
