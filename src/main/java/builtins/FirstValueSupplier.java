/*
 * Deferred action bound to one primitive type; invoke returns PrimitiveType.createFirstValue for
 * that stored type.
 */
package builtins;

import functions.Action;

class FirstValueSupplier implements Action {
    private final PrimitiveType target;

    public FirstValueSupplier(PrimitiveType target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return PrimitiveType.createFirstValue(this.target);
    }
}
