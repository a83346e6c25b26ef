/*
 * Builds a debug-system page with three entries for driving the rate flow by hand. The first opens
 * the rate dialog through RateManager, after the same shown-before and network checks the real
 * flow uses. The second asks a new RateRepository to show the Google in-app review on the current
 * activity. The third posts a fixed test comment and reports completion, failure or success. Every
 * outcome goes to showDebugToast, which only writes to the log under DEBUG_TAG, so results show up
 * in the log rather than on screen.
 */
package com.jalnoren.plugin.rate.manager;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugins.pao.RateManager;
import com.jalnoren.utils.NetworkUtil;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;
import com.ralbetec.jalnoren.ds.base.widget.DebugItem;

import retrofit2.Response;

public class DebugManager {

    private static final String DEBUG_TAG = "DebugManager";

    public static void showDebugMenu() {
        // A new page object is built and added on each call, and its items are created when the
        // debug system calls initItems.
        DebugSystemEntry.getModule().addPage(new DebugPage("评价", "评价调试入口") {
            @Override
            public void initItems() {
                addItem(new DebugItem("打开弹窗") {
                    @Override
                    public void onClick() {
                        // The shown-before check runs first, so when both checks fail only its
                        // message is logged.
                        if (!RateManager.canShowRateDialog()) {
                            showDebugToast("已经操作过了，不再展示");
                        } else if (!NetworkUtil.isNetConnected()) {
                            showDebugToast("无网络，不展示");
                        } else {
                            // 弹窗
                            RateManager.showRateDialog("debug");
                        }
                    }
                });
                addItem(new DebugItem("开启谷歌评论弹窗") {
                    @Override
                    public void onClick() {
                        // The lambda has to return a value, so it returns null. Its message warns
                        // that Google may still not have shown the review.
                        new RateRepository().showGoogleReview(BaseHelper2.getCurrentActivity(), () -> {
                            showDebugToast("展示完成，但是有可能因为谷歌的原因没有展示");
                            return null;
                        });
                    }
                });
                addItem(new DebugItem("提交内部评论") {
                    @Override
                    public void onClick() {
                        // Each observer callback calls super first and then logs. The failure text
                        // includes the throwable, and the success text includes the HTTP status
                        // message from the Retrofit response.
                        new RateRepository().postComment("debug test", new BBResponseObserver<BaseRespBean<?>>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                showDebugToast("提交内部评完成");
                            }

                            @Override
                            public void onFail(Response<BaseRespBean<?>> response, Throwable e) {
                                super.onFail(response, e);
                                showDebugToast("提交内部评论失败 error is " + e);
                            }

                            @Override
                            public void onSuccess(Response<BaseRespBean<?>> response) {
                                super.onSuccess(response);
                                showDebugToast("提交内部评论成功 response " + response.message());
                            }
                        });
                    }
                });
            }
        });
    }

    private static void logDebug(String msg) {
        LogUtil.d(DEBUG_TAG, msg);
    }

    /**
     * Package-private so other classes in the manager package can reuse it. It only logs.
     */
    static void showDebugToast(String text) {
        logDebug(text);
    }
}
