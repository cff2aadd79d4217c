/*
 * Builds a cell from the cell_image_text layout. Its text is set at once from a string resource,
 * while its raw-resource image loads in a coroutine tied to the parent's lifecycle owner, which
 * reads the ImageView stored in a field.
 */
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

internal class ImageTextCell(
    @RawRes private val imageResId: Int,
    @StringRes private val textResId: Int
) : ViewFactory() {
    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.cell_image_text, parent, false
        )
        view.findViewById<ImageView>(R.id.cell_image_text_image).let { this.imageView = it }
        // Inside this lambda, view is the TextView and shadows the inflated root that is returned
        // below.
        view.findViewById<TextView>(R.id.cell_image_text_text).let { view ->
            parent.findViewTreeLifecycleOwner()?.apply {
                // If the parent has no view-tree lifecycle owner, no coroutine starts and the
                // image is never loaded.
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
