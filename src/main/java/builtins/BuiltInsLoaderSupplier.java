/*
 * Lazy supplier for BuiltInsLoader.Companion: invoke runs the ServiceLoader lookup in
 * loadBuiltInsLoader and returns the loader it finds.
 */
package builtins;

import functions.Action;

class BuiltInsLoaderSupplier implements Action {
    public BuiltInsLoaderSupplier() {
    }

    @Override
    public Object invoke() {
        return BuiltInsLoader.Companion.loadBuiltInsLoader();
    }

 	public static final BuiltInsLoaderSupplier INSTANCE = new BuiltInsLoaderSupplier();
}
