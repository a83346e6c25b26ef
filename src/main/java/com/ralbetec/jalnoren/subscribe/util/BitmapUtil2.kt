/*
 * Decodes bitmaps from app assets or file paths and returns null instead of throwing when reading
 * or memory fails. decodeSampledFile first reads only the image bounds, then
 * computeInitialSampleSize and calculateSampleSize turn them into a downscale factor before the
 * real decode. decodeFile decodes at full size, and loadAssetBitmap uses the smaller RGB_565
 * format.
 */
package com.ralbetec.jalnoren.subscribe.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.io.InputStream
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.sqrt

object BitmapUtil2 {
    /**
     * A value of -1 for either limit means no limit. lowerBound is the smallest factor that keeps
     * the pixel count within maxNumOfPixels, and upperBound is the largest that keeps both sides
     * at least minSideLength. When they conflict, the lower bound wins.
     */
    private fun computeInitialSampleSize(options: BitmapFactory.Options, minSideLength: Int, maxNumOfPixels: Int): Int {
        val w = options.outWidth.toDouble()
        val h = options.outHeight.toDouble()
        val lowerBound = if (maxNumOfPixels == -1) 1 else ceil(sqrt(w * h / maxNumOfPixels)).toInt()
        val upperBound = if (minSideLength == -1) 128 else min(
            floor(w / minSideLength), floor(h / minSideLength)).toInt()

        if (upperBound < lowerBound) {

            return lowerBound
        }

        return if (maxNumOfPixels == -1 && minSideLength == -1) 1 else if (minSideLength == -1) lowerBound else upperBound
    }

    private fun calculateSampleSize(options: BitmapFactory.Options, minSideLength: Int, maxNumOfPixels: Int): Int {
        val initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels)
        var roundedSize: Int
        // Factors up to 8 round up to the next power of two (3 becomes 4, 5 becomes 8), and larger
        // ones round up to a multiple of 8 (9 becomes 16).
        if (initialSize <= 8) {
            roundedSize = 1
            while (roundedSize < initialSize) {
                roundedSize = roundedSize shl 1
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8
        }
        return roundedSize
    }

    fun loadAssetBitmap(context: Context, fileName: String?): Bitmap? {
        val opts = BitmapFactory.Options()
        opts.inPreferredConfig = Bitmap.Config.RGB_565
        opts.inPurgeable = true
        opts.inInputShareable = true
        var `is`: InputStream? = null
        var bmp: Bitmap? = null
        try {
            val am = context.assets
            // fileName must be non-null, because the !! throws NullPointerException, which the
            // IOException handler does not catch.
            `is` = am.open(fileName!!)
            bmp = BitmapFactory.decodeStream(`is`, null, opts)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The stream is closed in finally, so it is released whether decoding succeeded or an
            // IOException left bmp null.
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return bmp
    }

    fun decodeSampledFile(imagePath: String?): Bitmap? {
        var bm: Bitmap? = null
        if (null != imagePath && "" != imagePath) {
            try {
                val opt = BitmapFactory.Options()
                // This pass only fills outWidth and outHeight and does not allocate pixels.
                opt.inJustDecodeBounds = true
                BitmapFactory.decodeFile(imagePath, opt)
                // For a 4000x3000 image, minSide is 1500 and maxPixels is 3,000,000. The lower
                // bound is ceil(sqrt(4)) = 2 and the upper bound is min(2, 2) = 2, which rounds to
                // 2, so the decode is 2000x1500.
                opt.inSampleSize = calculateSampleSize(opt, min(opt.outWidth / 2, opt.outHeight / 2),
                    opt.outWidth / 2 * (opt.outHeight / 2))
                opt.inJustDecodeBounds = false
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888
                opt.inPurgeable = true
                opt.inInputShareable = true
                bm = BitmapFactory.decodeFile(imagePath, opt)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }

        }
        return bm
    }

    fun decodeFile(imagePath: String?): Bitmap? {
        var bm: Bitmap? = null
        if (null != imagePath && "" != imagePath) {
            try {
                val opt = BitmapFactory.Options()
                opt.inJustDecodeBounds = false
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888
                opt.inPurgeable = true
                opt.inInputShareable = true
                bm = BitmapFactory.decodeFile(imagePath, opt)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }

        }
        return bm
    }
}
