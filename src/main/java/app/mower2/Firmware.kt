/*
 * Wraps a FirmwareUpgrade that may hold a head part, a product part or both, and derives display
 * values from whichever parts are present. All values are computed once at construction: text
 * joins the versions, releaseDate takes the later date, and changelog merges each language's notes
 * from both parts. A FirmwareUpgrade with neither part makes the constructor throw. Equality and
 * hashing go only by the wrapped value.
 */
package app.mower2

import common.FirmwareUpgrade
import java.time.LocalDate

class Firmware(private val value: FirmwareUpgrade) {
    /**
     * Head "1.2" with product "3.4" gives "1.2 - 3.4"; with only one part, only its version
     * appears, with no separator.
     */
    val text: String = buildString {
        val v1 = value.head
        val v2 = value.product
        if (v1 != null) {
            append(v1.version)
        }
        if (v2 != null && v1 != null) {
            append(" - ")
        }
        if (v2 != null) {
            append(v2.version)
        }
    }
    /**
     * When both parts exist, the later releasedAt wins; on equal dates head is chosen, which gives
     * the same date.
     */
    val releaseDate: LocalDate = when {
        value.head != null && value.product == null -> value.head.releasedAt
        value.head == null && value.product != null -> value.product.releasedAt
        value.head != null && value.product != null ->
            (if (value.head.releasedAt >= value.product.releasedAt)
                value.head
            else value.product).releasedAt

        else -> throw RuntimeException("Unknown release date")
    }

    // Missing translations fall back to the English text
    val changelog = Changelog(
        en = joinNonBlank(value.head?.changelog?.en, value.product?.changelog?.en),
        da = joinNonBlank(value.head?.changelog?.da ?: value.head?.changelog?.en, value.product?.changelog?.da ?: value.product?.changelog?.en),
        de = joinNonBlank(value.head?.changelog?.de ?: value.head?.changelog?.en, value.product?.changelog?.de ?: value.product?.changelog?.en),
        es = joinNonBlank(value.head?.changelog?.es ?: value.head?.changelog?.en, value.product?.changelog?.es ?: value.product?.changelog?.en),
        fi = joinNonBlank(value.head?.changelog?.fi ?: value.head?.changelog?.en, value.product?.changelog?.fi ?: value.product?.changelog?.en),
        fr = joinNonBlank(value.head?.changelog?.fr ?: value.head?.changelog?.en, value.product?.changelog?.fr ?: value.product?.changelog?.en),
        it = joinNonBlank(value.head?.changelog?.it ?: value.head?.changelog?.en, value.product?.changelog?.it ?: value.product?.changelog?.en),
        nb = joinNonBlank(value.head?.changelog?.nb ?: value.head?.changelog?.en, value.product?.changelog?.nb ?: value.product?.changelog?.en),
        nl = joinNonBlank(value.head?.changelog?.nl ?: value.head?.changelog?.en, value.product?.changelog?.nl ?: value.product?.changelog?.en),
        pl = joinNonBlank(value.head?.changelog?.pl ?: value.head?.changelog?.en, value.product?.changelog?.pl ?: value.product?.changelog?.en),
        ru = joinNonBlank(value.head?.changelog?.ru ?: value.head?.changelog?.en, value.product?.changelog?.ru ?: value.product?.changelog?.en),
        sv = joinNonBlank(value.head?.changelog?.sv ?: value.head?.changelog?.en, value.product?.changelog?.sv ?: value.product?.changelog?.en)
    )

    /**
     * The separator depends only on a being non-null, so a = "" and b = "x" first gives "\n\nx",
     * which trim reduces to "x". Both null, or only whitespace, yields null.
     */
    private fun joinNonBlank(a: String?, b: String?): String? =
        buildString {
            a?.let { append(a) }
            if (b != null) {
                b.let {
                    if (a != null)
                        append("\n\n")
                    append(b)
                }
            }
        }.trim().ifBlank { null }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Firmware::class.java != other?.javaClass) return false
        other as Firmware
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "Firmware(value=$value)"

    /**
     * A language is null when neither part has text for it or an English fallback.
     */
    data class Changelog(
        val en: String?,
        val da: String?,
        val de: String?,
        val es: String?,
        val fi: String?,
        val fr: String?,
        val it: String?,
        val nb: String?,
        val nl: String?,
        val pl: String?,
        val ru: String?,
        val sv: String?
    )
}
