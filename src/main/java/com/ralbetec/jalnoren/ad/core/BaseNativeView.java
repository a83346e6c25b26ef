/*
 * Serves as the base for native ad views: subclasses override hook getters that supply a layout
 * and child views (title, icon, images, button, compliance fields), and this class attaches that
 * layout to a host container and fills it from an ad bean. For a single ad, showNative picks a
 * context, the private getRootView clears the host and attaches rootView as INVISIBLE, then
 * onRootViewCreate runs, then setViews binds text and Glide images and finally makes rootView
 * VISIBLE. The shared rootView and mIndex fields let one instance serve several ads, because the
 * index-less getters delegate to their index variants once mIndex is set. Most hooks default to
 * null, 0 or false, so the binding helpers skip any view a subclass does not supply.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.OperableViewContainerBean;
import com.ralbetec.jalnoren.ad.core.internal.util.BitmapUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础原生广告view
 *
 * <br>
 * 广告view继承自此类 <br>
 */
public abstract class BaseNativeView {
    /**
     * Set only through the restricted setter and returned by the getter; no method here invokes
     * onActivate on it.
     */
    protected IActivation mIViewChangeNotifier;
    /**
     * Read by destroyNative to decide whether the root's children are removed; a null unit means
     * destroyNative does nothing.
     */
    protected AdPlacement.AdUnit adUnit;

    /**
     * 显示到哪个view中
     */
    protected ViewGroup rootView;
    /**
     * 索引，当一个view完全维护一个广告的逻辑，该字段无意义；
     * 当一个view维护多个广告时，通过该字段的值动态获取当前广告对应的控件
     */
    protected int mIndex = -1;

    /**
     * Set this before calling the index-less getClickViewList, getRootView or
     * getToLandingPageClickViewList; while it is -1 those return null or the single rootView.
     */
    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * 设置静音
     *
     * @param isMute true静音、false不静音
     */
    public void setMute(boolean isMute) {
    }

    /**
     * 恢复
     */
    public void resume() {
    }

    /**
     * 暂停
     */
    public void pause() {
    }

    /**
     * 销毁
     */
    public void destroyNative() {
        // Children are removed only when the unit is known and its provider type is neither OWN
        // nor WEMEDIA; for those two types, or a null unit, the views are left in place. A failure
        // in removeAllViews is printed and swallowed, so destroyNative never throws from here.
        if (adUnit != null && !AdProviderType.OWN.equals(adUnit.getAdProviderType())
                && !AdProviderType.WEMEDIA.equals(adUnit.getAdProviderType())) {
            try {
                if (rootView != null) {
                    rootView.removeAllViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置AdUnit
     *
     * @param adUnit AdUnit
     */
    public void setAdUnit(AdPlacement.AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    /**
     * 获取AdUnit
     *
     * @return AdUnit
     */
    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    /**
     * 若要自定义布局，override这个方法
     *
     * @return 布局
     */
    public ViewGroup getLayout() {
        return null;
    }

    /**
     * 获取广告容器视图
     *
     * @return 广告容器视图
     */
    public ViewGroup getAdContainer() {
        return null;
    }

    /**
     * 展示结束卡片
     */
    public void showEndCard() {

    }

    /**
     * 获取Native广告可渲染数量 默认0，需要具体广告逻辑实现
     *
     * @return Native广告可渲染数量
     */
    public int getNativeRenderCount() {
        // A default of 0 means no native ad can be rendered unless a subclass overrides this.
        return 0;
    }

    /**
     * 是否是多布局模式
     *
     * @return true 多布局模式 false 单布局模式
     */
    public boolean isMultiRenderMode() {
        // Defaults to single-layout mode.
        return false;
    }

    /**
     * 获取自定义广告布局
     *
     * @return 广告布局
     */
    public int getLayoutRes() {
        return 0;
    }

    /**
     * 获取主标题
     *
     * @return TextView
     */
    public TextView getTitleView() {
        return null;
    }

    /**
     * 广告来源
     *
     * @return TextView
     */
    public TextView getSourceView() {
        return null;
    }

    /**
     * 获取icon
     *
     * @return ImageView
     */
    public ImageView getIconView() {
        return null;
    }

    /**
     * 描述或者移动应用标题
     *
     * @return TextView
     */
    public TextView getDescView() {
        return null;
    }

    /**
     * 按钮
     *
     * @return View
     */
    public View getCreativeView() {
        return null;
    }

    /**
     * 图片Views
     *
     * @return List<ImageView>
     */
    public List<ImageView> getImageViewList() {
        return null;
    }

    /**
     * 获取广告内容区ViewGroup
     *
     * @return 广告内容区ViewGroup
     */
    public ViewGroup getContentArea() {
        return null;
    }

    /**
     * 获取图标区ViewGroup
     *
     * @return 图标区ViewGroup
     */
    public ViewGroup getIconArea() {
        return null;
    }

    /**
     * 小标
     *
     * @return ImageView
     */
    public ImageView getLogoView() {
        return null;
    }

    /**
     * 若要自定义视频布局，override这个方法
     *
     * @return ViewGroup
     */
    public ViewGroup getVideoLayout() {
        return null;
    }

    /**
     * 获取媒体接口
     *
     * @return MediaInterface
     */
    public MediaInterface getMediaInterface() {
        return null;
    }

    /**
     * 不喜欢按钮
     *
     * @return ImageView
     */
    public ImageView getDislikeView() {
        return null;
    }

    /**
     * 合规视图容器
     *
     * @return ViewGroup
     */
    public ViewGroup getComplianceContainer() {
        return null;
    }

    /**
     * 获取应用名称视图
     *
     * @return TextView
     */
    public TextView getComplianceAppNameView() {
        return null;
    }

    /**
     * 获取应用制造商视图
     *
     * @return TextView
     */
    public TextView getComplianceAppCompNameView() {
        return null;
    }

    /**
     * 获取应用版本视图
     *
     * @return TextView
     */
    public TextView getComplianceAppVersionView() {
        return null;
    }

    /**
     * 获取应用权限视图
     *
     * @return View
     */
    public View getComplianceAppPermissionView() {
        return null;
    }

    /**
     * 应用隐私政策
     *
     * @return View
     */
    public View getComplianceAppPrivacyView() {
        return null;
    }

    /**
     * 获取应用详情视图
     *
     * @return View
     */
    public View getComplianceAppDetailView() {
        return null;
    }

    /**
     * 关闭Views
     *
     * @return List<View>
     */
    public List<View> getCloseViewList() {
        return null;
    }

    /**
     * 获取广告点击视图
     *
     * @param index 索引
     * @return List<View>
     */
    public List<View> getClickViewList(int index) {
        return null;
    }

    /**
     * 获取广告点击视图
     *
     * @return List<View>
     */
    public List<View> getClickViewList() {
        // -1 is the unset index, so this returns null instead of asking the index variant for slot
        // -1.
        if (mIndex == -1) {
            return null;
        }
        // Subclasses that handle several ads override getClickViewList(int); this overload only
        // forwards the current index.
        return getClickViewList(mIndex);
    }

    /**
     * 获取音频继续播放点击视图
     *
     * @return List<View>
     */
    public List<View> getPlayAudioViewList() {
        return null;
    }

    /**
     * 获取视频重播视图
     *
     * @return 视频重播视图
     */
    public View getReplayView() {
        return null;
    }

    /**
     * 获取操作性按钮容器视图
     *
     * @return 操作性按钮容器视图
     */
    public OperableViewContainerBean getOperableViewContainerBean() {
        return null;
    }

    /**
     * 获取开屏广告-跳转屏活动根容器
     *
     * @return 根容器
     */
    public ViewGroup getSplashActionContainer() {
        return null;
    }

    /**
     * 开屏广告-点击跳转屏是由自定义屏处理还是交给sdk自带跳转处理
     *
     * @return true：sdk自带；false：自定义处理
     */
    public boolean getCustomSplashAction() {
        // A default of true hands splash clicks to the SDK's own handling rather than a custom
        // screen.
        return true;
    }

    /**
     * 第三方广告位替换 用于替换自己游戏内的下载按钮样式
     */
    public static class VendorAppDownloadReplacement {
        /**
         * 下载按钮替换的容器视图
         */
        public ViewGroup appDownloadContainer;

        /**
         * 背景图片
         */
        public Drawable btnBackgroundDrawable;
        /**
         * 按钮字体颜色
         */
        public int btnTextColor;
        /**
         * 尺寸缩放 默认1，仅接受大于0的值
         */
        public float scaleValue = 1;

        /**
         * 第三方广告位替换
         */
        public VendorAppDownloadReplacement() {

        }

        /**
         * Resolves both resource ids through the platform context's Resources. A missing drawable
         * leaves btnBackgroundDrawable null, and a missing color stores -1, which as an ARGB color
         * int is opaque white. The scale is taken only when it is above 0, so 0.5 is kept while 0
         * or -2 leave the default 1.
         */
        private void resourceSet(ViewGroup viewGroup, int backgroundDrawable, int textColor, float scale) {
            Resources resources = BBAdPlatform.getInstance().getContext().getResources();
            this.appDownloadContainer = viewGroup;
            try {
                this.btnBackgroundDrawable = resources.getDrawable(backgroundDrawable);
            } catch (Resources.NotFoundException e) {
                this.btnBackgroundDrawable = null;
            }
            try {
                this.btnTextColor = resources.getColor(textColor);
            } catch (Resources.NotFoundException e) {
                this.btnTextColor = -1;
            }
            if (scale > 0) {
                this.scaleValue = scale;
            }
        }

        /**
         * @param container             下载按钮替换的容器视图
         * @param btnBackgroundDrawable 背景图片资源id
         * @param btnTextColor          按钮字体颜色资源id
         */
        public VendorAppDownloadReplacement(ViewGroup container, int btnBackgroundDrawable, int btnTextColor) {
            // Passes 1 as the scale, so this form always keeps the default size.
            resourceSet(container, btnBackgroundDrawable, btnTextColor, 1);
        }

        /**
         * @param container             下载按钮替换的容器视图
         * @param btnBackgroundDrawable 背景图片资源id
         * @param btnTextColor          按钮字体颜色资源id
         * @param scaleValue            尺寸缩放 默认1，仅接受大于0的值
         */
        public VendorAppDownloadReplacement(ViewGroup container, int btnBackgroundDrawable, int btnTextColor, float scaleValue) {
            // A scale of 0 or below is ignored by resourceSet, and scaleValue stays 1.
            resourceSet(container, btnBackgroundDrawable, btnTextColor, scaleValue);
        }

        /**
         * @param container             下载按钮替换的容器视图
         * @param btnBackgroundDrawable 背景图片
         * @param btnTextColor          按钮字体颜色
         */
        public VendorAppDownloadReplacement(ViewGroup container, Drawable btnBackgroundDrawable, int btnTextColor) {
            // Uses the given drawable and color directly, with no resource lookup, and leaves
            // scaleValue at its field default of 1.
            this.appDownloadContainer = container;
            this.btnBackgroundDrawable = btnBackgroundDrawable;
            this.btnTextColor = btnTextColor;
        }
    }

    /**
     * 第三方广告位替换缩放
     *
     * @return VendorAppDownloadReplacement
     */
    public VendorAppDownloadReplacement getVendorAppDownloadBtnReplacement() {
        // Null means no download-button replacement is applied.
        return null;
    }

    public IActivation getViewChangeNotifier() {
        return mIViewChangeNotifier;
    }

    /**
     * The setter is limited to the library group, while the getter is public.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public void setViewChangeNotifier(IActivation viewChangeNotifier) {
        this.mIViewChangeNotifier = viewChangeNotifier;
    }

    /**
     * Callback type for the view-change notifier stored in mIViewChangeNotifier.
     */
    public interface IActivation {
        /**
         * @param viewGroup The parent view of the visible part of the screen
         */
        void onActivate(ViewGroup viewGroup);
    }

    /**
     * 根容器创建后回调
     */
    public void onRootViewCreate(ViewGroup adRootViewContainer) {
    }

    /**
     * 获取指定索引的根部局容器
     *
     * @return 依附的View
     */
    public ViewGroup getRootView(int index) {
        // The default ignores the index and returns the single rootView; a subclass that keeps a
        // root per ad overrides this.
        return rootView;
    }

    /**
     * 获取根部局容器
     *
     * @return 依附的父布局
     */
    public ViewGroup getRootView() {
        // With no index set, the last root built by showNative or getRootViewWithoutAttach is
        // returned; otherwise the lookup goes through the index overload.
        if (mIndex == -1) {
            return rootView;
        }
        return getRootView(mIndex);
    }

    /**
     * 设置合规信息
     *
     * @param appName  应用名称
     * @param compName 开发者名称
     * @param version  应用版本
     */
    public void setAppDownComplianceInfo(@NonNull String appName, @NonNull String compName, @NonNull String version) {
        // Each of the three fields is handled on its own: a view the subclass does not supply is
        // skipped. Empty text hides its view as GONE instead of showing a blank, and the old text
        // stays in the hidden view.
        TextView appNameView = getComplianceAppNameView();
        TextView compNameView = getComplianceAppCompNameView();
        TextView versionView = getComplianceAppVersionView();
        if (appNameView != null) {
            if (!TextUtils.isEmpty(appName)) {
                appNameView.setText(appName);
                appNameView.setVisibility(View.VISIBLE);
            } else {
                appNameView.setVisibility(View.GONE);
            }
        }
        if (compNameView != null) {
            if (!TextUtils.isEmpty(compName)) {
                compNameView.setText(compName);
                compNameView.setVisibility(View.VISIBLE);
            } else {
                compNameView.setVisibility(View.GONE);
            }
        }
        if (versionView != null) {
            if (!TextUtils.isEmpty(version)) {
                versionView.setText(version);
                versionView.setVisibility(View.VISIBLE);
            } else {
                versionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置应用合规信息是否显示，true：强制显示，false：强制不显示
     *
     * @param visible true：显示，false：不显示
     */
    public void setAppDownloadComplianceVisible(boolean visible) {
        // Nothing happens when the subclass supplies no compliance container.
        ViewGroup container = getComplianceContainer();
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds one bean's content to the views the subclass supplies. It expects rootView to have
     * been built already, because it ends by making rootView visible.
     */
    protected void setViews(Context context, AdNativeBean adNativeBean, AdParam.Native native_, IBaseNativeViewListener callback) {
        ImageView icon = getIconView();
        TextView desc = getDescView();
        TextView title = getTitleView();
        View button = getCreativeView();
        TextView source = getSourceView();

        // isOwn chooses the mode-specific placeholder and also allows placeholders to be shown
        // when the bean has no image URLs.
        boolean isOwn;
        if (adNativeBean != null && (adNativeBean.getAdProviderType() == AdProviderType.OWN)) {
            isOwn = true;
        } else {
            isOwn = false;
        }

        // Own ads get a placeholder for the bean's mode; other ads get the default one, and the
        // default of 0 means no placeholder.
        int placeholderRes = isOwn ? getImagePlaceHolderRes(adNativeBean.getMode()) : getImagePlaceHolderRes();
        List<ImageView> images = getImageViewList();
        // When the content is null, no child view is touched, but the root is still made visible
        // below.
        AdNativeContentBean adData = adNativeBean.getContent();
        if (adData != null) {
            String titleTxt = adData.getTitle();
            String iconUrl = adData.getIcon();
            String buttonTxt = adData.getBtnText();
            String buttonUrl = adData.getBtnPic();
            List<String> imgUrlS = adData.getImgList();
            String descTxt = adData.getDescription();
            String sourceTxt = adData.getSource();

            // The icon, image and button loaders all return early when native_.isSelfLoadImage()
            // is set, leaving image loading to the caller; text views are still filled.
            setIconView(context, icon, iconUrl, native_);
            setImageView(placeholderRes, images, imgUrlS, native_, callback, isOwn);
            setTitleView(title, titleTxt, descTxt);
            setDescView(desc, descTxt);

            setAdSourceView(source, sourceTxt, native_);

            /* 图片不为空显示图片，图片为空显示文字 */
            if (!TextUtils.isEmpty(buttonUrl) && button instanceof ImageView) {
                // A button image URL on an ImageView button is loaded only when the caller does
                // not load images itself; in that case the button is left untouched.
                if (!native_.isSelfLoadImage()) {
                    setCreativeImage((ImageView) button, buttonUrl);
                }
            } else {
                // Reached when the button URL is empty or the button is not an ImageView, so the
                // button text is used instead.
                setCreativeView(button, buttonTxt);
            }
        }

        // getRootView left the root INVISIBLE, so the ad appears only after all views have been
        // bound.
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * 创建信息流模板原生广告额外的view
     *
     * @param native_     广告请求参数
     * @param viewGroup   容器
     * @param nativeBean  原生广告bean
     * @param index       原生广告索引
     * @param baseNativeViewListener 视图监听
     */
    public void createNativeFlowExpressExtraView(AdParam.Native native_, @NonNull ViewGroup viewGroup,
                                                 @NonNull AdNativeBean nativeBean, int index, IBaseNativeViewListener baseNativeViewListener) {

    }

    /**
     * 显示单条广告
     *
     * @param native_     广告请求参数
     * @param nativeBean  原生广告bean
     * @param viewGroup   容器
     * @param baseNativeViewListener 视图监听
     */
    public void showNative(AdParam.Native native_, AdNativeBean nativeBean, ViewGroup viewGroup,
                           IBaseNativeViewListener baseNativeViewListener) {
        // Prefers the platform context and falls back to the host container's own context when the
        // platform has none.
        Context context = BBAdPlatform.getInstance().getContext() == null ? viewGroup.getContext() : BBAdPlatform.getInstance().getContext();

        // With a null bean, nothing is built or shown, and any previous content in the host stays.
        if (nativeBean != null && context != null) {
            // Must run before onRootViewCreate and setViews, because it assigns rootView, which
            // both of them use.
            getRootView(context, viewGroup, native_);

            onRootViewCreate(rootView);

            setViews(context, nativeBean, native_, baseNativeViewListener);
        }
    }

    /**
     * 显示广告（多个）
     *
     * @param native_     广告请求参数
     * @param nativeBean  原生广告bean
     * @param viewGroup   容器
     * @param baseNativeViewListener 视图监听
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public void showNative(AdParam.Native native_, List<AdNativeBean> nativeBean, ViewGroup viewGroup,
                           IBaseNativeViewListener baseNativeViewListener) {
        // Same context choice as the single-ad overload.
        Context context = BBAdPlatform.getInstance().getContext() == null ? viewGroup.getContext() : BBAdPlatform.getInstance().getContext();

        // This overload only builds and reveals the root; it binds no bean content, so each ad's
        // views must be filled elsewhere.
        if (nativeBean != null && !nativeBean.isEmpty() && context != null) {
            getRootView(context, viewGroup, native_);
            onRootViewCreate(rootView);
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取根容器
     *
     * @param context     上下文
     * @param viewGroup   容器
     * @param native_     广告请求参数
     */
    private void getRootView(Context context, ViewGroup viewGroup, AdParam.Native native_) {
        // With a null host, the method returns without touching rootView, so callers go on with
        // whatever rootView already held.
        if (viewGroup == null) {
            return;
        }
        ViewGroup.LayoutParams params = null;
        // Only ad format 2 gets WRAP_CONTENT layout params; every other format is added with the
        // host's default params.
        if (native_ != null && native_.getAdFormat() == 2) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        try {
            // Clears the host so it holds only the new ad root; a failure is printed and ignored.
            viewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getLayout is called twice here, so an override should return the same instance each
        // time, or the view that was checked differs from the one attached.
        if (getLayout() != null) {
            rootView = getLayout();
            // A reused layout may still belong to an earlier parent, and Android's addView throws
            // when a child already has a parent. Clearing that parent detaches it, but it also
            // removes any siblings the parent held.
            if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                try {
                    ViewGroup viewGroup_ = (ViewGroup) rootView.getParent();
                    viewGroup_.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (params == null) {
                viewGroup.addView(rootView);
            } else {
                viewGroup.addView(rootView, params);
            }
        } else {
            // Inflated without a parent; getLayoutRes must name a layout whose root is a
            // ViewGroup. With the default id of 0, inflation throws because no such resource
            // exists.
            rootView = (ViewGroup) View.inflate(context, getLayoutRes(), null);
            if (params == null) {
                viewGroup.addView(rootView);
            } else {
                viewGroup.addView(rootView, params);
            }
        }
        // INVISIBLE keeps the root's space in layout but hides it until setViews or showNative
        // reveals it.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the view at the index only when the list is long enough and the slot is non-null.
     * For example, a list of size 2 with index 2 gives null. Any view it returns is hidden first,
     * so a slot that later gets no image stays GONE.
     */
    private ImageView getImageView(List<ImageView> images, int index) {
        if (images != null && images.size() > index && images.get(index) != null) {
            ImageView imageView = images.get(index);
            imageView.setVisibility(View.GONE);
            return imageView;
        }
        return null;
    }

    /**
     * 获取根容器
     *
     * @param context 上下文
     */
    public void getRootViewWithoutAttach(Context context) {
        // Builds the root without adding it to any parent and without detaching a reused layout
        // from an earlier parent, so the caller must attach it.
        rootView = getLayout() != null ? getLayout() : (ViewGroup) View.inflate(context, getLayoutRes(), null);
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * The source text is shown only when the request allows the logo and the text is non-empty;
     * otherwise the view is hidden.
     */
    private void setAdSourceView(TextView sourceTxt, String adSource, AdParam.Native native_) {
        if (sourceTxt != null) {
            if (native_.isShowLogo() && !TextUtils.isEmpty(adSource)) {
                sourceTxt.setVisibility(View.VISIBLE);
                sourceTxt.setText(adSource);
            } else {
                sourceTxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Glide 加载图片
     *
     * @param imageView   目标ImageView
     * @param url         图片链接
     * @param placeholder 占位符
     * @param index       图片索引
     * @param callback    可空，失败回调
     */
    private void setImageView(final ImageView imageView, String url, int placeholder, final int index, final IBaseNativeViewListener callback) {
        // Returns quietly when there is no view or no usable context; the view stays GONE from
        // getImageView, and no failure callback fires.
        if (imageView == null || imageView.getContext() == null || imageView.getContext().getApplicationContext() == null) {
            return;
        }
        // A URL starting with "res/" is read from assets by BitmapUtil and set as the view's
        // background rather than its image. This path uses no Glide, no placeholder and no failure
        // callback.
        if (url != null && url.startsWith("res/")) {
            Bitmap bitmap = BitmapUtil.getBitmapFromAssets(imageView.getContext(), url);
            Drawable drawable = new BitmapDrawable(imageView.getContext().getResources(), bitmap);
            imageView.setBackground(drawable);
            imageView.setVisibility(View.VISIBLE);
        } else {
            RequestBuilder<Drawable> mRequest = Glide.with(imageView.getContext().getApplicationContext()).
                    load(url).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Only a failure of the first image (index 0) reports a render
                            // failure, with code 50004; failures of later images are silent.
                            if (index == 0 && callback != null) {
                                callback.onAdRenderFail(50004,
                                        CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
                            }
                            // Returning false lets Glide continue its normal failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // Returning false below lets Glide place the drawable into the view
                            // itself; this only ensures the view is visible.
                            if (imageView != null) {
                                imageView.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }
                    });

            // A placeholder of 0 means none is applied.
            if (placeholder != 0) {
                mRequest.apply(new RequestOptions().placeholder(placeholder));
            }

            // Made visible before the load starts so the placeholder can show; getImageView had
            // set it to GONE.
            imageView.setVisibility(View.VISIBLE);
            mRequest.into(imageView);
        }
    }

    /**
     * The icon is shown only with a non-empty URL and an application context; otherwise it is
     * hidden. The method skips everything when the caller loads images itself.
     */
    private void setIconView(Context context, ImageView icon, String iconUrl, AdParam.Native native_) {
        if (native_.isSelfLoadImage()) {
            return;
        }
        if (icon != null) {
            if (!TextUtils.isEmpty(iconUrl) && context.getApplicationContext() != null) {
                icon.setVisibility(View.VISIBLE);
                Glide.with(context.getApplicationContext()).load(iconUrl).into(icon);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param imagePlaceHolder 图片占位符
     * @param images           ImageView Views
     * @param imgUrlS          图片链接列表
     * @param native_          广告请求参数
     * @param callback         可空，失败回调
     * @param isOwn            是否自有广告
     */
    private void setImageView(int imagePlaceHolder, List<ImageView> images, List<String> imgUrlS,
                              AdParam.Native native_, IBaseNativeViewListener callback, boolean isOwn) {
        // Only the first three image slots are ever used, and each is hidden first by
        // getImageView.
        if (native_.isSelfLoadImage()) {
            return;
        }
        ImageView imageView1 = null;
        ImageView imageView2 = null;
        ImageView imageView3 = null;
        if (images != null && !images.isEmpty()) {
            imageView1 = getImageView(images, 0);
            imageView2 = getImageView(images, 1);
            imageView3 = getImageView(images, 2);
        }
        // Null slots are dropped, so URLs map to the remaining views in order. For example, views
        // [A, null, C] with URLs [u0, u1] give A u0 and C u1.
        List<ImageView> imageViews = new ArrayList<>();
        if (imageView1 != null) {
            imageViews.add(imageView1);
        }
        if (imageView2 != null) {
            imageViews.add(imageView2);
        }
        if (imageView3 != null) {
            imageViews.add(imageView3);
        }
        // A null URL list leaves every collected view GONE.
        if (imgUrlS != null) {
            if (!imgUrlS.isEmpty()) {
                // Stops at the shorter of the two lists: 5 URLs with 2 views load only URLs 0 and
                // 1.
                for (int i = 0; i < imgUrlS.size() && i < imageViews.size(); i++) {
                    // An empty URL skips its view and leaves it GONE. The loop index is passed on,
                    // so only the first URL's failure triggers the callback.
                    if (!TextUtils.isEmpty(imgUrlS.get(i)) && imageViews.get(i) != null) {
                        setImageView(imageViews.get(i), imgUrlS.get(i), imagePlaceHolder, i, callback);
                    }
                }
            } else {
                // 没有图片链接时，仅自有广告显示占位图
                if (!isOwn) {
                    // Without URLs, non-own ads keep their image views hidden.
                    return;
                }
                // Own ads also need at least one view and a non-zero placeholder, or nothing is
                // shown.
                if (imageViews.isEmpty() || imagePlaceHolder == 0) {
                    return;
                }
                int imageViewSize = imageViews.size();
                for (int i = 0; i < imageViewSize; i++) {
                    ImageView image1 = imageViews.get(i);
                    if (image1 != null && image1.getContext() != null && image1.getContext().getApplicationContext() != null) {
                        image1.setImageResource(imagePlaceHolder);
                        image1.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 标题为空时展示desc
     *
     * @param titleView 主标题
     * @param title     标题
     * @param desc      描述
     */
    private void setTitleView(TextView titleView, String title, String desc) {
        // With format-text enabled, the title view is always visible: it falls back to the
        // description, and then to a fixed text, when the title is empty. Without it, an empty
        // title hides the view, and the description is never used.
        if (ExtraConfig.Native.enableFormatText) {
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(title)) {
                    if (TextUtils.isEmpty(desc)) {
                        titleView.setText("今日热门");
                    } else {
                        titleView.setText(desc);
                    }
                } else {
                    titleView.setText(title);
                }
            }
        } else {
            if (titleView != null) {
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Empty text hides the description view instead of leaving old text showing.
     */
    private void setDescView(TextView desc, String descStr) {
        if (desc != null) {
            if (!TextUtils.isEmpty(descStr)) {
                desc.setText(descStr);
                desc.setVisibility(View.VISIBLE);
            } else {
                desc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A view that is neither a Button nor a TextView returns before it is made visible, so its
     * visibility stays as it was. Empty text hides the view whatever its type.
     */
    private void setCreativeView(View button, String buttonTxt) {
        if (button != null) {
            if (!TextUtils.isEmpty(buttonTxt)) {
                if (button instanceof Button) {
                    ((Button) button).setText(buttonTxt);
                } else if (button instanceof TextView) {
                    ((TextView) button).setText(buttonTxt);
                } else {
                    return;
                }
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The button is made visible before the context check, so it stays visible even when the load
     * is skipped.
     */
    private void setCreativeImage(ImageView button, String buttonUrl) {
        button.setVisibility(View.VISIBLE);
        if (button.getContext() == null || button.getContext().getApplicationContext() == null) {
            return;
        }
        Glide.with(button.getContext().getApplicationContext()).load(buttonUrl).into(button);
    }

    /**
     * 默认图片占位符资源
     */
    public int getImagePlaceHolderRes() {
        // 0 is treated as no placeholder by both image paths.
        return 0;
    }

    /**
     * 指定模式的图片占位符资源
     */
    public int getImagePlaceHolderRes(int imageMode) {
        // Used only for own ads, with the bean's mode as the argument; a default of 0 disables the
        // placeholder.
        return 0;
    }

    /**
     * @return 导流标识图片资源
     */
    public int getLogoRes() {
        // A default of 0 means no logo resource.
        return 0;
    }

    /**
     * 获取跳转落地页的点击区域
     *
     * @param index 索引
     * @return List<View>
     */
    public List<View> getToLandingPageClickViewList(int index) {
        // Null means no landing-page click area is registered.
        return null;
    }

    /**
     * Follows the same rule as getClickViewList: it returns null while no index is set, and
     * otherwise asks the index variant.
     */
    public List<View> getToLandingPageClickViewList() {
        if (mIndex == -1) {
            return null;
        }
        return getToLandingPageClickViewList(mIndex);
    }
}
