// Replacement for Tencent MMKV: a key-value store handed on to the app's SharedPreferences (the
// Context comes from MMKV.initialize). Like MMKV it is typeless: a read of another type than was
// written gives the default. Doubles are kept as their 64-bit pattern so no precision is lost.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.File;
import java.util.concurrent.Callable;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Must run before any instance is used; returns MMKV's root directory. */
    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Another application (a new process start) gets its own preferences.
        if (app != appContext) defaultInstance = null;
        appContext = app;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, double value) {
        return encode(key, Double.doubleToRawLongBits(value));
    }

    public String decodeString(String key) {
        return getString(key, null);
    }

    public long decodeLong(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public double decodeDouble(String key) {
        return Double.longBitsToDouble(getLong(key, Double.doubleToRawLongBits(0.0)));
    }

    public String getString(String key, String defValue) {
        return read(() -> prefs.getString(key, defValue), defValue);
    }

    public int getInt(String key, int defValue) {
        return read(() -> prefs.getInt(key, defValue), defValue);
    }

    public long getLong(String key, long defValue) {
        return read(() -> prefs.getLong(key, defValue), defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return read(() -> prefs.getBoolean(key, defValue), defValue);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public MMKV putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    public MMKV putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).apply();
        return this;
    }

    public String[] allKeys() {
        return prefs.getAll().keySet().toArray(new String[0]);
    }

    private static <T> T read(Callable<T> getter, T defValue) {
        try {
            return getter.call();
        } catch (Exception e) { // ClassCastException: stored under another type
            return defValue;
        }
    }
}
