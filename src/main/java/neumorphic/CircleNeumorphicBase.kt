package neumorphic

import android.content.Context
import android.graphics.Path
import android.util.AttributeSet
import com.elnerel.mission.core.view.buttons.internal.NeumorphicShadowView

/**
 * A neumorphic surface shaped as the largest circle centred in the view.
 */
open class CircleNeumorphicBase(context: Context, attrs: AttributeSet?) : NeumorphicShadowView(context, attrs) {
    private val outline = Path()

    override fun getClipPath(): Path = outline.apply {
        reset()
        addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
    }

    fun containsPoint(x: Float, y: Float) = isPointInside(x, y)

    /** Redraws the surface after its style changed. */
    fun refreshStyle() = refresh()
}
