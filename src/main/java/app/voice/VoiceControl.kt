package app.voice

import kotlinx.serialization.Serializable

/** The voice control module (`VC` in a status's modules); a mower lists it when it has one. */
@Serializable
class VoiceControl
