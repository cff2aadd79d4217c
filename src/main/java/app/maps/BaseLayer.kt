/*
 * Holds a serializable map base layer made of a summary, which is an anchor coordinate plus a
 * resolution, and a list of contours, with type defaulting to "base". Equality and hashing go by
 * value over summary and contours only, so two layers that differ only in type count as equal.
 */
package app.maps

import app.cache2.Contour
import app.cache2.Coordinate
import kotlinx.serialization.Serializable

@Serializable
class BaseLayer(
    val summary: Summary,
    val contours: List<Contour>,
    override val type: String = "base"
) : Layer {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseLayer) return false

        if (summary != other.summary) return false
        if (contours != other.contours) return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, using the usual 31 multiplier, so equal
     * layers hash alike.
     */
    override fun hashCode(): Int {
        var result = summary.hashCode()
        result = 31 * result + contours.hashCode()
        return result
    }

    override fun toString(): String {
        return "BaseLayer(summary=$summary, contours=$contours)"
    }

    @Serializable
    class Summary(
        val anchor: Coordinate,
        val resolution: Int,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Summary) return false

            if (anchor != other.anchor) return false
            if (resolution != other.resolution) return false

            return true
        }

        /**
         * As in the outer class, the hash matches equals by using anchor and resolution.
         */
        override fun hashCode(): Int {
            var result = anchor.hashCode()
            result = 31 * result + resolution.hashCode()
            return result
        }

        override fun toString(): String {
            return "Summary(anchor=$anchor, resolution=$resolution)"
        }
    }
}
