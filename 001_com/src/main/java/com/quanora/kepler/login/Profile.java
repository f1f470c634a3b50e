/*
 * Holds a user's account and login details as nullable strings and moves them between JSON,
 * Android parcels and a process-wide current profile. A JSONObject fills all twenty-five fields,
 * and a Parcel carries them in one fixed order. The static accessors delegate to the
 * ProfileManager singleton, which keeps the shared current instance. Only the account id and login
 * status go back out through toJSONObject, so a JSON round trip loses every other field.
 */
package com.quanora.kepler.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanora.kepler.token.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

public final class Profile implements Parcelable {
    /**
     * 账号标识，oid
     */
    private String accountId;
    /**
     * 登录状态
     */
    private String loginStatus;
    /**
     * 城市名
     */
    private String cityName;
    /**
     * 信息发送次数
     */
    private String msgCnt;
    /**
     * 客户ID
     */
    private String paCustomerId;
    /**
     * 渠道码
     */
    private String channel_code;
    /**
     * xb客户ID
     */
    private String xbCustID;
    /**
     * 用户对应的城市代码
     */
    private String city;
    /**
     * 系统日期
     */
    private String sysDate;
    /**
     *  单点登录凭证
     */
    private String token;
    /**
     * 用户ID
     */
    private String custId;
    /**
     * 是否是YZT用户
     */
    private String isYZTUser;
    private String platform;
    /**
     * 证件类型
     */
    private String identityType;
    /**
     * 密码修改标识
     */
    private String changepwdFlag;
    /**
     * 是否新用户
     */
    private String isNew;
    /**
     * 设备号
     */
    private String machineId;
    /**
     * iloan用户ID
     */
    private String iloanCustID;
    /**
     * 远程登录标志位
     */
    private String source;
    /**
     * paPayToken
     */
    private String paPayToken;
    /**
     * 账号
     */
    private String account;
    /**
     * 证件号
     */
    private String Id;
    /**
     * 用户姓名
     */
    private String custName;
    /**
     * 账户标识，卡号
     */
    private String paEntityId;
    /**
     * 手机号
     */
    private String mobile;

    /**
     * Reads the shared instance held by ProfileManager, so every caller sees the same profile
     * until someone sets a new one.
     */
    public static Profile getCurrentProfile() {
        return ProfileManager.getInstance().getCurrentProfile();
    }

    /**
     * Passing null clears the shared current profile.
     */
    public static void setCurrentProfile(Profile profile) {
        ProfileManager.getInstance().setCurrentProfile(profile);
    }

    /**
     * Clears the current profile when there is no current access token.
     */
    public static void fetchProfileForCurrentAccessToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // When a token is present the method falls through and leaves the current profile as it
        // was.
        if (accessToken == null) {
            setCurrentProfile(null);
            return;
        }
    }

    /**
     * Each key is read with a null fallback, so an absent key leaves its field null rather than
     * empty. A present non-string value is turned into its string form; for example {"msgCnt":3}
     * stores "3". Key names match the field names exactly, including the capitalised "Id".
     */
    Profile(JSONObject jsonObject) {
            this.accountId = jsonObject.optString("accountId", null);
            this.loginStatus = jsonObject.optString("loginStatus", null);
            this.cityName = jsonObject.optString("cityName", null);
            this.msgCnt = jsonObject.optString("msgCnt", null);
            this.paCustomerId = jsonObject.optString("paCustomerId", null);
            this.channel_code = jsonObject.optString("channel_code", null);
            this.xbCustID = jsonObject.optString("xbCustID", null);
            this.city = jsonObject.optString("city", null);
            this.sysDate = jsonObject.optString("sysDate", null);
            this.token = jsonObject.optString("token", null);
            this.custId = jsonObject.optString("custId", null);
            this.isYZTUser = jsonObject.optString("isYZTUser", null);
            this.platform = jsonObject.optString("platform", null);
            this.identityType = jsonObject.optString("identityType", null);
            this.changepwdFlag = jsonObject.optString("changepwdFlag", null);
            this.isNew = jsonObject.optString("isNew", null);
            this.machineId = jsonObject.optString("machineId", null);
            this.iloanCustID = jsonObject.optString("iloanCustID", null);
            this.source = jsonObject.optString("source", null);
            this.paPayToken = jsonObject.optString("paPayToken", null);
            this.account = jsonObject.optString("account", null);
            this.Id = jsonObject.optString("Id", null);
            this.custName = jsonObject.optString("custName", null);
            this.paEntityId = jsonObject.optString("paEntityId", null);
            this.mobile = jsonObject.optString("mobile", null);
    }

    /**
     * Builds a two-key object from accountId and loginStatus only. Under Android's org.json,
     * putting a null value removes the key, so a null field is simply left out of the result.
     */
    JSONObject toJSONObject() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("accountId",accountId);
            ret.put("loginStatus",loginStatus);
        } catch (JSONException e) {
            // Callers get null rather than a partly filled object, so they must check the result
            // before use.
            ret = null;
        }
        return ret;
    }
    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors, only plain strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all twenty-five fields in declaration order. The Parcel constructor reads them
        // back positionally, so a new field must be added at the same position in both methods or
        // every later field would shift into the wrong slot.
        dest.writeString(this.accountId);
        dest.writeString(this.loginStatus);
        dest.writeString(this.cityName);
        dest.writeString(this.msgCnt);
        dest.writeString(this.paCustomerId);
        dest.writeString(this.channel_code);
        dest.writeString(this.xbCustID);
        dest.writeString(this.city);
        dest.writeString(this.sysDate);
        dest.writeString(this.token);
        dest.writeString(this.custId);
        dest.writeString(this.isYZTUser);
        dest.writeString(this.platform);
        dest.writeString(this.identityType);
        dest.writeString(this.changepwdFlag);
        dest.writeString(this.isNew);
        dest.writeString(this.machineId);
        dest.writeString(this.iloanCustID);
        dest.writeString(this.source);
        dest.writeString(this.paPayToken);
        dest.writeString(this.account);
        dest.writeString(this.Id);
        dest.writeString(this.custName);
        dest.writeString(this.paEntityId);
        dest.writeString(this.mobile);
    }
    protected Profile(Parcel in) {
        // Reads strings in exactly the order writeToParcel wrote them; the first string goes to
        // accountId, the second to loginStatus, and so on down to mobile.
        this.accountId = in.readString();
        this.loginStatus = in.readString();
        this.cityName = in.readString();
        this.msgCnt = in.readString();
        this.paCustomerId = in.readString();
        this.channel_code = in.readString();
        this.xbCustID = in.readString();
        this.city = in.readString();
        this.sysDate = in.readString();
        this.token = in.readString();
        this.custId = in.readString();
        this.isYZTUser = in.readString();
        this.platform = in.readString();
        this.identityType = in.readString();
        this.changepwdFlag = in.readString();
        this.isNew = in.readString();
        this.machineId = in.readString();
        this.iloanCustID = in.readString();
        this.source = in.readString();
        this.paPayToken = in.readString();
        this.account = in.readString();
        this.Id = in.readString();
        this.custName = in.readString();
        this.paEntityId = in.readString();
        this.mobile = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild Profile instances from a Parcel.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the twenty-five strings in
            // written order.
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new Profile[size];
        }
    };
}
