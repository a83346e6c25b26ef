/*
 * Account profile and membership state for one user, filled from JSON by the three static factory
 * methods, each of which uses a fresh default Gson instance. With no @SerializedName annotations,
 * Gson matches each JSON key to the exact field name, so renaming a field silently stops it from
 * being filled. Absent keys leave String and List fields null and numeric fields 0. The nested
 * vipGroupList and vipTypeList hold per-group membership records and subscription goods.
 * Everything else is plain getters and setters with no validation.
 */
package com.ralbetec.android.account.base.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBean implements Serializable {


    /**
     * Parses JSON array text into a list of users. Gson returns null rather than an empty list
     * when str is null. Malformed JSON throws an unchecked JsonSyntaxException, which this method
     * does not catch.
     */
    public static List<UserBean> arrayUserBeanFromData(String str) {

        // The anonymous TypeToken subclass records ArrayList<UserBean> as its generic supertype,
        // and that information survives type erasure; passing a raw ArrayList type instead would
        // make Gson build each element as a map rather than a UserBean.
        Type listType = new TypeToken<ArrayList<UserBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses str as a single JSON object, with the same null and unchecked-exception behavior as
     * the list variant above.
     */
    public static UserBean objectFromData(String str) {

        return new Gson().fromJson(str, UserBean.class);
    }

    /**
     * Unwraps one member of an enclosing object before binding it. For example, with input
     * {"data":{"nickName":"a"}} and key "data", the inner object becomes the UserBean. On Android,
     * getString turns a nested object into its JSON text, which Gson then parses a second time.
     */
    public static UserBean objectFromData(String str, String key) {

        // JSONException covers both input that is not a JSON object and a missing key, and both
        // cases end at the null return below, so callers must null-check the result; a Gson
        // failure on the extracted text is not caught here.
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UserBean.class);
        } catch (JSONException e) {
            // The exception is only printed, and control then falls through to return null.
            e.printStackTrace();
        }

        return null;
    }


    private String account;
    /**
     * A long rather than an int, so IDs beyond the int range still bind; an absent key leaves 0,
     * which looks the same as a real zero.
     */
    private long accountID;
    private String accountIDCode;
    private String accountIDSignature;
    private long loginStamp;
    private String loginSignature;
    /**
     * 签名
     */
    private String sign;
    /**
     * 用户名
     */
    private String userName;
    private String nickName;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 邮箱号
     */
    private String email;
    /**
     * 生日
     */
    private long birthday;
    /**
     * 性别
     */
    private int sex;
    /**
     * 大封面图
     */
    private String coverUrl;
    /**
     * 头像
     */
    private String avatarUrl;
    private String loginCode;
    /**
     * 密码
     */
    private int isPassword;
    private int isPayPassword;
    /**
     * 国家id
     */
    private long countryID;
    /**
     * 省份
     */
    private long provinceID;
    /**
     * 城市
     */
    private long cityID;
    /**
     * 乡镇
     */
    private long districtID;
    /**
     * 地址
     */
    private String location;
    /**
     * 是否注册
     */
    private int isRegister;
    /**
     * registerDate and appRegisterDate are separate long fields, each filled only from its own key
     * and each 0 when that key is absent.
     */
    private long registerDate;


    /**
     * 会员类型
     */
    private int vipType;
    /**
     * VIP到期状态
     */
    private int vipExpiry;
    /**
     * isPayVip and the VIP fields around it also appear, with the same names, in each
     * VipGroupInfo. These top-level values and the vipGroupList entries are bound independently
     * from their own JSON, and nothing here keeps them in agreement.
     */
    private int isPayVip;
    /**
     * 会员开始时间
     */
    private long vipStartTime;
    /**
     * 会员结束时间
     */
    private long vipEndTime;
    /**
     * 是否订阅
     */
    private int isSubscribe;
    /**
     * 订阅类型
     */
    private int subscribeType;
    private String syncSignature;
    private String vipSignature;
    private String shareSignType;
    private String shareSign;
    /**
     * Gson builds each element by matching keys to VipGroupInfo's own field names; the field is
     * null when the key is absent.
     */
    private List<VipGroupInfo> vipGroupList;
    private String vipRightsID;
    /**
     * 订阅商品数据列表
     */
    private List<VipTypeInfoBean> vipTypeList;

    private int isCodeCreate;
    /**
     * userCode and unionID are public, so code can read or write them directly as well as through
     * their accessors; Gson binds them the same way as the private fields.
     */
    public String userCode;
    public String unionID;
    private long appRegisterDate;
    private String ip;

    /**
     * nickNameStatus has the same name and type as in NicknameInfo, so the same JSON key fills
     * either class.
     */
    private int nickNameStatus;
    private int avatarStatus;
    private int coverStatus;

    /**
     * 域名
     */
    private String domain;
    private String idApp;

    public String getAccount() {
        return account;
    }

    public long getAccountID() {
        return accountID;
    }

    public String getAccountIDCode() {
        return accountIDCode;
    }

    public String getAccountIDSignature() {
        return accountIDSignature;
    }

    public long getAppRegisterDate() {
        return appRegisterDate;
    }

    public int getAvatarStatus() {
        return avatarStatus;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getBirthday() {
        return birthday;
    }

    public long getCityID() {
        return cityID;
    }

    public long getCountryID() {
        return countryID;
    }

    public int getCoverStatus() {
        return coverStatus;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getDistrictID() {
        return districtID;
    }

    public String getDomain() {
        return domain;
    }

    public String getEmail() {
        return email;
    }

    public String getIdApp() {
        return idApp;
    }

    public String getIp() {
        return ip;
    }

    public int getIsCodeCreate() {
        return isCodeCreate;
    }

    public int getIsPassword() {
        return isPassword;
    }

    public int getIsPayPassword() {
        return isPayPassword;
    }

    public int getIsPayVip() {
        return isPayVip;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public String getLocation() {
        return location;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public String getLoginSignature() {
        return loginSignature;
    }

    public long getLoginStamp() {
        return loginStamp;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNickNameStatus() {
        return nickNameStatus;
    }

    public String getPhone() {
        return phone;
    }

    public long getProvinceID() {
        return provinceID;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public int getSex() {
        return sex;
    }

    public String getShareSign() {
        return shareSign;
    }

    public String getShareSignType() {
        return shareSignType;
    }

    public String getSign() {
        return sign;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public String getSyncSignature() {
        return syncSignature;
    }

    public String getUnionID() {
        return unionID;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public int getVipExpiry() {
        return vipExpiry;
    }

    /**
     * Returns the stored list itself, so any change made through it also changes this bean.
     */
    public List<VipGroupInfo> getVipGroupList() {
        return vipGroupList;
    }

    public String getVipRightsID() {
        return vipRightsID;
    }

    public String getVipSignature() {
        return vipSignature;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public int getVipType() {
        return vipType;
    }

    public List<VipTypeInfoBean> getVipTypeList() {
        return vipTypeList;
    }

    /**
     * Setters store values exactly as given, so a bean built by hand can hold any combination, for
     * example isSubscribe 1 together with vipEndTime 0.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public void setAccountIDCode(String accountIDCode) {
        this.accountIDCode = accountIDCode;
    }

    public void setAccountIDSignature(String accountIDSignature) {
        this.accountIDSignature = accountIDSignature;
    }

    public void setAppRegisterDate(long appRegisterDate) {
        this.appRegisterDate = appRegisterDate;
    }

    public void setAvatarStatus(int avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCityID(long cityID) {
        this.cityID = cityID;
    }

    public void setCountryID(long countryID) {
        this.countryID = countryID;
    }

    public void setCoverStatus(int coverStatus) {
        this.coverStatus = coverStatus;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDistrictID(long districtID) {
        this.districtID = districtID;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdApp(String idApp) {
        this.idApp = idApp;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsCodeCreate(int isCodeCreate) {
        this.isCodeCreate = isCodeCreate;
    }

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    public void setIsPayPassword(int isPayPassword) {
        this.isPayPassword = isPayPassword;
    }

    public void setIsPayVip(int isPayVip) {
        this.isPayVip = isPayVip;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public void setLoginSignature(String loginSignature) {
        this.loginSignature = loginSignature;
    }

    public void setLoginStamp(long loginStamp) {
        this.loginStamp = loginStamp;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickNameStatus(int nickNameStatus) {
        this.nickNameStatus = nickNameStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceID(long provinceID) {
        this.provinceID = provinceID;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShareSign(String shareSign) {
        this.shareSign = shareSign;
    }

    public void setShareSignType(String shareSignType) {
        this.shareSignType = shareSignType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setSyncSignature(String syncSignature) {
        this.syncSignature = syncSignature;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipExpiry(int vipExpiry) {
        this.vipExpiry = vipExpiry;
    }

    public void setVipGroupList(List<VipGroupInfo> vipGroupList) {
        this.vipGroupList = vipGroupList;
    }

    public void setVipRightsID(String vipRightsID) {
        this.vipRightsID = vipRightsID;
    }

    public void setVipSignature(String vipSignature) {
        this.vipSignature = vipSignature;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setVipTypeList(List<VipTypeInfoBean> vipTypeList) {
        this.vipTypeList = vipTypeList;
    }

    @Override
    public String toString() {
        // Concatenates every field, including the signature strings, phone and email. Nested lists
        // print through their elements' toString; VipGroupInfo defines none, so its elements print
        // as class name and hash code.
        return "UserBean{" +
                "account='" + account + '\'' +
                ", accountID=" + accountID +
                ", accountIDCode='" + accountIDCode + '\'' +
                ", accountIDSignature='" + accountIDSignature + '\'' +
                ", loginStamp=" + loginStamp +
                ", loginSignature='" + loginSignature + '\'' +
                ", sign='" + sign + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", birthday=" + birthday +
                ", sex=" + sex +
                ", coverUrl='" + coverUrl + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", loginCode='" + loginCode + '\'' +
                ", isPassword=" + isPassword +
                ", isPayPassword=" + isPayPassword +
                ", countryID=" + countryID +
                ", provinceID=" + provinceID +
                ", cityID=" + cityID +
                ", districtID=" + districtID +
                ", location='" + location + '\'' +
                ", isRegister=" + isRegister +
                ", registerDate=" + registerDate +
                ", vipType=" + vipType +
                ", vipExpiry=" + vipExpiry +
                ", isPayVip=" + isPayVip +
                ", vipStartTime=" + vipStartTime +
                ", vipEndTime=" + vipEndTime +
                ", isSubscribe=" + isSubscribe +
                ", subscribeType=" + subscribeType +
                ", syncSignature='" + syncSignature + '\'' +
                ", vipSignature='" + vipSignature + '\'' +
                ", shareSignType='" + shareSignType + '\'' +
                ", shareSign='" + shareSign + '\'' +
                ", vipRightsID='" + vipRightsID + '\'' +
                ", vipTypeList=" + vipTypeList +
                ", isCodeCreate=" + isCodeCreate +
                ", userCode='" + userCode + '\'' +
                ", unionID='" + unionID + '\'' +
                ", appRegisterDate=" + appRegisterDate +
                ", ip='" + ip + '\'' +
                ", nickNameStatus=" + nickNameStatus +
                ", avatarStatus=" + avatarStatus +
                ", coverStatus=" + coverStatus +
                ", domain='" + domain + '\'' +
                ", idApp='" + idApp + '\'' +
                ", vipGroupList=" + vipGroupList +
                '}';
    }
}
