/*
 * Builds request headers and keys for network calls that use XXTEA encryption. The two keys and
 * the product ID come straight from ProjectHelper on each call. headerInject fills a header map
 * from the user JSON that AccountManager provides, parsing it with GsonUtils every time, so the
 * headers follow the present login state. AccountXXTeaHeaderAspect keeps one instance and calls
 * headerInject after BaseHeader.appendHeadAspectMethod runs.
 */
package com.ralbetec.android.account.base.header;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.account.base.AccountManager;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.apt_annotation.AptMarker;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.HeaderInjector;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;
import com.ralbetec.jalnoren.network.util.SessionUtils;

import java.util.Map;

/**
 *  xxtea 加密的RequestHeader配置信息
 */
@Keep
@AptMarker
public class AccountXXTeaHeader extends BaseHeader implements HeaderInjector {


    /**
     * Holds no state, since every value is fetched per call.
     */
    public AccountXXTeaHeader() {
    }

    /**
     * Not cached here, so a key that changes in ProjectHelper takes effect on the next call.
     */
    @Override
    public String getSecretKey() {
        return ProjectHelper.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getXxteaKey();
    }


    /**
     * Left empty, so request parameters pass through unchanged.
     */
    @Override
    public void appendOrEditParam(Map<String, String> paramsMap) {

    }

    /**
     * Writes in a fixed order: ProductID first, then user fields only when user data exists and
     * parses, and SessionID last. Map.put overwrites any earlier entries with the same keys.
     */
    @Override
    public void headerInject(Map<String, String> headers) {

        // With a null map the method writes nothing at all.
        if (headers == null) {
            return;
        }

        headers.put("ProductID", getProductID());

        String userBeanJsonStr = AccountManager.getUserBeanIpcJson();

        // A null or empty JSON string skips every user header.
        if (!TextUtils.isEmpty(userBeanJsonStr)){
            UserBean userBean = GsonUtils.fromJson(userBeanJsonStr,UserBean.class);

            // A parse that yields null also skips them.
            if (userBean != null){

                long accountId = userBean.getAccountID();
                long loginStamp = userBean.getLoginStamp();

                // A negative ID or stamp, such as -1, is sent as an empty string, while 0 and
                // above are sent as decimal text.
                headers.put("AccountID", accountId > -1 ? String.valueOf(accountId) : "");
                // The signatures are put without a null check, unlike LoginCode.
                headers.put("AccountIDSignature", userBean.getAccountIDSignature());
                headers.put("LoginStamp", loginStamp > -1 ? String.valueOf(loginStamp) : "");
                headers.put("LoginSignature", userBean.getLoginSignature());
                // A null login code becomes an empty string.
                headers.put("LoginCode", userBean.getLoginCode() !=null ? userBean.getLoginCode() : "");
                // VIP and register fields go through String.valueOf, so each one is sent as text.
                headers.put("VipEndTime", String.valueOf(userBean.getVipEndTime()));
                headers.put("VipStartTime", String.valueOf(userBean.getVipStartTime()));
                headers.put("VipType", String.valueOf(userBean.getVipType()));
                headers.put("VipRightsID", userBean.getVipRightsID());
                headers.put("RegisterDate", String.valueOf(userBean.getRegisterDate()));
                headers.put("AppRegisterDate", String.valueOf(userBean.getAppRegisterDate()));
            }
        }

        // Set whether or not a user is present, so requests without a user still carry a session.
        headers.put("SessionID", SessionUtils.getSessionId());
    }

    /**
     * The product ID from ProjectHelper is converted to text, and headerInject reuses it for the
     * ProductID header.
     */
    @Override
    public String getProductID() {
        return String.valueOf(ProjectHelper.getProductId());
    }
}
