/*
 * Declares a key-value settings store: reads go through getAll and getLong, and writes go through
 * an Editor whose put and clear methods return the Editor, so calls chain before commit.
 */
package security;

import java.util.Map;

public interface PreferencesStore {

    Editor edit();

    Map<String, ?> getAll();

    long getLong(String key, long defValue);

    interface Editor {
        Editor clear();
        boolean commit();
        Editor putBoolean(String key, boolean value);
        Editor putFloat(String key, float value);
        Editor putInt(String key, int value);
        Editor putLong(String key, long value);
        Editor putString(String key, String value);
    }

    interface OnChangeListener {
        void onPreferenceChanged(PreferencesStore prefs, String key);
    }
}
