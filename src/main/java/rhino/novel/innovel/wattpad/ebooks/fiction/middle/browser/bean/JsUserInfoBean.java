/*
 * Gathers device, app and account details into one bean of strings. Device and push identifiers
 * come from static lookups in the field initializers, and values that need a Context are filled by
 * the constructor. Account, location and contact fields start null until a caller sets them. Every
 * field except oaid also has a getter and setter.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.bean;

import android.content.Context;

import com.selbevia.midunovel.common.api.beans.BaseBean;
import com.selbevia.midunovel.common.utils.NetUtils;

import app.io.zip.AppUtils;

import app.util2.DeviceInfo;
import app.util2.PushManager;

public class JsUserInfoBean extends BaseBean {

    /**
     * These initializers run on each construction before the constructor body, even when the
     * context passed in is null.
     */
    public String os = "android";
    public String osVersion = DeviceInfo.getOsVersion();
    public String model = DeviceInfo.getModel();
    public String brand = DeviceInfo.getBrand();
    public String AndroidID; //安卓ID
    public String dtu;
    /**
     * Nothing in this class fills imei; it stays null unless setImei is called.
     */
    public String imei;
    public String luid = PushManager.getLuid();
    public String tuid = PushManager.getTuid();
    /**
     * oaid has no getter or setter, so callers can reach it only as a public field.
     */
    public String oaid = PushManager.getOaid();
    public String tk = PushManager.getLoadInfo();
    public String network;
    public String deviceCode;  //设备ID

    /**
     * The account fields, along with lat, lon and mobile below, are left null here, and the caller
     * must set them before the bean is used.
     */
    public String memberId;
    public String token;
    public String loginState;
    public String isVip;

    public String lat;
    public String lon;

    public String mobile;

    public String appVersionN;
    public String appVersion;

    /**
     * With a null context the six fields below stay null, while the initializers above have
     * already run. Appending "" turns the version code and name into strings, so a code of 42
     * becomes "42".
     */
    public JsUserInfoBean(Context context) {
        if (context != null) {
            this.AndroidID = DeviceInfo.getAndroidId(context);
            this.dtu = AppUtils.getChannel(context);
            this.deviceCode = DeviceInfo.getUniqueId(context);
            this.network = NetUtils.getNetworkType(context);
            this.appVersionN = AppUtils.getVersionCode() + "";
            this.appVersion = AppUtils.getVersionName() + "";
        }
    }

    public void setAndroidID(String androidID) {
        AndroidID = androidID;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionN(String appVersionN) {
        this.appVersionN = appVersionN;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDtu(String dtu) {
        this.dtu = dtu;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLuid(String luid) {
        this.luid = luid;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public String getAndroidID() {
        return AndroidID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionN() {
        return appVersionN;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDtu() {
        return dtu;
    }

    public String getImei() {
        return imei;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getLat() {
        return lat;
    }

    public String getLoginState() {
        return loginState;
    }

    public String getLon() {
        return lon;
    }

    public String getLuid() {
        return luid;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModel() {
        return model;
    }

    public String getNetwork() {
        return network;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getTk() {
        return tk;
    }

    public String getToken() {
        return token;
    }

    public String getTuid() {
        return tuid;
    }
}
