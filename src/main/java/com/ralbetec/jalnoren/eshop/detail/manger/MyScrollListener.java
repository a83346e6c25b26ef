/*
 * Plays the first fully visible VideoItemView in a RecyclerView once scrolling stops. onScrolled
 * records the visible range and notes real movement. When the state turns idle after movement, the
 * previously playing view is released and the attached children are searched. autoPlay runs the
 * same search without a scroll, for example on first display. The chosen view is kept until the
 * next search or until onDestroy.
 */
package com.ralbetec.jalnoren.eshop.detail.manger;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.widget.VideoItemView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MyScrollListener extends RecyclerView.OnScrollListener {
    //播放视频需要的参数
    private VideoItemView videoItemView;
    private int firstVisibleItem;
    private int listVisibleItem;
    /**
     * Keeps an idle event without real movement from restarting playback.
     */
    private boolean hasScrolled;
    /**
     * Used only as an upper bound for child indexes in autoPlayVideo.
     */
    private int visibleCount;
    //通过监听类实现延迟动画
    private Disposable countDownDispose;

    /**
     * 为了延迟播放动画
     */
    private void initObservable(final  VideoItemView view) {
        try {
            if (countDownDispose != null) {
                countDownDispose.dispose();
            }
            Observable.interval(500 , TimeUnit.MILLISECONDS).takeLast(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    countDownDispose = d;
                }

                @Override
                public void onNext(Long aLong) {
                    if(view != null) {
                        view.clickPlayButton();
                    }

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //停止滑动的时候寻找父布局中能播放的view并播放
        if(newState == RecyclerView.SCROLL_STATE_IDLE && hasScrolled){
            autoPlayVideo(recyclerView);
            hasScrolled = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        initItem(recyclerView);
        //有滑动时记录已滑动
        if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
            hasScrolled = true;
        }
    }

    public void autoPlay(RecyclerView recyclerView) {
        // initItem must run first so visibleCount matches the current layout.
        initItem(recyclerView);
        autoPlayVideo(recyclerView);
    }

    //找到所有可见的Item的位置
    private void initItem(RecyclerView recyclerView){
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With a layout manager that is not linear, the previous range is kept; at first
        // visibleCount is 0, so nothing plays.
        if(manager instanceof LinearLayoutManager){
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) manager;
            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

            int lastCompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            // Example: first 3 and last 5 give 3; an empty list reports -1 for both, which gives
            // 1.
            listVisibleItem = (lastCompletelyVisibleItemPosition);

            // The count runs from first to last inclusive, so every visible child is checked.
            visibleCount = firstVisibleItem == listVisibleItem ? 1 : listVisibleItem - firstVisibleItem + 1;
        }
    }

    /**
     * 滑动停止后 判断是否有视频item
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        //停止播放上一个view
        if (videoItemView != null) {
            // Releasing first ensures only one video plays at a time.
            videoItemView.releasePlayer();

        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        for (int i = 0; i < visibleCount; i++) {
            // Child indexes start at 0 over the attached views, not adapter positions.
            if (layoutManager == null || layoutManager.getChildAt(i) == null) {
                continue;
            }
            View child = layoutManager.getChildAt(i);

            if (child == null || !(child instanceof VideoItemView)) {
                continue;
            }
            Rect rect = new Rect();
            child.getLocalVisibleRect(rect);
            int height = child.getHeight();

            // The local visible rect spans the full height only when the child is clipped neither
            // at top nor bottom, so partly visible videos are skipped.
            if (rect.top == 0 && rect.bottom == height) {
                // Stored so the next search releases it and getVideoItemView returns it.
                videoItemView = (VideoItemView) child;
                //播放能找到的第一个
                videoItemView.clickPlayButton();
                return;
            }
        }

        // When no video qualifies, the previous view is released but still referenced.
        if (videoItemView != null) {
            videoItemView.releasePlayer();
        }

    }

    public VideoItemView getVideoItemView(){
        return  videoItemView;
    }

    public void onDestroy() {
        // Only clears the reference; releasePlayer is not called here.
        videoItemView = null;
    }
}
