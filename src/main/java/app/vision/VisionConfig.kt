package app.vision

import kotlinx.serialization.Serializable

/** A camera mower's vision settings (`vis` in a V1 config, sent back with zones); the app reads none of them. */
@Serializable
class VisionConfig
