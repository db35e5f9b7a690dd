/*
 * Wraps one named SharedPreferences file with typed getters and setters. The constructor opens the
 * file and creates a single Editor once. Each getter reads straight from the file with a fixed
 * default, and each setter puts one value and commits at once, so callers need no edit or commit
 * step of their own.
 */
package jp.co.welrirel.android.smartfamilink.io.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * このクラスはSharedPreferencesの呼び出しのラッパークラスです。
 *
 */
public final class SharedPreferenceAccess {

    /** このクラスで保持するSharedPreferences、SharedPreferences.Editもクラスで
     * 管理します。
     */
    private SharedPreferences pref = null;
    private SharedPreferences.Editor edit = null;

    /**
     * このクラスのコンストラクタです。
     *
     * @param context このクラスで使用するcontextを指定します。
     * @param key このクラスをキーで指定します。
     */
    public SharedPreferenceAccess(final Context context, final String key) {

        // The key argument names the preferences file, not an entry inside it; MODE_PRIVATE keeps
        // the file to this app.
        pref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        edit = pref.edit();

    }

    /**
     * @param key String
     * @return boolean
     */
    public boolean getBooleanPreference(final String key) {
        // A missing key returns false.
        return pref.getBoolean(key, false);
    }

    /**
     * @param key String
     * @return int
     */
    public int getIntPreference(final String key) {
        // A missing key returns -1, so a stored -1 cannot be told apart from a value that was
        // never set.
        return pref.getInt(key, -1);
    }

    /**
     * @param key String
     * @return long
     */
    public long getLongPreference(final String key) {
        // Uses the same -1 default as the int getter, widened to long.
        return pref.getLong(key, -1);
    }

    /**
     * @param key String
     * @return String
     */
    public String getStringPreferense(final String key) {
        // A missing key returns an empty string rather than null.
        return pref.getString(key, "");
    }

    /**
     * @param key String
     * @param value boolean
     */
    public void setBooleanPreference(final String key, final boolean value) {
        edit.putBoolean(key, value);
        // commit writes synchronously and its success result is discarded. Because commit clears
        // the Editor's pending changes, the shared Editor carries nothing from one setter call
        // into the next.
        edit.commit();
    }

    /**
     * @param key String
     * @param value int
     */
    public void setIntPreference(final String key, final int value) {
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * @param key String
     * @param value long
     */
    public void setLongPreference(final String key, final long value) {
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * @param key String
     * @param value String
     */
    public void setStringPreference(final String key, final String value) {
        edit.putString(key, value);
        edit.commit();
    }

}
