/*
 * Supplier for DefaultBuiltIns.lazyInstance; invoke builds the shared instance by calling
 * DefaultBuiltIns.createDefault.
 */
package builtins;

import functions.Action;

class DefaultBuiltInsFactory implements Action {
    @Override
    public Object invoke() {
        return DefaultBuiltIns.createDefault();
    }

    public DefaultBuiltInsFactory() {
    }

    public static final DefaultBuiltInsFactory INSTANCE = new DefaultBuiltInsFactory();
}
