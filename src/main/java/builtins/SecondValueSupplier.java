/*
 * Deferred action bound to one primitive type; invoke returns PrimitiveType.createSecondValue for
 * that stored type.
 */
package builtins;

import functions.Action;

class SecondValueSupplier implements Action {
    private final PrimitiveType target;

    public SecondValueSupplier(PrimitiveType target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return PrimitiveType.createSecondValue(this.target);
    }
}
