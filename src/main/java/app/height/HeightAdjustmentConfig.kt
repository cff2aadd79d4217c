package app.height

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The blade height module's settings (`EA` in a config's modules): height and offset in mm. */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class HeightAdjustmentConfig(
    @SerialName("h") @EncodeDefault(EncodeDefault.Mode.NEVER) val height: Int? = null,
    @SerialName("o") @EncodeDefault(EncodeDefault.Mode.NEVER) val offset: Int? = null,
)
