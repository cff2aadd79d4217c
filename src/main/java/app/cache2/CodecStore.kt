/*
 * Wraps a CacheStore, encoding values on put and decoding them on get; null from the inner store
 * skips decode.
 */
package app.cache2

public class CodecStore(
    private val cache: CacheStore,
    private val encode: (Any?) -> Any?,
    private val decode: (Any) -> Any?,
) : CacheStore {
    override suspend fun put(value: Any?) {
        cache.put(encode(value))
    }

    public override suspend fun get(): Any? {
        return cache.get()?.let(decode)
    }
}
