/*
 * Builds the contact list for the about-us page and maps contact types to bundled icon paths.
 * Supplied contacts from AboutUsUnit are filtered and capped; when none are supplied, a fixed
 * email, Facebook and Instagram set is used instead. Icon paths are resolved once when the class
 * loads and shared by the default entries and getImagePath.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import com.google.gson.internal.LinkedTreeMap;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoHelper {

    private static final String facebookIconPath;
    private static final String instagramIconPath;
    private static final String emailIconPath;

    private static final int MAX_CONTACTS = 3;

    static {
        facebookIconPath = AssetsUtil.getFilePath("pc_about_us/about_us_ic_fb.png");
        instagramIconPath = AssetsUtil.getFilePath("pc_about_us/about_us_ic_ins.png");
        emailIconPath = AssetsUtil.getFilePath("pc_about_us/about_us_ic_email.png");
    }

    /**
     * Matches type exactly and case-sensitively; any other value, including Email, gets the email
     * icon, and a null type throws NullPointerException from the string switch.
     */
    public static String getImagePath(ContactBean contactBean) {
        String type = contactBean.getType();
        switch (type) {
            case "Facebook":
                return facebookIconPath;
            case "Instagram":
                return instagramIconPath;
            default:
                return emailIconPath;
        }
    }

    public static List<ContactBean> getContactList() {
        List<ContactBean> list = AboutUsUnit.getContactInfo();
        // Null means no data was supplied and yields the three defaults in email, Facebook,
        // Instagram order; an empty list is returned unchanged and shows no contacts.
        if (null == list) {
            //使用默认兜底的Contact
            list = new ArrayList<>();
            list.add(createEmailContact());
            list.add(createFacebookContact());
            list.add(createInstagramContact());
        } else if (list.isEmpty()) {
            //不需要显示Contact
        } else {
            //最多显示3种Contact数据 相同type 取第一个
            LinkedTreeMap<String, ContactBean> map = new LinkedTreeMap<>();
            for (ContactBean contactBean : list) {
                if (!map.containsKey(contactBean.getType()) && isValidOpenType(contactBean)) {
                    map.put(contactBean.getType(), contactBean);
                }
                // Checked after every entry, so the loop stops as soon as three types are held and
                // at most three contacts are returned.
                if (map.size() >= MAX_CONTACTS) {
                    break;
                }
            }
            list = new ArrayList<>(map.values());
        }
        return list;
    }

    /**
     * openType 有效类型
     */
    private static boolean isValidOpenType(ContactBean contactBean) {
        //目前只处理 email 和 浏览器
        return contactBean.getOpenType() == 0
                || contactBean.getOpenType() == 1;
    }

    private static ContactBean createEmailContact() {
        ContactBean contactBean = new ContactBean();
        contactBean.setType("Email");
        contactBean.setName("Email");
        contactBean.setImage(emailIconPath);
        // Email defaults to open type 0 with a mailto link, while the social entries use 1 with
        // URLs read from string resources.
        contactBean.setOpenType(0);
        contactBean.setUrl("mailto:support@contact.example");
        return contactBean;
    }

    private static ContactBean createFacebookContact() {
        ContactBean contactBean = new ContactBean();
        contactBean.setType("Facebook");
        contactBean.setName("Facebook");
        contactBean.setImage(facebookIconPath);
        contactBean.setOpenType(1);
        contactBean.setUrl(BBHelper.getAppContext().getString(R.string.about_us_fb_url));
        return contactBean;
    }

    private static ContactBean createInstagramContact() {
        ContactBean contactBean = new ContactBean();
        contactBean.setType("Instagram");
        contactBean.setName("Instagram");
        contactBean.setImage(instagramIconPath);
        contactBean.setOpenType(1);
        contactBean.setUrl(BBHelper.getAppContext().getString(R.string.about_us_ig_url));
        return contactBean;
    }
}
