/*
 * Marks types that hand out their Annotations through a single getter.
 */
package app.annotations;

public interface Annotated {
    Annotations getAnnotations();
}
