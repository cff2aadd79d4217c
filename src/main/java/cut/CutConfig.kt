/*
 * Holds a cut configuration as a serializable record whose fields use short serial keys. Every
 * field is nullable and defaults to null, so a missing key decodes to null.
 */
package cut

import app.cache2.BoolIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * border and overBorder go through BoolIntSerializer instead of the default Boolean encoding. The
 * other fields use their own types' serializers.
 */
@Serializable
@SerialName("com.positecgroup.weed.command.mower.status.v1.cut.CutConfig")
data class CutConfig(
    @SerialName("b") @Serializable(BoolIntSerializer::class) val border: Boolean? = null,
    @SerialName("bd") val borderDistance: Int? = null,
    @SerialName("ob") @Serializable(BoolIntSerializer::class) val overBorder: Boolean? = null,
    @SerialName("co") val overlap: Int? = null,
    @SerialName("t") val type: CutType? = null,
    @SerialName("rm") val returnMode: ReturnMode? = null,
    @SerialName("d") val direction: Int? = null,
    @SerialName("z") val zones: List<Int>? = null,
)
