/*
 * Collects view and bitmap helpers for the shop screens. It covers text measuring used to widen
 * buttons, grayscale and alpha-only bitmap copies, a press-to-shrink touch animation and tablet
 * detection. Images load either through Glide from a path or from a resource tiled into a strip
 * sized from the screen. The width and height setters all go through setViewWidthAndHeight, where
 * a zero argument means "leave unchanged".
 */
package com.ralbetec.jalnoren.eshop.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.taldavex.magina.autolayout.AutoLayout

object UIUtils {
    private var totalMem: Long = -1
    private var phoneLevel = 0
    private var runningPhoneLevel = 0
    private val TAG = UIUtils::class.java.simpleName

    //将图片按屏幕短边缩放后横向平铺，生成背景图
    private fun getImageBackground(bitmap: Bitmap): Bitmap {
        val longEdge = Math.max(AutoLayout.getScreenWidth(), AutoLayout.getScreenHeight()) / 3
        val shortEdge = Math.min(AutoLayout.getScreenWidth(), AutoLayout.getScreenHeight()) / 3
        val width = (shortEdge.toFloat() / bitmap.height * bitmap.width).toInt()
        // times is the tile count. With a 1920x1080 screen the edges are 640 and 360, and a
        // 100x100 image scales to width 360. Then times = (640+360)/360 = 2.78, truncated to 2
        // tiles, so the strip is 720 wide. Adding width before dividing makes the count one more
        // than floor(longEdge/width), so the strip always exceeds longEdge.
        val times = (longEdge + width).toFloat() / width
        val resultBitmap = Bitmap.createBitmap(
            width * times.toInt(),
            shortEdge,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(resultBitmap)
        val srcRect = Rect(0, 0, bitmap.width, bitmap.height)
        for (index in 0 until times.toInt()) {
            canvas.drawBitmap(
                bitmap,
                srcRect,
                Rect(index * width, 0, (index + 1) * width, shortEdge),
                null
            )
        }
        return resultBitmap
    }

    fun calculateTextWidth(text: String, textSize: Float): Float {
        val textPaint = TextPaint()
        // Texts over 10 characters are measured one unit larger, leaving extra room on the button.
        textPaint.textSize = if (text.length > 10) textSize + 1 else textSize
        return textPaint.measureText(text)
    }

    fun fitButtonText(text: TextView, stroke: Int): Int {
        // The stroke is scaled to screen pixels and added to the measured text width as padding.
        val width = (AutoLayout.getScale() * stroke).toInt()
        val textWidth =
            calculateTextWidth(text.text.toString(), text.textSize).toInt() + width
        setViewWidth(text, textWidth)
        return textWidth
    }

    fun getLanguage(): String? {
        return LanguageUtil.getLanguage()
    }

    fun grey(bitmap: Bitmap): Bitmap {
        val newBitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(newBitmap)
        val paint = Paint()
        val cm = ColorMatrix()
        // Saturation 0 turns each pixel grey; the input bitmap is left unchanged and a new one is
        // returned.
        cm.setSaturation(0f)
        val f = ColorMatrixColorFilter(cm)
        paint.colorFilter = f
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return newBitmap
    }

    fun isTablet(context: Context): Boolean {
        // True for the large and xlarge screen size classes.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setButtonAni(view: View) {
        view.setOnTouchListener { v, event ->
            // 按下时缩小，抬起或取消时恢复
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(100)
                    .start()
            } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                v.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(100)
                    .start()
            }
            // Forwarding the event keeps the view's own press and click handling, because
            // returning true consumes the event here.
            v.onTouchEvent(event)
            true
        }
    }

    fun setButtonAniClear(view: View) {
        // Removes any touch listener, not only the one set by setButtonAni.
        view.setOnTouchListener(null)
    }

    fun setImageBackground(path: String, imageView: ImageView) {
        try {
            // Empty paths are ignored; exceptions thrown while starting the load are only logged.
            if (TextUtils.isEmpty(path)) {
                return
            }
            Glide.with(imageView).load(path).into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setImageBackground(id: Int, imageView: ImageView) {
        // The resource is tiled through getImageBackground rather than shown as it is.
        val bitmap = BitmapFactory.decodeResource(imageView.resources, id)
        setImageBackground(bitmap, imageView)
    }

    fun setImageShadow(bitmap: Bitmap, imageShadowView: ImageView) {
        // extractAlpha returns a new bitmap holding only the alpha channel, so the view shows the
        // image's opaque areas as a silhouette.
        val alphaMap: Bitmap = bitmap.extractAlpha()
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.color = Color.parseColor("#000000")
        val canvas = Canvas(alphaMap)
        canvas.drawBitmap(alphaMap, 0f, 0f, p)
        imageShadowView.setImageBitmap(alphaMap)
    }

    private fun setImageBackground(bitmap: Bitmap, imageView: ImageView) {
        imageView.setImageBitmap(getImageBackground(bitmap))
    }

    fun setViewHeight(view: View, height: Int) {
        setViewWidthAndHeight(view, 0, height)
    }

    fun setViewWidth(view: View, width: Int) {
        setViewWidthAndHeight(view, width, 0)
    }

    fun setViewWidthAndHeight(view: View, width: Int, height: Int) {
        val layoutParams = view.layoutParams
        // Zero means keep the current value, so these setters cannot set a size of 0. MATCH_PARENT
        // and WRAP_CONTENT still pass because they are negative. The view must already have layout
        // params.
        if (height != 0) {
            layoutParams.height = height
        }
        if (width != 0) {
            layoutParams.width = width
        }
        // Reassigning the params makes the view request a new layout.
        view.layoutParams = layoutParams
    }

}
