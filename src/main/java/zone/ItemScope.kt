package zone

/** A row of the zones' shares: zone [index], whether the lawn has it ([enabled]), its share in tenths and the tenths still free ([limit]). */
data class ItemScope(val index: Int, val enabled: Boolean, val percentage: Int, val limit: Int)
