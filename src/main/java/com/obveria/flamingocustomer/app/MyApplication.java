/*
 * Holds the Application object in a static field, starts OkGo and the Baidu map SDK once in
 * onCreate, and owns the one socket.io connection that other code reaches through getmSocket.
 * setSocket reads the login token from UserPF and puts it in the connection query, so saveHeader
 * has to run before the socket is built or rebuilt. UserPF and getContext both go through the
 * static instance, which is set only in onCreate, so calling them earlier fails or returns null.
 */
package com.obveria.flamingocustomer.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.lzy.okgo.OkGo;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

/**
 * 应用入口：保存全局 Context，初始化网络库，持有 socket.io 连接；UserPF 保存登录状态和用户设置。
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /**
     * Set once in onCreate and never cleared; null until then.
     */
    private static MyApplication instance;

    /**
     * Null before the first setSocket and after a failed build; replaced, not reused, when the
     * token changes or the connection is down.
     */
    private Socket mSocket;
    /** 当前 socket 建立时所用的令牌。 */
    private String socketToken;

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setups so that anything they trigger can already use
        // getContext or UserPF.
        instance = this;
        OkGo.getInstance().init(this);
        SDKInitializer.initialize(this);
    }

    /**
     * 用当前令牌建立 socket.io 连接；已连着且令牌没变时沿用，没连着或令牌换了就重建。可重复调用。
     */
    public synchronized void setSocket() {
        // An empty string, not null, when no token was saved, because readString defaults to
        // empty.
        String token = UserPF.readHeader();
        // connected() is false while a new socket is still handshaking, so a second call in that
        // window tears it down and starts again. TextUtils.equals treats two nulls as equal and
        // does not throw on null.
        if (mSocket != null && mSocket.connected() && TextUtils.equals(token, socketToken)) {
            return;
        }
        if (mSocket != null) {
            // off() drops every listener on the old socket before it is disconnected, so code that
            // listened must register again on the object getmSocket returns after this call.
            mSocket.off();
            mSocket.disconnect();
        }
        try {
            IO.Options options = new IO.Options();
            // forceNew gives the socket its own Manager instead of one cached for the same URL, so
            // the old connection's state does not carry over.
            options.forceNew = true;
            options.reconnection = true;
            // The token is URL-encoded so characters such as & or = cannot split the query; for
            // example a token a&b=c is sent as cs-ssid=a%26b%3Dc.
            options.query = "cs-ssid=" + encode(token);
            options.transports = new String[]{WebSocket.NAME}; // 直接走 websocket，不经轮询再升级
            mSocket = IO.socket(AppConst.SOCKET_URL, options);
            // Recorded only after IO.socket succeeds, so a failed build leaves the old token and a
            // null socket, and the next call always rebuilds.
            socketToken = token;
            mSocket.connect();
        } catch (URISyntaxException e) {
            Log.e(TAG, "socket address " + AppConst.SOCKET_URL, e);
            // After this path getmSocket returns null.
            mSocket = null;
        }
    }

    /**
     * May return null; a rebuild in setSocket replaces the object, so a reference held from before
     * points at a disconnected socket.
     */
    public Socket getmSocket() {
        return mSocket;
    }

    private static String encode(String value) {
        try {
            // Null is sent as an empty value; Java always supports UTF-8, so the catch branch does
            // not run in practice.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * 用户信息与设置（SharedPreferences）。
     */
    public static class UserPF {
        /**
         * Every key below lives in this one private preferences file; renaming it loses all stored
         * values.
         */
        private static final String NAME = "user_info";

        /**
         * Looks the file up on each call through the static instance, so every UserPF method needs
         * onCreate to have run.
         */
        private static SharedPreferences sp() {
            return instance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        private static String readString(String key) {
            // Missing keys read as an empty string, never null.
            return sp().getString(key, "");
        }

        private static void saveString(String key, String value) {
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // a read right after sees the new value.
            sp().edit().putString(key, value).apply();
        }

        /** 登录令牌（请求头 cs-ssid）。 */
        public static String readHeader() {
            return readString("header");
        }

        public static void saveHeader(String header) {
            saveString("header", header);
        }

        public static boolean readIsLogin() {
            // False until saveIsLogin(true) is stored.
            return sp().getBoolean("isLogin", false);
        }

        public static void saveIsLogin(boolean isLogin) {
            sp().edit().putBoolean("isLogin", isLogin).apply();
        }

        /** 首次打开应用（引导页未看过）。 */
        public static boolean readIsFirstRun() {
            // Defaults to true, so a fresh install counts as a first run until
            // saveIsFirstRun(false) is stored.
            return sp().getBoolean("isFirstRun", true);
        }

        public static void saveIsFirstRun(boolean isFirstRun) {
            sp().edit().putBoolean("isFirstRun", isFirstRun).apply();
        }

        public static int readUserId() {
            // 0 when no id was saved.
            return sp().getInt("userId", 0);
        }

        public static void saveUserId(int userId) {
            sp().edit().putInt("userId", userId).apply();
        }

        public static void saveUserName(String userName) {
            saveString("userName", userName);
        }

        /** 头像地址。 */
        public static String readUserHeader() {
            return readString("userHeader");
        }

        public static void saveUserHeader(String userHeader) {
            saveString("userHeader", userHeader);
        }

        public static boolean readRememberPwd() {
            return sp().getBoolean("rememberPwd", false);
        }

        public static void saveRememberPwd(boolean rememberPwd) {
            sp().edit().putBoolean("rememberPwd", rememberPwd).apply();
        }

        /** 记住的登录账号。 */
        public static String readUserNumber() {
            return readString("userNumber");
        }

        public static void saveUserNumber(String userNumber) {
            saveString("userNumber", userNumber);
        }

        /** 版本：1 试用版，2 基础版，3 企业版，4 旗舰版。 */
        public static int readUserVersion() {
            // 0 when nothing was saved, which is none of the listed editions.
            return sp().getInt("userVersion", 0);
        }

        public static void saveUserVersion(int userVersion) {
            sp().edit().putInt("userVersion", userVersion).apply();
        }

        /** 访客权限：0 有，1 没有。 */
        public static int readVisitors() {
            // The default 0 means an unsaved value reads as having the permission.
            return sp().getInt("visitors", 0);
        }

        public static void saveVisitors(int visitors) {
            sp().edit().putInt("visitors", visitors).apply();
        }

        public static boolean readShowPond() {
            // False when nothing was saved.
            return sp().getBoolean("showPond", false);
        }

        public static void saveShowPond(boolean showPond) {
            sp().edit().putBoolean("showPond", showPond).apply();
        }

        /** 新消息震动：0 关。 */
        public static int readIsVibrator() {
            // The default 0 keeps vibration off until a value is saved.
            return sp().getInt("isVibrator", 0);
        }

        public static void saveIsVibrator(int isVibrator) {
            sp().edit().putInt("isVibrator", isVibrator).apply();
        }

        public static void saveUserContent(String userContent) {
            saveString("userContent", userContent);
        }
    }
}
