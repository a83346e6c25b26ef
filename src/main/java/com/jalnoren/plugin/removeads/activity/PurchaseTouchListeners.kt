/*
 * Declares five empty subclasses of the scale-and-sound touch listener, one per purchase-page
 * button, so each button has its own listener type with identical behavior.
 */
package com.jalnoren.plugin.removeads.activity

import com.ralbetec.jalnoren.utils.BBAnimatorUtil

/**
 * 购买页各按钮的按压效果（缩放与音效）
 */
class PurchaseTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()

class UnlockAllTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()

class RemoveAdsTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()

class UnlockTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()

class WatchAdTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()
