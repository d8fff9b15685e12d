/*
 * Puts a camera preview that fills this frame inside an oval outline sized to the view, so a
 * square view shows a circle. A CameraX Preview use case is bound to it through surfaceProvider.
 */
package com.beldato.screencastforandroid.melraDex.camera

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView

/**
 * The face cam's round camera preview: a CameraX PreviewView clipped to a circle. Touches fall
 * through the preview to this view, so the overlay can be dragged by it.
 */
class AmbFaceCamView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val previewView = PreviewView(context)

    /** Where a CameraX Preview use case sends its frames. */
    val surfaceProvider: Preview.SurfaceProvider
        get() = previewView.surfaceProvider

    init {
        addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The oval is taken from the view's size each time the outline is built. A 200 by
                // 200 view gets a circle 200 across, and a 300 by 200 view gets an ellipse.
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        // Without this the outline only shapes the shadow; with it, the preview's corners are
        // clipped away.
        clipToOutline = true
    }
}
