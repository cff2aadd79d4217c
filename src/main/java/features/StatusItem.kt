package features

/** A row of the football field screen: the [feature] and whether it is on (null while unknown). */
data class StatusItem(val feature: FeatureType, val enabled: Boolean?)
