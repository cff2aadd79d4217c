package app.headlight

import kotlinx.serialization.Serializable

/** The headlight module's settings (`HL` in a config's modules). */
@Serializable
class HeadlightConfig
