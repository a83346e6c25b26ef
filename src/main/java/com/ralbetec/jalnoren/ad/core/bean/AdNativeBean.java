/*
 * Carries one loaded native ad, or the skip handle of a rewarded video, as a bundle of setters and
 * getters filled by the ad source code. setContentBean builds a fresh AdNativeContentBean from
 * flat material fields and reads the current mode to decide whether that material is video, so
 * setMode has to run before it. Equality and hashing cover every field except rewardSkip, and
 * isDownloadApp forwards to the content.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.view.View;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 原生广告、激励视频skip实体类
 */
public class AdNativeBean {
    /**
     * adId
     */
    private String adId;
    /**
     * 广告源类型
     */
    private AdProviderType adProviderType;
    /**
     * 广告模式
     */
    private int mode;
    /**
     * 素材相关
     */
    private AdNativeContentBean content;
    /**
     * 热区上报控件
     */
    private List<View> clickViewList;
    /**
     * 关闭上报控件
     */
    private List<View> closeViewList;
    /**
     * 激励视频ISkip
     */
    private IRewardSkip rewardSkip;
    /**
     * 广告 SDK 是否强制提供摇一摇功能
     */
    private boolean isShakeIconForceProvided = false;

    /**
     * Compares every field but rewardSkip, so two beans differing only in their skip handle are
     * equal; the view lists use List.equals, element by element and in order, and a null list
     * equals only another null list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdNativeBean that = (AdNativeBean) o;
        return mode == that.mode &&
                isShakeIconForceProvided == that.isShakeIconForceProvided &&
                Objects.equals(adId, that.adId) &&
                adProviderType == that.adProviderType &&
                Objects.equals(content, that.content) &&
                Objects.equals(clickViewList, that.clickViewList) &&
                Objects.equals(closeViewList, that.closeViewList);
    }


    public String getAdId() {
        return adId;
    }

    public AdProviderType getAdProviderType() {
        return adProviderType;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public List<View> getCloseViewList() {
        return closeViewList;
    }

    public AdNativeContentBean getContent() {
        return content;
    }

    public int getMode() {
        return mode;
    }

    public IRewardSkip getRewardSkip() {
        return rewardSkip;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares, so equal beans get equal hashes; since
        // content and the view lists take part, changing them after the bean is used as a map key
        // or set entry changes its hash.
        return Objects.hash(adId, adProviderType, mode, content, clickViewList, closeViewList, isShakeIconForceProvided);
    }

    /**
     * False when no content has been set yet, rather than throwing.
     */
    public boolean isDownloadApp() {
        return content != null && content.isDownloadApp();
    }

    public boolean isShakeIconForceProvided() {
        return isShakeIconForceProvided;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdProviderType(AdProviderType adProviderType) {
        this.adProviderType = adProviderType;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public void setCloseViewList(List<View> closeViewList) {
        this.closeViewList = closeViewList;
    }

    public void setContent(AdNativeContentBean content) {
        this.content = content;
    }

    /**
     * @param title       标题
     * @param description 描述信息
     * @param source      广告来源
     * @param adLogo      adLogo文本
     * @param icon        广告icon
     * @param imgList     图片列表
     * @param btnText     button文本
     * @param width       宽度
     * @param height      高度
     * @param object      对应平台原始数据
     */
    public void setContentBean(String title, String description, String source, String adLogo, String icon, List<String> imgList,
                               String btnText, int width, int height, Object object) {
        // Each call replaces content with a new bean, so anything set on the earlier content, such
        // as downloadApp, appInfo or callbacks, is dropped and must be set again afterwards.
        AdNativeContentBean contentBean = new AdNativeContentBean();
        contentBean.setTitle(title);
        contentBean.setDescription(description);
        contentBean.setSource(source);
        contentBean.setAdLogo(adLogo);
        contentBean.setIcon(icon);
        // A null image list becomes an empty list, so content built here never holds a null
        // imgList; a non-null list is stored by reference.
        contentBean.setImgList(imgList == null ? new ArrayList<>() : imgList);
        contentBean.setBtnText(btnText);
        contentBean.setWidth(width);
        contentBean.setHeight(height);
        // Computed only when both sides are positive, which avoids an infinite or NaN ratio; e.g.
        // 1280 by 720 gives about 1.78, while a height of 0 leaves the new bean's ratio at 0.
        if (width > 0 && height > 0) {
            contentBean.setVideoAspectRatio((float) width / height);
        }
        // Uses the mode already on this bean, with 4 and 5 marking video; calling setMode
        // afterwards leaves hasVideo at the value from the older mode.
        contentBean.setHasVideo(getMode() == 4 || getMode() == 5);
        contentBean.setObject(object);
        content = contentBean;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRewardSkip(IRewardSkip rewardSkip) {
        this.rewardSkip = rewardSkip;
    }

    public void setShakeIconForceProvided(boolean shakeIconForceProvided) {
        isShakeIconForceProvided = shakeIconForceProvided;
    }

    @Override
    public String toString() {
        return "AdNativeBean{" +
                "adId='" + adId + '\'' +
                ", adProviderType=" + adProviderType +
                ", mode=" + mode +
                ", content=" + content +
                ", rewardSkip=" + rewardSkip +
                ", clickViewList=" + StringUtil.objectToString(clickViewList) +
                ", closeViewList=" + StringUtil.objectToString(closeViewList) +
                '}';
    }

    /**
     * 设置广告数据
     *
     * @param title       标题
     * @param description 描述信息
     * @param source      广告来源
     * @param icon        广告icon
     * @param imgList     图片列表
     * @param btnText     button文本
     * @param width       宽度
     * @param height      高度
     * @param object      对应平台原始数据
     */
    public void setContentBean(String title, String description, String source, String icon, List<String> imgList,
                               String btnText, int width, int height, Object object) {
        // Passes an empty string as adLogo, not null, then builds the content through the fuller
        // overload.
        setContentBean(title, description, source, "", icon, imgList, btnText, width, height, object);
    }
}
