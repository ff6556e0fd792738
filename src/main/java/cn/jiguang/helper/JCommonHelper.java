/*
 * Wraps a numbered-event dispatcher. Nearly every static method turns its request into an event
 * code, an optional action string, an optional Bundle and extra values, then hands them to
 * ServiceBridge, which forwards them to EmojiTab.onEvent. Read methods get back a plain Object,
 * test its runtime type, and return a default ("" , null, "0*0", false or a caller-supplied value)
 * when the type does not match or the call throws. Write methods build a small Bundle, and most
 * state syncs share event 11. initServerConfig does its setup only once, guarded by a static
 * AtomicBoolean, and the nested DataCollectorDefaultApi singleton uses a persisted flag to choose
 * between the plain and the flagged data reads.
 */
package cn.jiguang.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.app.ContextHolder;
import cn.jiguang.commons.event.ColorPickerTab;
import cn.jiguang.commons.event.EmojiTab;
import cn.jiguang.store.DiaryPage;
import cn.jiguang.store.PushUtil;
import cn.jiguang.store.StoreFragment;
import cn.jiguang.appinfo.AppIdProvider;
import cn.jiguang.log.MediaLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the class holds no per-instance state. Apart from the thin
 * convenience overloads, each method catches Throwable itself, so a failing dispatch turns into a
 * default return value rather than an exception at the call site.
 */
public class JCommonHelper {

    /**
     * These Bundle key names are public and not final. syncChannel reads channelKey each time it
     * runs, so reassigning that field changes the key the next channel sync sends.
     */
    public static String disableDataKey = "DISABLE_DATA";
    public static String enableDataKey = "ENABLE_DATA";
    public static String channelKey = "KEY_CHANNEL";
    public static String platformTypeKey = "KEY_PLATFORM_TYPE";
    public static String platformRegIdKey = "KEY_PLATFORM_REGID";

    /**
     * Starts false. initServerConfig flips it to true on the first call that has a non-empty app
     * key, and nothing shown resets it, so later calls skip both the callback registration and
     * event 10.
     */
    private static AtomicBoolean serverConfigInited = new AtomicBoolean();

    /**
     * Sends event 20 with no Bundle and no arguments. A List result is returned through an
     * unchecked cast, so its element types are not verified here. Any other result, null included,
     * is reported through MediaLayout.warn and turned into null.
     */
    public static List<String> getAppPackageNames2() {
        try {
            Object map = ServiceBridge.invoke(20, null, null);
            if (map instanceof List) {
                return (List<String>) map;
            }
            MediaLayout.warn("JCommonHelper", "getAppPackageNames() returned non-List object: " + map);
            return null;
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getAppPackageNames: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Reads key 1029 through getData and narrows the result to JSONObject. getData already catches
     * dispatch failures, so this catch only sees errors raised while building the warning text,
     * such as a failing toString on the returned object.
     */
    public static JSONObject getNcidBox2() {
        try {
            Object map = getData(1029);
            if (map instanceof JSONObject) {
                return (JSONObject) map;
            }
            MediaLayout.warn("JCommonHelper", "getNcidBox() returned non-JSONObject object: " + map);
            return null;
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getNcidBox: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Sends event 14 with the single key 1022, which is the same call getData(1022) makes, but
     * narrows the result to JSONArray. Unlike most getters here, a result of the wrong type is
     * dropped quietly, with no warning.
     */
    public static JSONArray getActionArray() {
        try {
            Object map = ServiceBridge.invoke(14, null, null, 1022);
            if (map == null) return null;
            if (!(map instanceof JSONArray)) {
                return null;
            }
            return (JSONArray) map;
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Sends event 17 with the package name and mode as two trailing arguments. The result is cast
     * straight to PackageInfo: a null result passes through as null, and any other type throws
     * ClassCastException, which is caught and also gives null.
     */
    public static PackageInfo getPackageInfo(String pkgName, int mode) {
        try {
            return (PackageInfo) ServiceBridge.invoke(17, null, null, pkgName, mode);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getPackageInfo: "), "JCommonHelper");

        }
        return null;
    }

    /**
     * The shared read path: event 14 with one int key as its only trailing argument. Most typed
     * getters below call this and then check the returned type. A throw gives null, which those
     * getters treat the same as a wrong type.
     */
    public static Object getData(int key) {
        try {
            return ServiceBridge.invoke(14, null, null, key);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getData: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Goes through getDataFlagged(1013, true), so the dispatcher receives the key plus a trailing
     * true. getModelDirect reads the same key through getData without the flag. Both return "" on
     * a type mismatch or failure.
     */
    public static String getModel2() {
        try {
            Object map = getDataFlagged(1013, true);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getModel() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getModel: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * The fallback here is "0" rather than the "" most string getters use, so callers that parse
     * the result get a number-like value when the read fails.
     */
    public static String getScreenSize2() {
        try {
            Object map = getData(1020);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getScreenSize() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getScreenSize: "), "JCommonHelper");
        }
        return "0";
    }

    /**
     * Sends event 27 and expects a JSONObject. If isCharging is absent or false the result is -1;
     * otherwise it is the plugged value, or -1 when that key is missing. For example
     * {"isCharging":true,"plugged":2} gives 2, while {"plugged":2} gives -1 because optBoolean
     * defaults to false. defVal is returned only for a non-JSONObject result or a throw.
     */
    public static int getChargedStatus2(int defVal) {
        try {
            Object map = ServiceBridge.invoke(27, null, null);
            if (map instanceof JSONObject) {
                JSONObject json = (JSONObject) map;
                if (!json.optBoolean("isCharging")) {
                    return -1;
                } else {
                    return json.optInt("plugged", -1);
                }
            }
            MediaLayout.warn("JCommonHelper", "getChargedStatus() returned non-Integer object: " + map);
            return defVal;
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getChargedStatus: "), "JCommonHelper");
        }
        return defVal;
    }

    public static String getLocalBssid2() {
        try {
            Object map = getData(1601);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getLocalBssid() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getLocalBssid: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Reads the "sc" field of the config fetched by getConfig. Both a null config and a missing or
     * non-numeric "sc" give 0, because optLong also defaults to 0, so a caller cannot tell those
     * cases apart.
     */
    public static long getConfigSc(int configKey) {
        JSONObject config = getConfig(configKey);
        if (config != null) {
            return config.optLong("sc");
        }
        return 0l;
    }

    /**
     * Follows the getData pattern: key 1007, a String result is returned as is, and anything else
     * is reported and becomes "".
     */
    public static String getFingerprint2() {
        try {
            Object map = getData(1007);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getFingerprint() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getFingerprint: "), "JCommonHelper");
        }
        return "";
    }

    public static String getProduct2() {
        try {
            Object map = getData(1015);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getProduct() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getProduct: "), "JCommonHelper");
        }
        return "";
    }

    public static String getMac2() {
        try {
            Object map = getData(1010);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getMac() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getMac: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * A non-Boolean result or a failure gives false, which looks the same as a genuine false from
     * the dispatcher.
     */
    public static boolean getRootState2() {
        try {
            Object map = getData(2500);
            if (map instanceof Boolean) {
                return (Boolean) map;
            }
            MediaLayout.warn("JCommonHelper", "getRootState() returned non-Boolean object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getRootState: "), "JCommonHelper");
        }
        return false;
    }

    /**
     * Reads key 1001 through the plain getData path. DataCollectorDefaultApi.queryAndroidId reads
     * the same key through the flagged path instead.
     */
    public static String getAndroidId2() {
        try {
            Object map = getData(1001);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getAndroidId() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getAndroidId: "), "JCommonHelper");
        }
        return "";
    }

    public static String getOsVersionName2() {
        try {
            Object map = getData(1014);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getOsVersionName() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getOsVersionName: "), "JCommonHelper");
        }
        return "";
    }

    public static String getTimeZone2() {
        try {
            Object map = getData(1026);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getTimeZone() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getTimeZone: "), "JCommonHelper");
        }
        return "";
    }

    public static String getManufacturer2() {
        try {
            Object map = getData(1011);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getManufacturer() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getManufacturer: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Uses the same key as getManufacturer2 (1011) but through getDataFlagged with true, so the
     * two methods differ only in the extra trailing flag sent with event 14.
     */
    public static String getManufacturerApi2() {
        try {
            Object map = getDataFlagged(1011, true);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getManufacturerApi() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getManufacturerApi: "), "JCommonHelper");
        }
        return "";
    }

    public static String getLanguage2() {
        try {
            Object map = getData(1009);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getLanguage() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getLanguage: "), "JCommonHelper");
        }
        return "";
    }

    public static String getBrand2() {
        try {
            Object map = getData(1002);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getBrand() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getBrand: "), "JCommonHelper");
        }
        return "";
    }

    public static String getRomVersion2() {
        try {
            Object map = getData(1019);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getRomVersion() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getRomVersion: "), "JCommonHelper");
        }
        return "";
    }

    public static String getOaid2() {
        try {
            Object map = getData(1900);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getOaid() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getOaid: "), "JCommonHelper");
        }
        return "";
    }

    public static String getGaid2() {
        try {
            Object map = getData(1901);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getGaid() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getGaid: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Sends event 19 with a trailing false instead of a key. On a type mismatch or failure it
     * returns null, not an empty Bundle, so callers must null-check before reading extras.
     */
    public static Bundle getGps2() {
        // 直接返回 JCommon 传递的原始 Bundle 对象
        try {
            Object map = ServiceBridge.invoke(19, null, null, false);
            if (map instanceof Bundle) {
                return (Bundle) map;
            }
            MediaLayout.warn("JCommonHelper", "getGps() returned non-Bundle object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getGps: "), "JCommonHelper");
        }
        return null;
    }

    public static long getZeroLong(String key) {
        return 0;
    }

    /**
     * Falls back to "0*0", so code that splits the result on '*' still gets two numeric parts when
     * the read fails.
     */
    public static String getResolution() {
        try {
            Object map = getData(1017);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getResolutione() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getResolutione: "), "JCommonHelper");
        }
        return "0*0";
    }

    /**
     * Same event 14 as getData, with the boolean appended after the key. It is the only difference
     * the dispatcher sees between the flagged and plain reads of a key.
     */
    public static Object getDataFlagged(int dataType, boolean isCache) {
        try {
            // 执行服务调用
            return ServiceBridge.invoke(14, null, null, dataType, isCache);
        } catch (Throwable tr) {
            // 捕获异常并记录错误日志
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getData: "), "JCommonHelper");
        }
        return null;
    }
    /**
     * The plain-path twin of getModel2: same key 1013, no trailing flag.
     */
    public static String getModelDirect() {
        try {
            Object map = getData(1013);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getModel() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getModel: "), "JCommonHelper");
        }
        return "";
    }
    /**
     * The argument is the fallback, returned when the result is not a String or the read throws.
     * getImeiDefault passes "", and a caller can pass null to tell a failure apart from an empty
     * value.
     */
    public static String getImei2(String imei) {
        try {
            Object map = getData(2004);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getImei() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getImei: "), "JCommonHelper");
        }
        return imei;
    }

    /**
     * Same fallback-by-argument pattern as getImei2, for key 1032.
     */
    public static String getFirstBoot2(String defVal) {
        try {
            Object map = getData(1032);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getFirstBoot() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getFirstBoot: "), "JCommonHelper");
        }
        return defVal;
    }
    public static String getLocalSsid2() {
        try {
            Object map = getData(1608);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getLocalSsid() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getLocalSsid: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Expects a String for key 1504 despite the wording of its warning text, and returns defType
     * on a mismatch or failure.
     */
    public static String getNetworkType(String defType) {
        try {
            Object map = getData(1504);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getIntNetworkType() returned non-Integer object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getIntNetworkType: "), "JCommonHelper");
        }
        return defType;
    }

    /**
     * Event 24 with the config key. The direct cast means a non-JSONObject result throws
     * ClassCastException and is caught, giving null. A null result passes through unchanged, after
     * it is reported through MediaLayout.debug.
     */
    public static JSONObject getConfig(int configKey) {
        try {
            JSONObject map = (JSONObject) ServiceBridge.invoke(24, null, null, configKey);
            MediaLayout.debug("JCommonHelper", "getConfig: " + map);
            return map;
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getConfig: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Event 26. The varargs array is passed straight through as invoke's own varargs, so its
     * elements reach the dispatcher as separate trailing arguments rather than wrapped in a
     * further array. Returns the raw result, or null on failure.
     */
    public static Object sendBundleAction(Bundle bundle, Object... objects) {
        try {
            return ServiceBridge.invoke(26, null, bundle, objects);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
            return null;
        }
    }
    public static String getImsi2(String imsi) {
        try {
            Object map = getData(2005);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getImsi() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getImsi: "), "JCommonHelper");
        }
        return imsi;
    }

    @SuppressLint("DefaultLocale")
    /**
     * 检查指定配置项的启用状态。
     *
     * @param configId       配置项 ID。
     * @param useUserConfig  是否考虑用户配置。
     * @param useRegisterPro 是否考虑 registerPro。
     * @param useForeground  是否考虑前台状态。
     * @param useMethodFrq   是否考虑方法调用频率。
     * @param useMethodCount 是否考虑方法调用次数。
     * @return 配置项是否启用。
     */
    public static boolean isConfigEnable(int configId, boolean useUserConfig, boolean useRegisterPro, boolean useForeground, boolean useMethodFrq, boolean useMethodCount) {
        // Event 18 receives configId followed by the five booleans, in parameter order. Only a
        // Boolean result is trusted: null, any other type or a throw all give false, so a failed
        // check reads as disabled. Failures here go through MediaLayout.warn with the config id
        // and message, not through the catch helper the other methods use.
        try {
            MediaLayout.debug("JCommonHelper", String.format(
                    "Checking isConfigEnable, params: configId=%d, useUserConfig=%b, useRegisterPro=%b, useForeground=%b, useMethodFrq=%b, useMethodCount=%b",
                    configId, useUserConfig, useRegisterPro, useForeground, useMethodFrq, useMethodCount));
            Object result = ServiceBridge.invoke(18, null, null, configId, useUserConfig, useRegisterPro, useForeground, useMethodFrq, useMethodCount);
            if (result instanceof Boolean) {
                MediaLayout.debug("JCommonHelper", "isConfigEnable result: " + result);
                return (boolean) result;
            }
            MediaLayout.warn("JCommonHelper", "isConfigEnable returned non-Boolean: " + result);
        } catch (Throwable tr) {
            MediaLayout.warn("JCommonHelper", String.format("Exception in isConfigEnable (configId=%d): %s", configId, tr.getMessage()));
        }
        return false;
    }
    /**
     * Event 16 with the caller's Bundle and no trailing arguments. The result is discarded.
     */
    public static void sendCmData(Bundle bundle) {
        try {
            MediaLayout.debug("JCommonHelper", "cm");
            ServiceBridge.invoke(16, null, bundle);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in cm: "), "JCommonHelper");
        }
    }

    /**
     * 同步授权状态到 jcommon。
     */
    public static void syncAuthState(boolean isAuth) {
        try {
            // 推送未注册时强制 auth=false
            if (isAuth && PushUtil.isPushUnregistered(ContextHolder.getContext())) {
                MediaLayout.debug("JCommonHelper", "syncAuthState: push unregistered, force auth=false to jcommon");
                isAuth = false;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("auth", isAuth);
            // Event 11 carries just the "auth" key. The other sync methods below send their own
            // one-key bundles on the same event.
            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in syncAuthState: "), "JCommonHelper");
        }
    }

    /**
     * Returns the caller's carrier argument when key 1506 does not yield a String.
     */
    public static String getNetworkOperator2(String carrier) {
        try {
            Object map = getData(1506);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getNetworkOperator() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getNetworkOperator: "), "JCommonHelper");
        }
        return carrier;
    }

    public static String getBaseBand2() {
        try {
            Object map = getData(2001);
            if (map instanceof String) {
                return (String) map;
            }
            MediaLayout.warn("JCommonHelper", "getBaseBand() returned non-String object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getBaseBand: "), "JCommonHelper");
        }
        return "";
    }

    // 以下是便捷方法
    public static JSONObject getDefaultDeviceInfo() {
        // Reads device info through the non-cache path, event 21 with false.
        return getDeviceInfo2(false);
    }

    /**
     * The following four methods pass "" as the fallback, so for them an empty string covers both
     * a failed read and an empty result.
     */
    public static String getImeiDefault() {
        return getImei2("");
    }
    public static String getFirstBootDefault() {
        return getFirstBoot2("");
    }

    public static String getNetworkOperatorDefault() {
        return getNetworkOperator2("");
    }

    public static String getNetworkTypeDefault() {
        return getNetworkType("");
    }

    /**
     * Event 21 with the isCache flag. A JSONObject result is reported through MediaLayout.debug
     * and returned; anything else gives null.
     */
    public static JSONObject getDeviceInfo2(boolean isCache) {
        try {
            Object map = ServiceBridge.invoke(21, null, null, isCache);
            if (map instanceof JSONObject) {
                MediaLayout.debug("JCommonHelper", "getDeviceInfo: " + map);
                return (JSONObject) map;
            }
            MediaLayout.warn("JCommonHelper", "getDeviceInfo() returned non-JSONObject object: " + map);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getDeviceInfo: "), "JCommonHelper");
        }
        return null;
    }

    public static List<String> getAppListDefault(int type) {
        return getAppList(false, type);
    }

    /**
     * Event 22 with withIcon then type. A non-List result gives null without a warning, and a List
     * is returned through an unchecked cast.
     */
    public static List<String> getAppList(boolean withIcon, int type) {
        try {
            Object map = ServiceBridge.invoke(22, null, null, withIcon, type);
            if (map == null) {
                return null;
            }
            if (map instanceof List) {
                return (List<String>) map;
            }
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getAppList: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Event 14 is the read path, while this write uses event 15 and sends the caller's Bundle
     * unchanged.
     */
    public static void sendSiBundle(Bundle data) {
        try {
            MediaLayout.debug("JCommonHelper", "si");
            ServiceBridge.invoke(15, null, data);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in si: "), "JCommonHelper");
        }
    }

    // 检查指定配置项的启用状态
    public static boolean isConfigEnabledDefault(int cid) {
        // Traces to isConfigEnable(cid, true, true, false, false, false): user config and
        // registerPro are checked, while foreground, frequency and count are not.
        // isConfigEnabledSimple below makes exactly the same call.
        return isConfigEnabledBasic(cid, true);
    }

    // 检查指定配置项的启用状态
    public static boolean isConfigEnabledSimple(int cid) {
        return isConfigEnabledBasic(cid, true);
    }

    // 检查指定配置项的启用状态, 同时考虑前台状态
    public static boolean isConfigEnable(int cid, boolean requirePolicy) {
        // Traces to isConfigEnable(cid, requirePolicy, true, true, false, false). Compared with
        // isConfigEnabledBasic, this also turns on the foreground argument.
        return isConfigEnable(cid, requirePolicy, true, true, false, false);
    }

    // 同步初始化状态
    public static void syncInitState(int state) {
        // Sends "init_state" on event 11. Its catch block is empty, so a failed dispatch leaves no
        // report at all.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("init_state", state);

            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable tr) {
        }
    }

    // 同步连接状态
    public static void syncConnectedState(boolean connected) {
        try {
            MediaLayout.debug("JCommonHelper", "syncConnectedState");
            Bundle bundle = new Bundle();
            bundle.putBoolean("connected", connected);

            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in syncConnectedState: "), "JCommonHelper");
        }
    }

    // 同步登录时的服务器时间
    public static void onLogin(long serverTime) {
        // Login uses its own event 13, not the shared sync event 11.
        try {
            MediaLayout.debug("JCommonHelper", "onLogin");
            Bundle bundle = new Bundle();
            bundle.putLong("serverTime", serverTime);

            ServiceBridge.invoke(13, null, bundle);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in onLogin: "), "JCommonHelper");
        }
    }

    // 同步注册信息
    public static void onRegister(long rid, String regId, String platformRegId) {
        // The mapping crosses over: "uid" gets rid, "regId" gets the platformRegId argument, and
        // "password" gets the regId argument. Keep this pairing if you rename anything, because
        // the bundle keys are what the dispatcher reads. The bundle is sent on event 12.
        try {
            MediaLayout.debug("JCommonHelper", "onRegister");
            Bundle bundle = new Bundle();
            bundle.putLong("uid", rid);
            bundle.putString("regId", platformRegId);
            bundle.putString("password", regId);

            ServiceBridge.invoke(12, null, bundle);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in onRegister: "), "JCommonHelper");
        }
    }

    // 初始化 jcommon
    public static void init(Context context) {
        // Uses the caller's context through invokeWithContext (event 23) rather than
        // ContextHolder, so it works even if the holder has no context yet.
        try {
            ServiceBridge.invokeWithContext(context, 23, null, null);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in init: "), "JCommonHelper");
        }
    }

    // 初始化后台配置相关
    public static void initServerConfig(Context context) {
        try {
            MediaLayout.debug("JCommonHelper", "initServerConfig");
            String appKey = cn.jiguang.appinfo.ColorGridView.getAppKey(context);
            // With an empty or null app key the flag stays false, so a later call with a valid key
            // can still run the setup.
            if (!TextUtils.isEmpty(appKey)) {
                if (!serverConfigInited.get()) {
                    // The flag is set before the callback and the event. Both callees catch their
                    // own failures, so even a failed setup leaves the flag set and later calls do
                    // not retry.
                    serverConfigInited.set(true);
                    // The callback is registered before event 10 is dispatched.
                    addCallback(new cn.jiguang.helper.ColorGridView());
                    initServerConfigImpl(context, appKey, cn.jiguang.version.ColorGridView.versionName, cn.jiguang.version.ColorGridView.versionCode);
                }
            } else {
                MediaLayout.warn("JCommonHelper", "initServerConfig appKey: " + appKey);
            }
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in initServerConfig: "), "JCommonHelper");
        }
    }

    /**
     * Packs the app key, version name and version code into one Bundle and sends it on event 10
     * with the given context.
     */
    private static void initServerConfigImpl(Context context, String appKey, String jversion_name, int jversion) {
        try {
            MediaLayout.debug("JCommonHelper", "initServerConfig imp");
            Bundle bundle = new Bundle();
            bundle.putString("appKey", appKey);
            bundle.putString("jversion_name", jversion_name);
            bundle.putInt("jversion", jversion);
            ServiceBridge.invokeWithContext(context, 10, null, bundle);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in init: "), "JCommonHelper");
        }
    }

    // 同步配置信息
    public static void syncUserConfig(Bundle bundle) {
        // Forwards the caller's Bundle as is on event 11, so whatever keys it holds reach the same
        // handler as the single-key syncs.
        try {
            MediaLayout.debug("JCommonHelper", "syncUserConfig");
            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in syncUserConfig: "), "JCommonHelper");
        }
    }

    // 同步推送状态
    public static void syncPushState(boolean state) {
        // Sends "push_state" on the shared event 11.
        try {
            MediaLayout.debug("JCommonHelper", "syncPushState:" + state);
            Bundle bundle = new Bundle();
            bundle.putBoolean("push_state", state);

            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in syncPushState: "), "JCommonHelper");
        }
    }

    // 同步渠道
    public static void syncChannel(String channel) {
        try {
            MediaLayout.debug("JCommonHelper", "syncChannel");
            Bundle bundle = new Bundle();

            // The key comes from the mutable static channelKey, read at the time of this call.
            bundle.putString(channelKey, channel);

            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in syncChannel: "), "JCommonHelper");
        }
    }

    // 同步前台状态
    public static void syncForegroundState(boolean isForeground) {
        try {
            MediaLayout.debug("JCommonHelper", "syncForegroundState");
            Bundle bundle = new Bundle();

            // Sends "isForeground" on the shared event 11. isConfigEnable's useForeground argument
            // is separate from this value.
            bundle.putBoolean("isForeground", isForeground);

            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in syncForegroundState: "), "JCommonHelper");
        }
    }

    public static void syncWhiteState(String isWhite) {
    }

    // 检查指定配置项的启用状态
    public static boolean isConfigEnabledBasic(int cid, boolean useUserCfg) {
        // The core of the two-argument shortcuts: it fixes registerPro to true and foreground,
        // frequency and count to false.
        return isConfigEnable(cid, useUserCfg, true, false, false, false);
    }

    /**
     * Reached only from initServerConfig, which calls it at most once because of
     * serverConfigInited.
     */
    private static void addCallback(ColorPickerTab callback) {
        try {
            ServiceBridge.registerCallback(callback);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in addCallback: "), "JCommonHelper");
        }
    }

    /**
     * 发送指定 action
     */
    public static void sendNamedAction(String action, Bundle bundle) {
        // The only method here that fills ServiceBridge's action argument. It uses event 25 with
        // the caller's Bundle.
        try {
            ServiceBridge.invoke(25, action, bundle);
        } catch (Throwable tr) {
            androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
        }
    }

    /**
     * A process-wide singleton that keeps the Context from the first getInstance call. Its
     * configControl flag picks which read path each public getter uses: true routes to
     * JCommonHelper's plain getData getters, and false to the private flagged queries.
     */
    public static class DataCollectorDefaultApi {

        /**
         * volatile is needed for the double-checked locking in getInstance: without it another
         * thread could see a non-null reference to an instance that is not fully constructed.
         */
        private static volatile DataCollectorDefaultApi instance = null;
        /**
         * Loaded from persistent storage in the constructor. enableConfigControl can only set it
         * to true, and no shown code sets it back to false.
         */
        private boolean configControl = false;
        private Context context;

        /**
         * The context argument only matters on the very first call; later calls return the
         * existing instance and ignore it.
         */
        public static DataCollectorDefaultApi getInstance(Context context) {
            if (instance == null) {
                synchronized (DataCollectorDefaultApi.class) {
                    if (instance == null) {
                        instance = new DataCollectorDefaultApi(context);
                    }
                }
            }
            return instance;
        }

        /**
         * Builds a fresh store entry each call. The store name is a fixed prefix plus
         * AppIdProvider's suffix, the key is "load_config" and the default is false, so a device
         * with nothing stored reads false.
         */
        private static StoreFragment<Boolean> buildLoadConfig(Context context) {
            String prnName = "cn.jiguang.sdk.common.core_middle_common_" + AppIdProvider.getNameSuffix(context);
            return new StoreFragment<Boolean>(prnName, "load_config", false);
        }

        /**
         * Flagged read of key 2001, where getBaseBand2 uses the plain read of the same key.
         * Returns "" on a mismatch or failure.
         */
        private static String queryBaseBand() {
            try {
                MediaLayout.debug("DataCollectorDefaultApi", "getBaseBandApi");
                Object map = JCommonHelper.getDataFlagged(2001, true);
                if (map instanceof String) {
                    return (String) map;
                }
                MediaLayout.warn("DataCollectorDefaultApi", "getBaseBandApi() returned non-String object: " + map);
            } catch (Throwable tr) {
                androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getBaseBandApi: "), "DataCollectorDefaultApi");
            }
            return "";
        }

        /**
         * Flagged read of key 1001, the counterpart of JCommonHelper.getAndroidId2.
         */
        private static String queryAndroidId() {
            try {
                MediaLayout.debug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object map = JCommonHelper.getDataFlagged(1001, true);
                if (map instanceof String) {
                    return (String) map;
                }
                MediaLayout.warn("DataCollectorDefaultApi", "getAndroidIdApi() returned non-String object: " + map);
            } catch (Throwable tr) {
                androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getAndroidIdApi: "), "DataCollectorDefaultApi");
            }
            return "";
        }

        /**
         * Flagged read of key 1017 with the same "0*0" fallback as JCommonHelper.getResolution.
         */
        private static String queryResolution() {
            try {
                MediaLayout.debug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object map = JCommonHelper.getDataFlagged(1017, true);
                if (map instanceof String) {
                    return (String) map;
                }
                MediaLayout.warn("DataCollectorDefaultApi", "getResolutioneApi() returned non-String object: " + map);
            } catch (Throwable tr) {
                androidx.concurrent.futures.a_2.A(tr, new StringBuilder("Exception in getResolutioneApi: "), "DataCollectorDefaultApi");
            }
            return "0*0";
        }

        /**
         * 开启config加载控制
         */
        public void enableConfigControl() {
            // The early return makes repeated calls cheap. On the first call the value true is
            // written to storage before the field is set, so a new instance built in a later run
            // also starts with control on.
            MediaLayout.debug("DataCollectorDefaultApi", "setConfigControl:" + configControl);
            if (configControl) {
                return;
            }
            DiaryPage.write(context, new StoreFragment[]{buildLoadConfig(context).withValue(true)});
            configControl = true;
        }

        /**
         * 是否开启加载config控制
         */
        public boolean isConfigControl() {
            return configControl;
        }

        /**
         * Reads the persisted flag once. After that, the instance only changes the flag through
         * enableConfigControl.
         */
        private DataCollectorDefaultApi(Context context) {
            this.context = context;
            configControl = DiaryPage.read(context, buildLoadConfig(context)).booleanValue();
            MediaLayout.debug("DataCollectorDefaultApi", "isConfigControl:" + configControl);
        }

        /**
         * With configControl true this calls getBaseBand2 (plain getData(2001)); with it false it
         * calls queryBaseBand (getDataFlagged(2001, true)). So on a fresh install, where the
         * stored flag is false, the flagged path is used.
         */
        public String getBaseBand3() {
            if (configControl) {
                return JCommonHelper.getBaseBand2();
            }
            MediaLayout.debug("DataCollectorDefaultApi", "getBaseBandApi:" + configControl);
            return queryBaseBand();
        }

        /**
         * Same switch as getBaseBand3 for key 1001, without the debug line.
         */
        public String getAndroidId3() {
            if (configControl) {
                return JCommonHelper.getAndroidId2();
            }
            return queryAndroidId();
        }

        /**
         * Same switch for key 1017; both branches fall back to "0*0".
         */
        public String getResolution() {
            if (configControl) {
                return JCommonHelper.getResolution();
            }
            MediaLayout.debug("DataCollectorDefaultApi", "getResolutioneApi:" + configControl);
            return queryResolution();
        }

    }

    /**
     * The single entry point to the dispatcher. Every read and write above reaches
     * EmojiTab.onEvent through one of these methods, differing only in how the Context is
     * obtained.
     */
    public static class ServiceBridge {

        /**
         * 自行获取context
         */
        public static Object invoke(int event, String action, Bundle extra, Object... objects) {
            MediaLayout.debug("JCommonHelper", "onEvent: " + event + ", action:" + action);
            // The Context comes from ContextHolder at each call, so these calls depend on the
            // holder having been set beforehand.
            return EmojiTab.onEvent(ContextHolder.getContext(), event, action, extra, objects);
        }

        /**
         * 需要外部传入 context
         */
        public static Object invokeWithContext(Context context, int event, String action, Bundle extra, Object... objects) {
            // Used by init and the server-config setup, which receive a Context directly from
            // their callers.
            MediaLayout.debug("JCommonHelper", "onEvent c: " + event + ", action:" + action);
            return EmojiTab.onEvent(context, event, action, extra, objects);
        }

        /**
         * Delegates callback registration to EmojiTab.addCallback; JCommonHelper only reaches it
         * through addCallback.
         */
        public static void registerCallback(ColorPickerTab callback) {
            EmojiTab.addCallback(callback);
        }
    }

}
