package ar.calnovan

import android.graphics.Point
import android.util.Size
import android.view.View
import com.google.ar.core.Frame

/*
 * The AR helpers (ArFrameUtilsKt, ViewUtilsKt) as the Kotlin measurement calls them, on their receivers.
 */

fun Frame.hitPose(point: Point) = ArFrameUtilsKt.hitPose(this, point)

fun Frame.farthestUpwardPlane() = ArFrameUtilsKt.farthestUpwardPlane(this)

fun View.centerPoint(): Point = ViewUtilsKt.centerPoint(this)

fun View.viewSize(): Size = ViewUtilsKt.viewSize(this)

fun View.onNextPreDraw(callback: () -> Unit) = ViewUtilsKt.onNextPreDraw(this, callback)
