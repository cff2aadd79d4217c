package neumorphic

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.elnerel.mission.R
import com.elnerel.mission.core.view.buttons.internal.NeumorphicShadowView

/**
 * A neumorphic surface shaped as a rectangle with rounded corners filling the view.
 */
open class RoundRectNeumorphicBase(context: Context, attrs: AttributeSet?) : NeumorphicShadowView(context, attrs) {
    private val radius = resources.getDimension(R.dimen.DIMEN_cornerRadius)
    private val outline = Path()

    override fun getClipPath(): Path = outline.apply {
        reset()
        addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
    }

    fun containsPoint(x: Float, y: Float) = isPointInside(x, y)

    /** Redraws the surface after its style changed. */
    fun refreshStyle() = refresh()
}
