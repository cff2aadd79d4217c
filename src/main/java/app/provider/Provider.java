/*
 * Supplies a ProvidedValue on each call to provide, which takes no arguments.
 */
package app.provider;

public interface Provider {
    ProvidedValue provide();
}
