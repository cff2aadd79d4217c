/*
 * Function1 that calls kSLazyHolder.resolveAnnotations with the resolver fixed at construction and
 * its argument cast to H_2.
 */
package app.annotations;

import E7.Function1;
import S7.i_2;
import V7.H_2;

class ModuleFilter implements Function1 {
    private final i_2 resolver;

    public ModuleFilter(i_2 moduleResolver) {
        this.resolver = moduleResolver;
    }

    @Override
    public Object invoke(Object obj) {
        return kSLazyHolder.resolveAnnotations(this.resolver, (H_2) obj);
    }
}
