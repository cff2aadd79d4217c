package app.headlight

import kotlinx.serialization.Serializable

/** The headlight module (`HL` in a status's modules); a mower lists it when it has lights. */
@Serializable
class Headlight
