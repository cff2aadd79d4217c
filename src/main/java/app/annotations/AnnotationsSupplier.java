/*
 * Adapts a LazyHolder to Function0: each invoke runs LazyHolder.compute on the holder given at
 * construction.
 */
package app.annotations;

import E7.Function0;

class AnnotationsSupplier implements Function0 {
    private final LazyHolder lazy;

    public AnnotationsSupplier(LazyHolder lazyHolder) {
        this.lazy = lazyHolder;
    }

    @Override
    public Object invoke() {
        return LazyHolder.compute(this.lazy);
    }
}
