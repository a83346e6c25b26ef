/*
 * Binds video list items to rows, showing a cover image, a name, a hot or new tag and a cached
 * marker. One row is highlighted as selected. The selection is stored as a row position.
 * setSelectedPosition redraws the whole list only when that position changes. setDataWithSelection
 * stores the position before the new data is bound, so those rows already use it.
 */
package com.jalnoren.plugin.videool.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.managers.ImageLoadManager;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.jalnoren.plugin.videool.manager.VideoCacheManager;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.util.List;

public class VideoOlAdapter extends BaseAdapter<VideoOlItemBean> {


    /**
     * -1 means no selection, because no layout position is ever -1.
     */
    private int selectedPosition = -1;

    public VideoOlAdapter() {
        super(R.layout.adapter_video, null);
    }


    public void setSelectedPosition(int position) {
        // Re-selecting the current row returns early, which avoids a full redraw.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public void setDataWithSelection(List<VideoOlItemBean> data, int selectedPosition) {
        // Stored before setData so any binding setData triggers compares rows against the new
        // selection.
        this.selectedPosition = selectedPosition;
        super.setData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoOlItemBean item) {
        ImageView mIvTv = (ImageView) helper.getView(R.id.iv_tv);
        ImageView mIvIcon = (ImageView) helper.getView(R.id.iv_icon);
        TextView mTvName = (TextView) helper.getView(R.id.tv_name);
        ImageView mIvTag = (ImageView) helper.getView(R.id.iv_tag);
        ImageView mIvDown = (ImageView) helper.getView(R.id.iv_down);

        String customCoverUrl = item.getCoverUrl();
        // Relative paths get the base URL prepended, e.g. "img/a.png" becomes base URL +
        // "img/a.png". Values starting with "http" (https included) are used as they are, and
        // empty or null values are passed through unchanged.
        if (!TextUtils.isEmpty(customCoverUrl) && !customCoverUrl.startsWith("http")) {
            customCoverUrl = UrlUtil.getBaseUrl() + customCoverUrl;
        }
        //给这里的图片设置一个默认图
        ImageLoadManager.load(mIvIcon, customCoverUrl,
                new ImageLoadConfig.Builder()
                        .setAsBitmap(true)
                        .setPlaceHolderResId(R.mipmap.ic_default_circle)
                        .setErrorResId(R.mipmap.ic_default_circle)
                        .build());
        mTvName.setText(item.getName());

        //电视图标根据选中状态加载
        // 使用位置判断是否是选中项
        int position = helper.getLayoutPosition();
        // The match is by layout position, not by item, so after items are inserted or removed the
        // highlight stays on the index rather than following the item.
        if (selectedPosition == position) {
            mIvTv.setImageResource(R.mipmap.icon_video_list_tv_selected);
            mTvName.setTextColor(mTvName.getResources().getColor(R.color.color_video_list_tv_selecte));
        } else {
            mIvTv.setImageResource(R.mipmap.icon_video_list_tv);
            mTvName.setTextColor(mTvName.getResources().getColor(R.color.color_video_list_tv));
        }
        //热度标志
        if (item.isHot()) {
            // Hot is checked first, so an item flagged both hot and new shows only the hot tag.
            mIvTag.setImageResource(R.mipmap.icon_video_tag_hot);
            mIvTag.setVisibility(View.VISIBLE);
        } else if (item.isNew()) {
            mIvTag.setImageResource(R.mipmap.icon_video_tag_new);
            mIvTag.setVisibility(View.VISIBLE);
        } else {
            // Each branch sets the visibility explicitly, so a reused row never keeps the previous
            // item's tag; GONE leaves no empty space.
            mIvTag.setVisibility(View.GONE);
        }

        //已经缓存标志
        mIvDown.setVisibility(VideoCacheManager.getInstance().isCached(item) ? View.VISIBLE : View.GONE);
    }

    // item点击监听器接口
    public interface ItemClickListener {
        void onItemClick(VideoOlItemBean data);
    }

    // 获取当前选中位置
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
