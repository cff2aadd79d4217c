/*
 * An IllegalStateException subtype that adds no fields and no constructors beyond the default.
 */
package app.device;

public final class InvalidStateException extends IllegalStateException {
}
