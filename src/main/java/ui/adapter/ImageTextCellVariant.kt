package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.R
import app.device.launchForOwner
import app.ui.util.loadImageResource

internal class ImageTextCellVariant(
    @RawRes private val imageResId: Int,
    @StringRes private val textResId: Int
) : ViewFactory() {
    /**
     * Inflates without attaching (attachToRoot is false), so the caller is left to add the
     * returned view to parent.
     */
    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.cell_image_text_variant,
                parent, false
            )
        // The ImageView is kept in a field because the image load below runs later, inside a
        // coroutine, rather than during this call.
        view.findViewById<ImageView>(R.id.cell_image_text_variant_image).let { this.imageView = it }
        // In this lambda, view names the TextView and shadows the layout root that createView
        // returns.
        view.findViewById<TextView>(R.id.cell_image_text_variant_text).let { view ->
            parent.findViewTreeLifecycleOwner()?.apply {
                // This runs only when parent has a view-tree lifecycle owner; without one the text
                // is still set but the image stays empty.
                launchForOwner {
                    imageView?.loadImageResource(imageResId)
                }
            }
            view.text = parent.context.getString(textResId)
        }

        this.parent = parent
        return view
    }

    private var parent: ViewGroup? = null
    private var imageView: ImageView? = null
}
