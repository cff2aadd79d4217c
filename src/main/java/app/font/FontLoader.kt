package app.font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads the app's fonts from res/font. */
object FontLoader {
    fun load(context: Context, font: Int): Typeface? = ResourcesCompat.getFont(context, font)
}
