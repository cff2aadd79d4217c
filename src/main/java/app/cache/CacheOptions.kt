package app.cache

/**
 * Options a V1 mower's zone set-up is read with beside its zones: [flag] is whether the charging
 * station is kept to as set (null: not said). No status field carries them yet.
 */
interface CacheOptions {
    fun flag(): Boolean?
}
