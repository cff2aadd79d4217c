/*
 * Declares a pair of string conversions, one forward and one backward, for implementations to
 * supply.
 */
package app.device;

public interface TextConverter {

    String convertForward(final String original);

    String convertBackward(final String text);
}
