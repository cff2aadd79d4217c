/*
 * Marker interface: a PackageProvider subtype that adds no members of its own.
 */
package builtins;

import descriptors.PackageProvider;

public interface BuiltInsProvider extends PackageProvider {
}
