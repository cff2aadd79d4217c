package zones

/** A row of the zone count step: zone [index], whether the lawn has it ([enabled]) and whether it may be taken away ([removable]). */
data class ItemSnapshot(val index: Int, val enabled: Boolean, val removable: Boolean)
