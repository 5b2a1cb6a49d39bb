/*
 * Static pass-throughs to SettingStore that read a Setting by key and store an int value with a
 * callback.
 */
package unnamed;

public final class ConfigHolder {
    private static ConfigHolder instance = new ConfigHolder();

    public static ConfigHolder getInstance() {
        return instance;
    }

    public static Setting getSetting(String key) {
        return SettingStore.getSetting(key);
    }

    public static void putSetting(String key, SettingCallback callback, int value) {
        SettingStore.putSetting(key, callback, value);
    }
}
