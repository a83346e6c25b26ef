/*
 * Shows a reward video through RewardVideoController, forwarding pause, resume and destroy to it
 * and reporting the close and dismiss results back. Two flags make each report happen at most
 * once: closeReported guards the close report reached from finish or back, and dismissing guards
 * the dismiss result, which also finishes the page.
 */
package com.jalnoren.plugin.adbase.rewardvideo;

import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.adbase.R;

public class NativeRewardActivity extends BaseAppActivity implements RewardVideoListener {

    /**
     * Set by reportClose, so finish, back and a dismiss-driven finish together send onCloseClick
     * only once.
     */
    boolean closeReported = false;
    boolean dismissing = false;

    private void reportClose() {
        if (closeReported) {
            return;
        }
        closeReported = true;
        RewardVideoController.INSTANCE.onCloseClick(this);
    }

    @Override
    public void finish() {
        reportClose();
        super.finish();
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.adbase_native_interstitial_view, null);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the controller reports ready; otherwise the close is reported
        // before the page closes.
        if (!RewardVideoController.INSTANCE.isReady()) {
            reportClose();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is released before the activity's own teardown.
        RewardVideoController.INSTANCE.destroy();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        RewardVideoController.INSTANCE.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardVideoController.INSTANCE.onResume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch-down events that reach the activity are consumed here, so they never get the
        // default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts the video once the view is set up, with this page as the listener that receives
        // onAdDismiss.
        RewardVideoController.INSTANCE.showWithListener(this, this);
    }

    /**
     * 激励广告展示结束回调
     * @param award 是否能够奖励
     */
    @Override
    public void onAdDismiss(boolean award) {
        RewardVideoController.INSTANCE.log("onADDismiss isAward is " + award);
        // Ignores repeated dismiss callbacks, so the result is handed over at most once. The page
        // may already be finishing or destroyed (closed with the back key): the dismiss that the
        // release in onDestroy sends is then the result.
        if (dismissing) {
            return;
        }
        RewardVideoController.INSTANCE.log("onADDismiss start dismiss ");
        dismissing = true;
        RewardVideoController.INSTANCE.onAdDismiss(award);
        finish();
    }
}
