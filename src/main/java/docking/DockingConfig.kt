package docking

import kotlinx.serialization.Serializable

/** A V1 mower's docking settings (`dk` in its config); the app reads none of them. */
@Serializable
class DockingConfig
