/*
 * Builds the about-us page: onCreateView inflates the binding and calls setupViews. setupViews
 * records a page view, underlines the two agreement links, adjusts the layout on tablets and fills
 * the contact container with one item per entry from ContactInfoHelper. Each contact item sends
 * its tap to onContactClick, which either composes an email through sendEmail or opens a browser,
 * depending on the entry's open type. The two agreement links share onClick. Every tap passes a
 * fast-click guard first, so rapid repeated taps are dropped.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.widget;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.jalnoren.managers.BBImageLoader;
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.AboutUsLayoutContactItemBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.PcFragmentAboutUsBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AboutUsAnalysisHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AgreementHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.ContactInfoHelper;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;

import java.util.List;

/**
 * @desc 关于我们
 */
public class AboutUsFragment extends BaseFragment<BasePresenter<Object>> implements View.OnClickListener {

    /**
     * 控件集合
     */
    private PcFragmentAboutUsBinding binding;

    /**
     * 初始化
     */
    private void setupViews() {
        //--------------------埋点--------------------
        AboutUsAnalysisHelper.getInstance().recordPageView();

        //协议文字加下划线
        binding.tvPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // On tablets the content is centered and the logo's margins are zeroed in its existing
        // layout params, which are cast to LinearLayout params.
        if (CommonHelper.INSTANCE.isTablet()) {
            binding.rlContent.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (binding.ivLogo.getLayoutParams());
            lp.setMargins(0, 0, 0, 0);
        }

        List<ContactBean> contactBeanList = ContactInfoHelper.getContactList();
        // Clearing first stops a repeated setupViews call from adding a second copy of every
        // contact item.
        if (binding.layoutContactRoot.getChildCount() != 0) {
            binding.layoutContactRoot.removeAllViews();
        }

        //初始化子控件布局
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Items are added in list order, so the helper's order is the display order.
        for (ContactBean contactBean : contactBeanList) {
            addContactItem(contactBean, inflater);
        }

        binding.tvPrivacy.setOnClickListener(this);
        binding.tvService.setOnClickListener(this);
    }

    /**
     * 联系方式被点击
     *
     * @param contactBean Bean实体
     */
    private void onContactClick(ContactBean contactBean) {
        // Both guards return silently, so a fast repeat tap, a null bean or an empty URL does
        // nothing and records no click.
        if(CommonHelper.INSTANCE.isFastClick()){
            return;
        }
        if (null == contactBean || TextUtils.isEmpty(contactBean.getUrl())) {
            return;
        }

        //--------------------埋点--------------------
        AboutUsAnalysisHelper.recordItemClick(contactBean.getType());

        // 0: 发送邮件, 1: 浏览器打开
        switch (contactBean.getOpenType()) {
            // Open type 0 treats the URL as a mailto target and 1 as a web page. Any other value
            // is ignored after the click has already been recorded.
            case 0:
                sendEmail(contactBean.getUrl());
                break;
            case 1:
                CommonHelper.INSTANCE.openBrowser(contactBean.getUrl());
                break;
        }
    }

    /**
     * 添加联系方式Item
     *
     * @param contactBean 数据
     * @param inflater    创建布局
     */
    private void addContactItem(ContactBean contactBean, LayoutInflater inflater) {
        AboutUsLayoutContactItemBinding itemBinding = AboutUsLayoutContactItemBinding.inflate(inflater);
        // The remote image is tried first, and only its failure makes onError load the fallback
        // path from ContactInfoHelper; nothing further happens if that fallback also fails.
        BBImageLoader.loadImage(itemBinding.ivIcon, contactBean.getImage(), new ImageLoaderListener() {
            @Override
            public void onError() {
                BBImageLoader.loadImage(itemBinding.ivIcon, ContactInfoHelper.getImagePath(contactBean));
            }

            @Override
            public void onSuccess() {
            }
        });
        itemBinding.tvName.setText(contactBean.getName());
        // The lambda captures this item's bean, so each row passes its own entry to
        // onContactClick.
        itemBinding.getRootLayout().setOnClickListener(v -> onContactClick(contactBean));
        BBAnimatorUtil.setClickScaleAndSound(itemBinding.getRootLayout());
        binding.layoutContactRoot.addView(itemBinding.getRootLayout());
    }

    /**
     * 发送邮件
     *
     * @param uriValue 使用mailto schema时的uri
     */
    private void sendEmail(String uriValue) {

        try {
            // ACTION_SENDTO with the parsed URI is meant for mail apps. When getEmailContent
            // returns non-empty text, that text is added to the URI as a body query parameter and
            // also set as EXTRA_TEXT, so apps that read either one receive it.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            Uri uri = Uri.parse(uriValue);

            String content = AboutUsUnit.getEmailContent();
            if (!TextUtils.isEmpty(content)) {
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("body", content);
                uri = builder.build();
                intent.putExtra(Intent.EXTRA_TEXT, content);
            }
            intent.setData(uri);

            // Any exception from parsing or starting the chooser is caught and only printed, so
            // the tap then has no visible effect.
            startActivity(Intent.createChooser(intent, "Email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        if(CommonHelper.INSTANCE.isFastClick()){
            return;
        }
        // Views are told apart by identity against the binding's fields, and a click from any
        // other view does nothing.
        if (v == binding.tvPrivacy) {//隐私政策
            //--------------------埋点--------------------
            AboutUsAnalysisHelper.recordItemClick("隐私政策");

            AgreementHelper.showPrivacyPolicy(getActivity());
        } else if (v == binding.tvService) {//使用协议
            //--------------------埋点--------------------
            AboutUsAnalysisHelper.recordItemClick("使用协议");

            AgreementHelper.showUserAgreement(getActivity());
        }
    }

    /**
     * 获取布局
     *
     * @param inflater LayoutInflater
     * @return 布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater) {
        // binding must be set before setupViews, which reads it throughout.
        binding = PcFragmentAboutUsBinding.inflate(inflater);
        setupViews();
        return binding.getRootLayout();
    }
}
