/*
 * Shows a full-area loading overlay whose text cycles through one, two and three dots while it is
 * visible. showLoading makes the view visible and starts an RxJava interval that updates the dot
 * text on the main thread every 200 ms, and hideLoading cancels that subscription and hides the
 * view. The isDismiss flag and the subscription field are shared by all methods and decide whether
 * a timer may start. Detaching from the window stops the timer and records that it was paused, so
 * attaching again can restart it.
 */
package com.ralbetec.jalnoren.subscribe.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView
import com.ralbetec.jalnoren.subscribe.databinding.SubsLayoutBaseLoadingBinding
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SubscribeBaseLoadingView @JvmOverloads constructor(
    mContext: Context,
    mAttrs: AttributeSet? = null,
    mDefStyleAttr: Int = 0
) : AutoLinearLayout(mContext, mAttrs, mDefStyleAttr), ISubscribeLoadingView {
    /**
     * Inflated and attached as a property initializer, so the binding exists before the init block
     * sets the progress tint.
     */
    private val binding: SubsLayoutBaseLoadingBinding =
        SubsLayoutBaseLoadingBinding.inflate(LayoutInflater.from(context), this, true)
    private var subscription: Subscription? = null
    /**
     * Set by hideLoading and cleared by showLoading; while true, no timer can start, even after a
     * reattach.
     */
    private var isDismiss: Boolean = false
    /**
     * Counts timer ticks; onNext folds it into 0..2 before building the dot string.
     */
    private var index: Int = 0
    /**
     * True only when a detach stopped a running timer, so onAttachedToWindow restarts only what
     * was running before.
     */
    private var pausedOnDetach: Boolean = false

    init {
        binding.loadingView.indeterminateTintList =
            ContextCompat.getColorStateList(context, R.color.subs_white)

        setOnClickListener { view: View? -> onInitClick(view) }
    }

    // Swallows clicks so they do not reach the views underneath
    private fun onInitClick(view: View?) {

    }

    override fun setOnCloseClick(listener: View.OnClickListener) {
        super.setOnCloseClick(listener)
    }

    private fun startCountDown() {
        // Starts nothing unless the view is visible and not dismissed, and nothing if a timer
        // already exists, so repeated calls never create two intervals.
        if (visibility != View.VISIBLE || isDismiss || subscription != null) {

        } else {
            this.subscription = Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any?>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(o: Any?) {
                        this.onNext((o as Number).toLong())
                    }

                    fun onNext(t: Long) {
                        // A tick already queued on the main thread can arrive after hideLoading or
                        // a detach cleared or cancelled the subscription; this drops it.
                        if (subscription == null || subscription!!.isUnsubscribed) {
                            return
                        }

                        // Trace: index 0 gives ".", 1 gives "..", 2 gives "...", then 3 folds back
                        // to 0 and gives "." again, one full cycle every 600 ms.
                        index %= 3
                        var value = ""
                        var i = 0
                        while (i <= index) {
                            value += "."
                            i++
                        }
                        binding.loadingTextPoint.text = value
                        index++
                    }
                })

        }
    }

    override fun showLoading() {
        // Cleared before the visibility change so that startCountDown's guard lets the timer
        // start.
        isDismiss = false
        visibility = View.VISIBLE
        startCountDown()
    }

    override fun hideLoading() {
        // Repeated calls return here, so the view is only hidden once per showLoading.
        if (isDismiss) {
            return
        }

        isDismiss = true

        if (subscription != null) {
            subscription!!.unsubscribe()
            subscription = null
        }

        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (pausedOnDetach) {
            pausedOnDetach = false
            // startCountDown still checks visibility and isDismiss, so a view hidden while
            // detached does not resume.
            startCountDown()
        }
    }

    override fun onDetachedFromWindow() {
        if (subscription != null) {
            subscription!!.unsubscribe()
            subscription = null
            pausedOnDetach = true
        }
        super.onDetachedFromWindow()
    }
}
