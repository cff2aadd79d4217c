/*
 * Describes one firmware release as a kotlinx.serialization record: an identifier, a version
 * string, a release date and an optional changelog holding one text per language code. The UUID
 * and LocalDate fields use the serializers from app.cache2. The fixed serial names keep the
 * encoded type names separate from the Kotlin package.
 */
package common

import app.cache2.LocalDateSerializer
import app.cache2.UuidSerializer
import java.time.LocalDate
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.positecgroup.weed.api.common.FirmwareInfo")
data class FirmwareInfo(
    @Serializable(UuidSerializer::class)
    val uuid: UUID,

    @SerialName("version")
    val version: String,

    @SerialName("released_at")
    @Serializable(LocalDateSerializer::class)
    val releasedAt: LocalDate,

    @SerialName("changelog")
    val changelog: Changelog? = null
) {
    /**
     * Every language text defaults to null, so any subset of codes can appear, or none.
     */
    @Serializable
    @SerialName("com.positecgroup.weed.api.common.FirmwareInfo.Changelog")
    data class Changelog(
        val en: String? = null,
        val da: String? = null,
        val de: String? = null,
        val es: String? = null,
        val fi: String? = null,
        val fr: String? = null,
        val it: String? = null,
        val nb: String? = null,
        val nl: String? = null,
        val pl: String? = null,
        val ru: String? = null,
        val sv: String? = null
    ) {
        companion object
    }

    companion object
}
