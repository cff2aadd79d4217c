@file:JvmName("ViewUtilsKt")

package app.ui.util

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import app.resources.DimenIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Turns off child and padding clipping on every ancestor of this view.
fun View.disableClipping() {
    parent ?: return

    if (parent is ViewGroup) {
        (parent as ViewGroup).run {
            clipChildren = false
            clipToPadding = false
        }
    }

    // The window root's parent is a ViewParent but not a View, so the upward climb ends there.
    if (parent is View) {
        (parent as View).disableClipping()
    }
}

fun ViewGroup.inflateView(@LayoutRes layoutId: Int): View {
    // attachToRoot is false, so this parent only supplies layout params and the caller must add
    // the returned view itself.
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}

// Loads the drawable off the main thread, then sets it on the main thread.
suspend fun ImageView.loadImageResource(@DrawableRes drawableId: Int) {
    val drawableParent = withContext(Dispatchers.IO) {
        ResourcesCompat.getDrawable(resources, drawableId, context.theme)
    }

    withContext(Dispatchers.Main.immediate) {
        setImageDrawable(drawableParent)
    }
}

// White background with rounded top corners only.
fun View.applyCardBackground() {
    background = GradientDrawable().apply {
        val corner = resources.getDimension(DimenIds.DIMEN_cornerRadius)
        // Eight values form x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top two corners are rounded.
        cornerRadii =
            floatArrayOf(corner, corner, corner, corner, 0f, 0f, 0f, 0f)

        setColor(ResourcesCompat.getColor(resources, android.R.color.white, null))

    }
}
