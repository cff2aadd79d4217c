package features

/** The mower's enhancements that the football field screen lists, each opening its own screen. */
enum class FeatureType {
    MULTIPLE_CHARGING,
    GPS_BARRIER,
    QUICK_RETURN,
}
