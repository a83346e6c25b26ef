/*
 * Converts design-unit sizes, margins, paddings and text sizes into pixels and writes them onto
 * views. Values are multiplied by a factor from AutoLayoutConfig.scaleFor, chosen by a key: null
 * for the default factor, or the view's own key when it implements AutoLayoutListener. The result
 * is then rounded through toPixels, truncated with toInt, or returned as an unrounded Float. Most
 * entry points forward to a few workers: setLinearMargins, setRelativeMargins, the size-and-margin
 * setters, setViewMarginsAndPadding and the scale helpers. The setters change the view's layout
 * params in place and assign them back, which makes the view request a new layout.
 */
package com.taldavex.magina.autolayout.util

import android.content.res.Configuration
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.AutoLayoutConfig
import com.taldavex.magina.autolayout.util.AutoLayoutLog.debug
import com.taldavex.magina.autolayout.listener.AutoLayoutListener
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Utility class to automatically adapt views according to AutoLayoutConfig
 */
class ViewLayouts {
    companion object LayoutApplier {

        @JvmStatic
		@JvmOverloads
		fun setLinearLeftTopRightMargins(v: View?, ml: Float, mt: Float, mr: Float) {
		    // The bottom margin and the key take setLinearMargins' defaults, so the bottom margin
		    // keeps its current value and the default scale applies.
		    setLinearMargins(v, ml, mt, mr)
		}

        @JvmStatic
		@JvmOverloads
		fun setLinearLeftTopMargins(v: View?, ml: Float, mt: Float) {
		    // Right and bottom are passed as 0, so they keep their current values.
		    setLinearMargins(v, ml, mt)
		}

        @JvmStatic
		@JvmOverloads
		fun setLinearLeftMargin(v: View?, ml: Float) {
		    // Only the left margin changes; the other three are passed as 0 and kept.
		    setLinearMargins(v, ml)
		}

        @JvmStatic
        @JvmOverloads
        fun setLinearMargins(v: View?, ml: Float = 0f, mt: Float = 0f, mr: Float = 0f, mb: Float = 0f, key: String? = null) {
            // Precondition: v is non-null and its layout params are MarginLayoutParams, or the
            // cast throws. The same object is mutated and then reassigned below so the view picks
            // up the change.
            val lp: MarginLayoutParams = v?.layoutParams as MarginLayoutParams
            val scale: Float = AutoLayoutConfig.scaleFor(key)
            // A 0 argument means leave that margin as it is, so this method cannot set a margin to
            // exactly 0. Any other value is scaled and rounded: ml = 12 at scale 1.5 gives 18.0,
            // which becomes 18.
            lp.setMargins(
                if (ml == 0f) lp.leftMargin else toPixels(ml * scale),
                if (mt == 0f) lp.topMargin else toPixels(mt * scale),
                if (mr == 0f) lp.rightMargin else toPixels(mr * scale),
                if (mb == 0f) lp.bottomMargin else toPixels(mb * scale)
            )
            v?.layoutParams = lp
        }

        @JvmStatic
		@JvmOverloads
		fun applyLinearMargins(v: View?, ml: Float, mt: Float, mr: Float, mb: Float) {
		    // Same as setLinearMargins with all four values and the default scale key.
		    setLinearMargins(v, ml, mt, mr, mb)
		}

        @JvmStatic
		@JvmOverloads
		fun setRelativeLeftMargin(v: View?, ml: Float) {
		    setRelativeMargins(v, ml)
		}

        @JvmStatic
		@JvmOverloads
		fun setRelativeLeftTopRightMargins(v: View?, ml: Float, mt: Float, mr: Float) {
		    setRelativeMargins(v, ml, mt, mr)
		}

        @JvmStatic
		@JvmOverloads
		fun setRelativeMarginsAll(v: View?, ml: Float, mt: Float, mr: Float, mb: Float) {
		    setRelativeMargins(v, ml, mt, mr, mb)
		}

        @JvmStatic
		@JvmOverloads
		fun setRelativeLeftTopMargins(v: View?, ml: Float, mt: Float) {
		    setRelativeMargins(v, ml, mt)
		}

        @JvmStatic
        @JvmOverloads
        fun setRelativeMargins(v: View?, ml: Float = 0f, mt: Float = 0f, mr: Float = 0f, mb: Float = 0f, key: String? = null) {
            // Same logic as setLinearMargins: 0 keeps the current margin, and other values are
            // scaled and rounded. Only MarginLayoutParams fields are used, none specific to
            // RelativeLayout.
            val lp: MarginLayoutParams = v?.layoutParams as MarginLayoutParams
            val scale: Float = AutoLayoutConfig.scaleFor(key)
            lp.setMargins(
                if (ml == 0f) lp.leftMargin else toPixels(ml * scale),
                if (mt == 0f) lp.topMargin else toPixels(mt * scale),
                if (mr == 0f) lp.rightMargin else toPixels(mr * scale),
                if (mb == 0f) lp.bottomMargin else toPixels(mb * scale)
            )
            v?.layoutParams = lp
        }

        @JvmStatic
        @JvmOverloads
        fun setRelativeSize(v: View?, w: Float, h: Float) {
            // A null key selects the default scale factor.
            setRelativeSizeKeyed(v, w, h, null)
        }

        @JvmStatic
        @JvmOverloads
        fun setRelativeSizeMarginsKeyed(
            v: View?,
            w: Float,
            h: Float,
            ml: Float,
            mt: Float,
            mr: Float,
            mb: Float,
            key: String? = null
        ) {
            val lp: MarginLayoutParams = v?.layoutParams as MarginLayoutParams
            val scale: Float = AutoLayoutConfig.scaleFor(key)
            // A width or height of 0 keeps the current dimension, unlike the margins below.
            if (w != 0f) {
                lp.width = toPixels(w * scale)
            }
            if (h != 0f) {
                lp.height = toPixels(h * scale)
            }
            // Margins are always overwritten here; a 0 margin becomes 0 pixels because toPixels(0)
            // is 0.
            lp.setMargins(toPixels(ml * scale), toPixels(mt * scale), toPixels(mr * scale), toPixels(mb * scale))
            v?.layoutParams = lp
        }

        @JvmStatic
        @JvmOverloads
        fun setRelativeSizeMargins(
            v: View?,
            w: Float,
            h: Float,
            ml: Float,
            mt: Float,
            mr: Float,
            mb: Float
        ) {
            // Forwards with a null key, which means the default scale.
            setRelativeSizeMarginsKeyed(v, w, h, ml, mt, mr, mb)
        }

        @JvmStatic
        @JvmOverloads
        fun setRelativeSizeKeyed(v: View?, w: Float, h: Float, key: String? = null) {
            // Same as setRelativeSizeMarginsKeyed but leaves the margins untouched.
            val lp: MarginLayoutParams = v?.layoutParams as MarginLayoutParams
            val scale: Float = AutoLayoutConfig.scaleFor(key)
            if (w != 0f) {
                lp.width = toPixels(w * scale)
            }
            if (h != 0f) {
                lp.height = toPixels(h * scale)
            }
            v?.layoutParams = lp
        }

        @JvmStatic
        @JvmOverloads
		fun setRelativeSizeRelativeMargins(
			v: View?, w: Float, h: Float, ml: Float, mt: Float, mr: Float, mb: Float
		) {
			val lp: MarginLayoutParams = v?.layoutParams as MarginLayoutParams
			// Always the default scale; this method takes no key.
			val scale = AutoLayoutConfig.scaleFor(null)
			if (w != 0f) lp.width = toPixels(w * scale)
			if (h != 0f) lp.height = toPixels(h * scale)
			// Left and right are zeroed first, then marginStart and marginEnd carry ml and mr. The
			// horizontal margins therefore follow layout direction, so in an RTL layout ml ends up
			// on the right.
			lp.setMargins(0, toPixels(mt * scale), 0, toPixels(mb * scale))
			lp.marginStart = toPixels(ml * scale)
			lp.marginEnd = toPixels(mr * scale)
			v?.layoutParams = lp
		}

		/**
		 * Returns the view's scaleAllKey when the view implements AutoLayoutListener. Any other
		 * view, or null, gets an empty string, which callers then pass to scaleFor as the key.
		 */
		fun getScaleKey(v: View?): String {
		    if (v is AutoLayoutListener) {
		        return v.scaleAllKey
		    }
		    return ""
		}

		/**
		 * Scales n by the factor keyed to this view and returns an unrounded Float.
		 */
		fun scaleIntForView(n: Int, view: View?): Float {
		    val key = getScaleKey(view)
		    return scaleIntKeyed(n, key)
		}

        @JvmStatic
		@JvmOverloads
		fun resetRelativeMargins(v: View?) {
			// All margins default to 0, and 0 means keep the current value, so this reassigns the
			// view's current margins unchanged.
			setRelativeMargins(v)
		}

        @JvmStatic
		@JvmOverloads
		fun resetLinearMargins(v: View?) {
			// As in resetRelativeMargins, every margin keeps its current value.
			setLinearMargins(v)
		}

        @JvmStatic
        @JvmOverloads
        fun setLinearSize(v: View?, w: Float, h: Float) {
            // The default key of null selects the default scale.
            setLinearSizeKeyed(v, w, h)
        }

        @JvmStatic
        @JvmOverloads
        fun setLinearSizeKeyed(v: View?, w: Float, h: Float, key: String? = null) {
            val lp: MarginLayoutParams = v?.layoutParams as MarginLayoutParams
            val scale: Float = AutoLayoutConfig.scaleFor(key)
            if (w != 0f) {
                lp.width = toPixels(w * scale)
            }
            if (h != 0f) {
                lp.height = toPixels(h * scale)
            }
            v?.layoutParams = lp
        }

        @JvmStatic
		fun setLinearSizeRelativeMargins(
			v: View?, w: Float, h: Float, ml: Float, mt: Float, mr: Float, mb: Float
		) {
			val lp: MarginLayoutParams = v?.layoutParams as MarginLayoutParams
			val scale = AutoLayoutConfig.scaleFor(null)
			if (w != 0f) lp.width = toPixels(w * scale)
			if (h != 0f) lp.height = toPixels(h * scale)
			// Same start/end handling as setRelativeSizeRelativeMargins, using the default scale.
			lp.setMargins(0, toPixels(mt * scale), 0, toPixels(mb * scale))
			lp.marginStart = toPixels(ml * scale)
			lp.marginEnd = toPixels(mr * scale)
			v?.layoutParams = lp
		}

        @JvmStatic
        @JvmOverloads
        fun setLinearSizeMargins(v: View?, w: Float, h: Float, ml: Float, mt: Float, mr: Float, mb: Float, key: String? = null) {
            val lp: MarginLayoutParams = v?.layoutParams as MarginLayoutParams
            val scale: Float = AutoLayoutConfig.scaleFor(key)
            if (w != 0f) {
                lp.width = toPixels(w * scale)
            }
            if (h != 0f) {
                lp.height = toPixels(h * scale)
            }
            // All four margins are always written, so 0 becomes a 0-pixel margin.
            lp.setMargins(toPixels(ml * scale), toPixels(mt * scale), toPixels(mr * scale), toPixels(mb * scale))
            v?.layoutParams = lp
        }

        @JvmStatic
		@JvmOverloads
		fun setLinearSizeMarginsDefault(v: View?, w: Float, h: Float, ml: Float, mt: Float, mr: Float, mb: Float) {
			setLinearSizeMargins(v, w, h, ml, mt, mr, mb)
		}

        @JvmStatic
        @JvmOverloads
        fun setFrameSizeMargins(v: View?, w: Float, h: Float, ml: Float, mt: Float, mr: Float, mb: Float, key: String? = null) {
            // Same behaviour as setLinearSizeMargins: 0 keeps the width or height, while margins
            // are always overwritten.
            val lp: MarginLayoutParams = v?.layoutParams as MarginLayoutParams
            val scale: Float = AutoLayoutConfig.scaleFor(key)
            if (w != 0f) {
                lp.width = toPixels(w * scale)
            }
            if (h != 0f) {
                lp.height = toPixels(h * scale)
            }
            lp.setMargins(toPixels(ml * scale), toPixels(mt * scale),
                toPixels(mr * scale),
                toPixels(mb * scale)
            )
            v?.layoutParams = lp
        }

        @JvmStatic
		@JvmOverloads
		fun setFrameSizeMarginsDefault(v: View?, w: Float, h: Float, ml: Float, mt: Float, mr: Float, mb: Float) {
			setFrameSizeMargins(v, w, h, ml, mt, mr, mb)
		}

        @JvmStatic
        @JvmOverloads
        fun setFrameSize(v: View?, w: Float, h: Float, key: String? = null) {
            val lp: MarginLayoutParams = v?.layoutParams as MarginLayoutParams
            val scale: Float = AutoLayoutConfig.scaleFor(key)
            if (w != 0f) {
                lp.width = toPixels(w * scale)
            }
            if (h != 0f) {
                lp.height = toPixels(h * scale)
            }
            v?.layoutParams = lp
        }

        @JvmStatic
		fun setFrameSizeRelativeMargins(
			v: View?, w: Float, h: Float, ml: Float, mt: Float, mr: Float, mb: Float
		) {
			val lp: MarginLayoutParams = v?.layoutParams as MarginLayoutParams
			val scale = AutoLayoutConfig.scaleFor(null)
			if (w != 0f) lp.width = toPixels(w * scale)
			if (h != 0f) lp.height = toPixels(h * scale)
			// Same start/end handling as setRelativeSizeRelativeMargins.
			lp.setMargins(0, toPixels(mt * scale), 0, toPixels(mb * scale))
			lp.marginStart = toPixels(ml * scale)
			lp.marginEnd = toPixels(mr * scale)
			v?.layoutParams = lp
		}

        @JvmStatic
		@JvmOverloads
		fun setFrameSizeDefault(v: View?, w: Float, h: Float) {
			setFrameSize(v, w, h)
		}

        @JvmStatic
		fun addRelativeRule(v: View, verb: Int) {
			val p: RelativeLayout.LayoutParams = v.layoutParams as RelativeLayout.LayoutParams
			// -1 is RelativeLayout.TRUE, the anchor value for verbs that take no sibling id, such
			// as ALIGN_PARENT_TOP. The view's params must be RelativeLayout.LayoutParams, or the
			// cast above throws.
			p.addRule(verb, -1)
			v.layoutParams = p
		}

        @JvmStatic
		@JvmOverloads
		fun setTextSize(tv: TextView?, size: Int, key: String? = null) {
            if (tv == null) {
                debug("adapterTextSize, tv=null")
                return
            }
            val scale: Float = AutoLayoutConfig.scaleFor(key)
            // COMPLEX_UNIT_PX makes TextView use the value as raw pixels, so no sp density is
            // added on top of the scale; size 14 at scale 2 gives 28 px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(size * scale).toFloat())
        }

        @JvmStatic
		@JvmOverloads
		fun setTextSizeDefault(tv: TextView?, size: Int) {
			setTextSize(tv, size)
		}

        @JvmStatic
		fun isRtlLayout(v: View?): Boolean {
			if (v == null) {
				return false
			}
			// getLayoutDirection gives the final direction only once it is resolved. Until then,
			// the direction in the resource configuration is used instead.
			if (v.isLayoutDirectionResolved()) {
				return v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
			}
			val config: Configuration = v.context.resources.configuration
			return config.layoutDirection == View.LAYOUT_DIRECTION_RTL
		}

		/** Sets padding, scaled by the default factor. */
        @JvmStatic
        fun setPadding(v: View?, left: Float, top: Float, right: Float, bottom: Float) {
            if (v == null) {
                debug("setViewPadding, v=null")
                return
            }
            // Padding uses the default scale and toPixels rounding, not the view's own key.
            val pl = toPixelsScaled(left)
            val pt = toPixelsScaled(top)
            val pr = toPixelsScaled(right)
            val pb = toPixelsScaled(bottom)
            v.setPadding(pl, pt, pr, pb)
        }

        /** Sets start/top/end/bottom padding, scaled by the default factor. */
        @JvmStatic
		fun setPaddingRelative(v: View, left: Float, top: Float, right: Float, bottom: Float) {
			// left and right are applied as start and end, so in an RTL layout they swap sides.
			v.setPaddingRelative(
				toPixelsScaled(left),
				toPixelsScaled(top),
				toPixelsScaled(right),
				toPixelsScaled(bottom)
			)
		}

		/** Set view sizes plus optional margin/padding rectangles from AutoLayout. */
		@JvmStatic
		fun setViewMarginsAndPadding(
			v: View?, w: Float, h: Float,
			marginRectF: RectF? = null,
			paddingRectF: RectF? = null
		) {
			if (v == null) {
				debug("setViewMP, v=null")
				return
			}
			// A view not yet added to a parent may have no layout params; WRAP_CONTENT
			// MarginLayoutParams are created in that case.
			var layoutParams = v.layoutParams
			if (layoutParams == null) {
				layoutParams = MarginLayoutParams(
					MarginLayoutParams.WRAP_CONTENT,
					MarginLayoutParams.WRAP_CONTENT
				)
			}
			// Unlike most setters here, the scale key comes from the view itself.
			val key = getScaleKey(v)
			// Positive sizes are scaled and then truncated with toInt, not rounded, so 10.7
			// becomes 10. Values equal to MATCH_PARENT (-1) or WRAP_CONTENT (-2) are copied
			// through, and 0 or any other value leaves the size unchanged.
			if (w > 0) {
				layoutParams.width = scaleFloatKeyed(w, key).toInt()
			} else if (w.toInt() == ViewGroup.LayoutParams.MATCH_PARENT) {
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
			} else if (w.toInt() == ViewGroup.LayoutParams.WRAP_CONTENT) {
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
			}
			if (h > 0) {
				layoutParams.height = scaleFloatKeyed(h, key).toInt()
			} else if (h.toInt() == ViewGroup.LayoutParams.MATCH_PARENT) {
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
			} else if (h.toInt() == ViewGroup.LayoutParams.WRAP_CONTENT) {
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
			}
			// Params of a type without margins still get the size, but the margin rectangle is
			// skipped.
			if (layoutParams is MarginLayoutParams && marginRectF != null) {
				layoutParams.setMargins(
					scaleFloatKeyed(marginRectF.left, key).toInt(),
					scaleFloatKeyed(marginRectF.top, key).toInt(),
					scaleFloatKeyed(marginRectF.right, key).toInt(),
					scaleFloatKeyed(marginRectF.bottom, key).toInt()
				)
			}
			// Padding goes straight to the view and is also truncated rather than rounded.
			if (paddingRectF != null) {
				v.setPadding(
					scaleFloatKeyed(paddingRectF.left, key).toInt(),
					scaleFloatKeyed(paddingRectF.top, key).toInt(),
					scaleFloatKeyed(paddingRectF.right, key).toInt(),
					scaleFloatKeyed(paddingRectF.bottom, key).toInt()
				)
			}
			// Reassigning attaches any newly created params and triggers a relayout.
			v.layoutParams = layoutParams
		}

        /**
		 * Scales an int by the default scale factor.
		 */
        @JvmStatic
        @JvmOverloads
        fun scaleInt(n: Int): Float = scaleIntKeyed(n)

        @JvmStatic
        @JvmOverloads
        fun scaleIntKeyed(n: Int, key: String? = null): Float {
            val scale: Float = AutoLayoutConfig.scaleFor(key)
            // No rounding: n = 10 at scale 1.5 returns 15.0.
            return n.toFloat()*scale
        }

        @JvmStatic
        @JvmOverloads
        fun scaleFloat(f: Float): Float = scaleFloatKeyed(f)

        @JvmStatic
        @JvmOverloads
        fun scaleFloatKeyed(n: Float, key: String? = null): Float {
            val scale = AutoLayoutConfig.scaleFor(key)
            return n * scale
        }
        /**
		 * Rounds to an int (adding 0.5 and truncating);
		 * a non-zero value that rounds to 0 yields 1.
		 */
        @JvmStatic
        fun toPixels(dpFloat: Float): Int {
            val pxFloat = dpFloat
            // Example: 2.4 becomes 2.9 and truncates to 2, while 2.5 becomes 3.0 and gives 3. A
            // value of 0.3 becomes 0.8, truncates to 0 and is raised to 1, so a small non-zero
            // size does not vanish.
            var px = (pxFloat + 0.5f).toInt()
            if (px == 0 && pxFloat != 0.0f) {
                px = 1
            }
            return px
        }
        @JvmStatic
        fun toPixelsScaled(dp: Float): Int {
            // A null key selects the default scale; 20 at scale 0.75 gives 15.0, which rounds to
            // 15.
            val scale: Float = AutoLayoutConfig.scaleFor(null)
            return toPixels(dp*scale)
        }

        /** Design units to scaled pixels, rounded as toPixels does. */
        @JvmStatic
        fun toPixelsRounded(dp: Float): Int = toPixelsScaled(dp)

        /**
         * Alias of toPixelsScaled.
         */
        @JvmStatic
        fun toPx(dp: Float): Int = toPixelsScaled(dp)

        /**
         * Returns the scaled value as a Float, without rounding to whole pixels.
         */
        @JvmStatic
        @JvmOverloads
        fun toPixelsKeyed(dp: Float, key: String? = null): Float = scaleFloatKeyed(dp, key)

        /**
         * scaleSize, cp, scaleTextSize and scaleWidth all use the default key and return unrounded
         * Floats.
         */
        @JvmStatic
        fun scaleSize(n: Int): Float = scaleIntKeyed(n)

        @JvmStatic
        fun cp(n: Int): Float = scaleIntKeyed(n)

        @JvmStatic
        fun scaleTextSize(size: Int): Float = scaleIntKeyed(size)

        @JvmStatic
        fun scaleWidth(w: Float): Float = scaleFloatKeyed(w)

        /** Sets padding in design units, scaled by the default factor. */
        @JvmStatic
        fun setPaddingsDefault(v: View?, left: Float, top: Float, right: Float, bottom: Float) {
            // Delegates to setPadding, so a null view is logged and ignored.
            setPadding(v, left, top, right, bottom)
        }

        /** Size (0 keeps it) and all four margins in design units, for any margin params. */
        @JvmStatic
        fun setMargins(v: View?, w: Float, h: Float, ml: Float, mt: Float, mr: Float, mb: Float) {
            // RectF takes left, top, right and bottom, matching ml, mt, mr and mb. Padding is left
            // untouched because no padding rectangle is passed, and the margins use the view's own
            // key and are truncated.
            setViewMarginsAndPadding(v, w, h, RectF(ml, mt, mr, mb))
        }

        @JvmStatic
        fun setZeroMargins(v: View?, w: Float, h: Float, ml: Float, mt: Float, mr: Float, mb: Float) {
            // Delegates unchanged to setMargins, so 0 margins become 0-pixel margins while a 0
            // width or height is kept.
            setMargins(v, w, h, ml, mt, mr, mb)
        }

        /** Re-initialises AutoLayout with a new design width, keeping its height and orientation. */
        @JvmStatic
        fun setDesignWidth(width: Float) {
            // The call passes the current design height first, then the new width truncated to an
            // Int (375.9 becomes 375), then the current orientation.
            AutoLayout.init(AutoLayout.getDesignHeight(), width.toInt(), AutoLayout.getOrientation())
        }
    }

}
