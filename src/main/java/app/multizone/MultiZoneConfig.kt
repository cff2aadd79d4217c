package app.multizone

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Multi-zone mower configuration

@Serializable
@SerialName("com.example.weed.command.mower.status.v1.multizone.MultiZoneConfig")
data class MultiZoneConfig(
    @SerialName("s") val slots: List<MultiZoneSlot>,
    @EncodeDefault(EncodeDefault.Mode.NEVER) @SerialName("p") val passages: List<MultiZonePassage>? = null,
)
