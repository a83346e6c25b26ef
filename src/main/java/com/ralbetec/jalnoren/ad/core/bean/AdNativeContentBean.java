/*
 * Holds the material of one native ad: texts, image and audio links, sizes, video details, app
 * info, and callbacks supplied by the ad source. Most members just store and return a value; the
 * exceptions normalize on the way in or out: setVideoTime zeroes short durations,
 * getAudioLinkIndependent reads an unset flag as false, isMuted asks the muted callback, and the
 * WebView is held through a SoftReference the garbage collector may clear.
 * AdNativeBean.setContentBean creates instances and fills the fields from title through object
 * plus width, height, aspect ratio and hasVideo; every other field is set separately by the
 * caller.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.webkit.WebView;

import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdNativeContentBean {
  private String title;
  private String description;
  private String source;
  private String adLogo;
  private String icon;
  private List<String> imgList;
  private String btnText;
  private String btnPic;
  private String closeBtnPic; // 自定义的关闭按钮

  private boolean isDownloadApp;
  private Object object;
  private Object ownBean;
  private int materialId;

  private AdNativeAppInfo appInfo;

  private String audioLink; // 音频
  private String materialUrl;

  // 本地缓存相关数据
  private final List<String> readyImgList = new ArrayList<String>(); // 图片地址
  /**
   * Boxed so it can stay null until its setter runs; the getter reads null as false, and since the
   * setter takes a primitive it can never be put back to null.
   */
  private Boolean audioLinkIndependent; // audioLink 是否独立

  private String brand; // 品牌名称

  /**
   * Material size as passed to AdNativeBean.setContentBean, kept apart from videoWidth and
   * videoHeigth, which that method leaves at 0.
   */
  private int width;
  private int height;
  private boolean hasVideo;
  private int videoTime;
  private int audioTime; // 音频时间
  private int videoWidth;
  private int videoHeigth;
  private boolean irregularImage;

  /**
   * Width over height when both were positive in setContentBean, otherwise left at 0, so 0 here
   * means the ratio was not computed.
   */
  private float videoAspectRatio;

  private boolean closeBannerInRest;
  private String invokeTypeCode; // 拉起借口code

  private int interval;

  /**
   * Raw map that starts empty, so getWeMediaMap returns a non-null map until setWeMediaMap stores
   * null.
   */
  private Map weMediaMap = new HashMap(); // 公众号

  private IMutedCallback mutedCallback; // 视频播放静音回掉接口
  private IWeMediaClickCallback weMediaClickCallback; // 关注公众号回调

  private int ownPicType; // 自定义 icon 类型标识

  private int inAppH5ShowTime;

  /**
   * Soft so this bean alone does not keep the WebView reachable; the collector may clear it when
   * memory runs low, after which getWebView returns null.
   */
  private SoftReference<WebView> webViewRef;

  private String webLink;

  public String getAdLogo() {
    return adLogo;
  }

  public AdNativeAppInfo getAppInfo() {
    return appInfo;
  }

  public String getAudioLink() {
    return audioLink;
  }

  /**
   * Unset and false both give false, so callers cannot tell the two apart through this getter.
   */
  public boolean getAudioLinkIndependent() {
    return audioLinkIndependent != null && audioLinkIndependent;
  }

  public int getAudioTime() {
    return audioTime;
  }

  public String getBrand() {
    return brand;
  }

  public String getBtnPic() {
    return btnPic;
  }

  public String getBtnText() {
    return btnText;
  }

  public String getCloseBtnPic() {
    return closeBtnPic;
  }

  public String getDescription() {
    return description;
  }

  public int getHeight() {
    return height;
  }

  public String getIcon() {
    return icon;
  }

  public List<String> getImgList() {
    return imgList;
  }

  public int getInAppH5ShowTime() {
    return inAppH5ShowTime;
  }

  public int getInterval() {
    return interval;
  }

  public String getInvokeTypeCode() {
    return invokeTypeCode;
  }

  public int getMaterialId() {
    return materialId;
  }

  public String getMaterialUrl() {
    return materialUrl;
  }

  public Object getObject() {
    return object;
  }

  public Object getOwnBean() {
    return ownBean;
  }

  public int getOwnPicType() {
    return ownPicType;
  }

  /**
   * The list is final and created with the bean, so it is never null and callers fill it through
   * the returned reference, as no setter exists.
   */
  public List<String> getReadyImgList() {
    return readyImgList;
  }

  public String getSource() {
    return source;
  }

  public String getTitle() {
    return title;
  }

  public float getVideoAspectRatio() {
    return videoAspectRatio;
  }

  public int getVideoHeigth() {
    return videoHeigth;
  }

  public int getVideoTime() {
    return videoTime;
  }

  public int getVideoWidth() {
    return videoWidth;
  }

  public IWeMediaClickCallback getWeMediaClickCallback() {
    return weMediaClickCallback;
  }

  public Map getWeMediaMap() {
    return weMediaMap;
  }

  public String getWebLink() {
    return webLink;
  }

  /**
   * Null both when no WebView was set and when the collector has already cleared the reference, so
   * callers need a null check on every call.
   */
  public WebView getWebView() {
    if (webViewRef != null && webViewRef.get() != null) {
      return webViewRef.get();
    }
    return null;
  }

  public int getWidth() {
    return width;
  }

  public boolean isCloseBannerInRest() {
    return closeBannerInRest;
  }

  /**
   * AdNativeBean.isDownloadApp forwards to this flag; setContentBean never sets it, so it stays
   * false on new content until setDownloadApp runs.
   */
  public boolean isDownloadApp() {
    return isDownloadApp;
  }

  public boolean isHasVideo() {
    return hasVideo;
  }

  public boolean isIrregularImage() {
    return irregularImage;
  }

  /**
   * With no callback set this reports unmuted, so the muted state only ever comes from the
   * callback.
   */
  public boolean isMuted() {
    if (mutedCallback != null) {
      return mutedCallback.isMuted();
    }
    return false;
  }

  public void setAdLogo(String adLogo) {
    this.adLogo = adLogo;
  }

  public void setAppInfo(AdNativeAppInfo appInfo) {
    this.appInfo = appInfo;
  }

  public void setAudioLink(String audioLink) {
    this.audioLink = audioLink;
  }

  public void setAudioLinkIndependent(boolean audioLinkIndependent) {
    this.audioLinkIndependent = audioLinkIndependent;
  }

  public void setAudioTime(int audioTime) {
    this.audioTime = audioTime;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setBtnPic(String btnPic) {
    this.btnPic = btnPic;
  }

  public void setBtnText(String btnText) {
    this.btnText = btnText;
  }

  public void setCloseBannerInRest(boolean closeBannerInRest) {
    this.closeBannerInRest = closeBannerInRest;
  }

  public void setCloseBtnPic(String closeBtnPic) {
    this.closeBtnPic = closeBtnPic;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDownloadApp(boolean downloadApp) {
    isDownloadApp = downloadApp;
  }

  public void setHasVideo(boolean hasVideo) {
    this.hasVideo = hasVideo;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  /**
   * Stores the list as given; AdNativeBean.setContentBean always passes a non-null list, but a
   * direct call may store null.
   */
  public void setImgList(List<String> imgList) {
    this.imgList = imgList;
  }

  public void setInAppH5ShowTime(int inAppH5ShowTime) {
    this.inAppH5ShowTime = inAppH5ShowTime;
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  public void setInvokeTypeCode(String invokeTypeCode) {
    this.invokeTypeCode = invokeTypeCode;
  }

  public void setIrregularImage(boolean irregularImage) {
    this.irregularImage = irregularImage;
  }

  public void setMaterialId(int materialId) {
    this.materialId = materialId;
  }

  public void setMaterialUrl(String materialUrl) {
    this.materialUrl = materialUrl;
  }

  public void setMutedCallback(IMutedCallback mutedCallback) {
    this.mutedCallback = mutedCallback;
  }

  public void setObject(Object object) {
    this.object = object;
  }

  public void setOwnBean(Object ownBean) {
    this.ownBean = ownBean;
  }

  public void setOwnPicType(int ownPicType) {
    this.ownPicType = ownPicType;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setVideoAspectRatio(float videoAspectRatio) {
    this.videoAspectRatio = videoAspectRatio;
  }

  public void setVideoHeigth(int videoHeigth) {
    this.videoHeigth = videoHeigth;
  }

  /**
   * Values below 1000, negatives included, are stored as 0; e.g. 999 becomes 0 while 1000 and
   * 15000 are kept.
   */
  public void setVideoTime(int videoTime) {
    this.videoTime = videoTime < 1000 ? 0 : videoTime;
  }

  public void setVideoWidth(int videoWidth) {
    this.videoWidth = videoWidth;
  }

  public void setWeMediaClickCallback(IWeMediaClickCallback weMediaClickCallback) {
    this.weMediaClickCallback = weMediaClickCallback;
  }

  /**
   * Replaces the map by reference; passing null makes getWeMediaMap return null.
   */
  public void setWeMediaMap(Map weMediaMap) {
    this.weMediaMap = weMediaMap;
  }

  public void setWebLink(String webLink) {
    this.webLink = webLink;
  }

  /**
   * Each non-null call wraps the view in a new SoftReference, replacing the old one; null drops
   * the reference entirely.
   */
  public void setWebView(WebView webView) {
    if (webView != null) {
      webViewRef = new SoftReference<>(webView);
    } else {
      webViewRef = null;
    }
  }

  public void setWidth(int width) {
    this.width = width;
  }

  /**
   * Reads the WebView through getWebView, so a cleared reference prints as null; readyImgList,
   * appInfo, audioTime, audioLinkIndependent and videoAspectRatio are left out.
   */
  @Override
  public String toString() {
    return "AdNativeContentBean{" +
            "title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", source='" + source + '\'' +
            ", adLogo='" + adLogo + '\'' +
            ", icon='" + icon + '\'' +
            ", imgList=" + StringUtil.objectToString(imgList) +
            ", btnText='" + btnText + '\'' +
            ", btnPic='" + btnPic + '\'' +
            ", closeBtnPic='" + closeBtnPic + '\'' +
            ", isDownloadApp=" + isDownloadApp +
            ", object=" + object +
            ", ownBean=" + ownBean +
            ", materialId=" + materialId +
            ", brand='" + brand + '\'' +
            ", width=" + width +
            ", height=" + height +
            ", hasVideo=" + hasVideo +
            ", videoTime=" + videoTime +
            ", videoWidth=" + videoWidth +
            ", videoHeigth=" + videoHeigth +
            ", irregularImage=" + irregularImage +
            ", closeBannerInRest=" + closeBannerInRest +
            ", invokeTypeCode='" + invokeTypeCode + '\'' +
            ", weMediaMap=" + weMediaMap +
            ", mutedCallback=" + mutedCallback +
            ", weMediaClickCallback=" + weMediaClickCallback +
            ", ownPicType=" + ownPicType +
            ", inAppH5ShowTime=" + inAppH5ShowTime +
            ", webView=" + getWebView() +
            ", webLink=" + webLink +
            ", audioLink='" + audioLink + '\'' +
            ", materialUrl='" + materialUrl + '\'' +
            '}';
  }

  /**
   * Type of the stored weMediaClickCallback; this bean only keeps and hands out the instance and
   * never calls either method itself.
   */
  public interface IWeMediaClickCallback {

    /**
     * @param weMap  公众号信息
     */
    void actionState(int is, Map<String, String> weMap, Runnable runFil, Runnable runDur);

    boolean filterCallback();

  }

}
