/*
 * Exposes an integer count together with its associated Transport.
 */
package device;

public interface Descriptor {
    int getCount();
    Transport getTransport();
}
