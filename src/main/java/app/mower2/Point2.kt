package app.mower2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The encoded key for coverage is "wifi"; changing either serial name breaks reading existing
 * points.
 */
@Serializable
@SerialName("com.positecgroup.weed.Point")
data class Point2(val x:Double, val y:Double, @SerialName("wifi") val coverage:Boolean) {
    // The serialized type is named "Point", so the text form uses that name too
    override fun toString(): String = "Point(x=$x, y=$y, coverage=$coverage)"
}
