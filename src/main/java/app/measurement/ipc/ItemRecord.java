/*
 * Immutable holder for a source, a string key and a long timestamp, all exposed as public final
 * fields.
 */
package app.measurement.ipc;

import app.common.Source;

public final class ItemRecord {
    public final Source source;
    public final String key;
    public final long timestamp;

    public ItemRecord(Source source, String key, long timestamp) {
        this.source = source;
        this.key = key;
        this.timestamp = timestamp;
    }
}
