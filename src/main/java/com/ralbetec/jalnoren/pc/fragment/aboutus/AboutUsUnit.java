/*
 * Registers an about-us menu unit with the parent center and relays contact, banner, agreement and
 * email data from a static callback set by init. init must run before the getters are useful,
 * since each returns null while no callback is set. When the main screen is created, a task is
 * posted to run after 200 ms that shows a banner dialog at most once per day, and only if banner
 * data exists and its file is present. On resume, a dialog that was clicked and is still showing
 * is dismissed and released.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus;

import android.content.Context;

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.AgreementBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.callback.AboutUsInitCallback;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.AboutUsFragment;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.ParentCenterBannerDialog;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.List;

import jonathanfinerty.once.Amount;
import jonathanfinerty.once.Once;

/**
 * Describe: 关于我们界面入口，家长中心入口
 */
public class AboutUsUnit extends BaseMenuUnit {

    /**
     * bannerDialog
     */
    public static final String TAG_BANNER_DIALOG = "TAG_BANNER_DIALOG";

    /**
     * Replaced on each init call; every init also adds a new unit to the parent center, so calling
     * it twice registers two units.
     */
    private static AboutUsInitCallback initCallback;

    /**
     * Kept so onMainResume can dismiss the dialog opened by showBannerDialog; null when none was
     * shown or after it has been dismissed.
     */
    private ParentCenterBannerDialog bannerDialog;

    public static void init(AboutUsInitCallback callback) {
        initCallback = callback;
        ParentCenterMgr.INSTANCE.addFragment(new AboutUsUnit());
    }

    public static List<ContactBean> getContactInfo() {
        return null == initCallback ? null : initCallback.getContactInfo();
    }

    public static ParentBannerBean getBannerData() {
        return null == initCallback ? null : initCallback.getBannerData();
    }

    public static AgreementBean getPrivacyPolicyData() {
        return null == initCallback ? null : initCallback.getPrivacyPolicyData();
    }

    public static AgreementBean getUserAgreementData() {
        return null == initCallback ? null : initCallback.getUserAgreementData();
    }

    public static String getEmailContent() {
        return null == initCallback ? null : initCallback.getEmailContent();
    }

    public AboutUsUnit() {
        super("关于我们");
        addTabInfo(new TabFragmentInfo<>(0, "aboutUs", AboutUsFragment.class));
    }

    @Override
    public int getIconResID() {
        return R.drawable.pc_ic_about_us;
    }

    @Override
    public int getTitleResID() {
        return R.string.about_us_txt_tab;
    }

    @Override
    public int getMenuID() {
        return 2;
    }

    @Override
    public void onMainCreate(Context context) {
        super.onMainCreate(context);

        // The captured context is used when the delayed task runs, not at the time onMainCreate is
        // called.
        HandlerUtil.postTaskDelay(() -> {
            showBannerDialog(context);
        }, 200);
    }

    @Override
    public void onMainResume(Context context) {
        super.onMainResume(context);

        // Both checks must pass: a clicked dialog that is no longer showing is neither dismissed
        // nor cleared.
        if (null != bannerDialog && bannerDialog.isClicked()) {
            //广告已点击
            if (bannerDialog.isShowing()) {
                bannerDialog.dismiss();
                bannerDialog = null;
            }
        }
    }

    private void showBannerDialog(Context context) {
        // Amount.moreThan(0) means any mark made today counts, so one successful show blocks the
        // rest of the day.
        boolean showed = Once.todayBeenDone(TAG_BANNER_DIALOG, Amount.moreThan(0));
        if (showed) {
            return;
        }

        ParentBannerBean bean = getBannerData();
        // Returns before marking when there is no callback, no banner or no file, so a later
        // main-screen creation the same day may still show it.
        if (null == bean || !bean.isFileExist()) {
            return;
        }
        bannerDialog = new ParentCenterBannerDialog(context, bean);
        bannerDialog.show();
        Once.markDone(TAG_BANNER_DIALOG);
    }
}
