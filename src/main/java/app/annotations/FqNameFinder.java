/*
 * Function1 that returns, for each delegate passed in, that delegate's findAnnotation result for
 * the name fixed at construction.
 */
package app.annotations;

import E7.Function1;
import u8.FqName;

class FqNameFinder implements Function1 {
    private final FqName fqName;

    public FqNameFinder(FqName fqName) {
        this.fqName = fqName;
    }

    @Override
    public Object invoke(Object obj) {
        return CompositeAnnotations.findDelegateAnnotation(this.fqName, (Annotations) obj);
    }
}
