/*
 * Contract through which the app supplies the about-us page's contacts, banner, privacy policy and
 * user agreement addresses, and email text.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.callback;

import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.AgreementBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;

import java.util.List;

/**
 * 关于我们的数据由应用提供
 */
public interface AboutUsInitCallback {
    List<ContactBean> getContactInfo();

    ParentBannerBean getBannerData();

    AgreementBean getPrivacyPolicyData();

    AgreementBean getUserAgreementData();

    String getEmailContent();
}
