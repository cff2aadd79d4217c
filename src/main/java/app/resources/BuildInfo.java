/*
 * Exposes one Date, built from a literal millisecond count since the epoch when the class
 * initializes.
 */
package app.resources;

import java.util.Date;

public abstract class BuildInfo {
    public static final Date buildDate = new Date(1748053222893L);
}
