/*
 * Deferred action bound to one module descriptor; each invoke calls
 * ModuleDescriptorKt.createDescriptorValue on that module and returns the result.
 */
package builtins;

import functions.Action;

import descriptors.ModuleDescriptor;

class DescriptorValueSupplier implements Action {
    private final ModuleDescriptor module;

    public DescriptorValueSupplier(ModuleDescriptor module) {
        this.module = module;
    }

    @Override
    public Object invoke() {
        return ModuleDescriptorKt.createDescriptorValue(this.module);
    }
}
