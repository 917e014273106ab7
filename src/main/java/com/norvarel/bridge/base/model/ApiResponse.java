/*
 * One class for each kind of answer, holding public fields and no logic. The nine classes from
 * OpenNativePageInfo to AppBuTokenData are empty and carry no data at all.
 */
package com.norvarel.bridge.base.model;

/**
 * Answers of the bridge's host calls, as pages receive them.
 */
public class ApiResponse {

    public static class SystemInfo {
        public String os;
        public String osVersion;
        public String model;
        public String brand;
        /**
         * density is a float and height and width are ints; every other SystemInfo field is text.
         */
        public float density;
        public int height;
        public int width;
        public String deviceCode;
        public String dtu;
        public String phoneNumber;
        public String androidID;
        public String imsi;
    }

    public static class AppInfo {
        public String packageId;
        public String network;
        public String id;
        public String nativeId;
        /**
         * The version code, the count and the location are kept as strings here, not numbers.
         */
        public String versionCode;
        public String versionName;
        public String countSensor;
        public String lat;
        public String lon;
    }

    /**
     * Both parts start null, and a caller fills whichever of the two applies.
     */
    public static class PositionInfo {
        public ErrorInfo errorInfo;
        public CoordInfo coordInfo;
        public long timestamp;
    }

    public static class ErrorInfo {
        public int errorCode;
        public String errorMsg;
    }

    /**
     * Speed and the accuracies are text, like the coordinates, so the receiver must parse them
     * before doing arithmetic.
     */
    public static class CoordInfo {
        public String lat;
        public String lon;
        public String speed;
        public String accuracy;
        public String altitudeAccuracy;
    }

    /** The logged-in user as pages see it; loginMode 1 when logged in, -1 when not. */
    public static class UserInfo {
        public String tk;
        public String tuid;
        public String oaid;
        public String token;
        public String memberId;
        public String mobile;
        /**
         * An int field starts at 0, which is neither 1 nor -1, so it must be set explicitly before
         * the answer goes out.
         */
        public int loginMode;
    }

    public static class OAuthData {
        public String token;
        public String appId;
    }

    public static class OpenNativePageInfo {
    }

    public static class LogoutInfo {
    }

    public static class LoginInfo {
    }

    public static class ShareInfo {
    }

    public static class WxInfo {
    }

    public static class PassportTokenData {
    }

    public static class BindPhoneInfo {
    }

    public static class ErrInfo {
    }

    public static class AppBuTokenData {
    }
}
