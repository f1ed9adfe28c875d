/*
 * Loads a model's URL into an ImageView with Coil, or shows the model's placeholder drawable when
 * there is no URL. The model is kept for readers, and release undoes a bind so the view can be
 * recycled. setCornerRadius clips the view to a rounded outline, independently of which image is
 * shown. The many bind-style names all end in setImage.
 */
package com.dravetec.components.image

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import coil.dispose
import coil.load
import com.dravetec.components.image.model.ImageModel

/**
 * An image loaded from its model's URL, showing the model's placeholder until it arrives or when
 * it fails, with optional rounded corners.
 */
open class Image @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var model: ImageModel? = null
        private set

    private var cornerRadius = 0f

    fun setImage(imageModel: ImageModel) {
        model = imageModel
        // A null description leaves the previous one in place.
        imageModel.contentDescription?.let { contentDescription = it }
        val placeholder = imageModel.placeholder
        if (imageModel.url.isNullOrEmpty()) {
            // Cancels any request from an earlier model, so its late result cannot replace the
            // placeholder.
            dispose()
            if (placeholder != null) setImageResource(placeholder) else setImageDrawable(null)
            return
        }
        load(imageModel.url) {
            // The same drawable stands for both the loading and the failed state.
            placeholder?.let {
                placeholder(it)
                error(it)
            }
        }
    }

    fun setImageModel(imageModel: ImageModel?) {
        // A null model is ignored, leaving the current image shown.
        imageModel?.let { setImage(it) }
    }

    fun setModel(imageModel: ImageModel) = setImage(imageModel)

    fun bindImage(imageModel: ImageModel?) = setImageModel(imageModel)

    fun bind(imageModel: ImageModel) = setImage(imageModel)

    fun loadImage(imageModel: ImageModel) = setImage(imageModel)

    /** Stops a pending load and clears the image, for a view that is being recycled. */
    fun release() {
        dispose()
        setImageDrawable(null)
        model = null
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        if (radius <= 0f) {
            // Turning clipping off leaves the outline provider set; a later positive radius
            // replaces it.
            clipToOutline = false
            return
        }
        // The outline reads cornerRadius each time it is computed. For example, radius 12f on a
        // 100×60 view clips to a 100×60 rectangle with 12 px corners.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
    }
}
