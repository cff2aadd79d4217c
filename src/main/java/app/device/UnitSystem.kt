package app.device

/** The units of measure the app shows lengths and areas in. */
enum class UnitSystem {
    METRIC,
    IMPERIAL,
}
