/*
 * Keeps a JSON config whose "data" object maps each lookup key to an object of rule-keyed values.
 * getValue picks the rule that best fits the caller's version code and four attributes. The first
 * merge adopts the incoming JSON whole. Later merges replace entries one key at a time and update
 * the version, but only when the incoming JSON has both a data object and a non-empty version.
 * Every public method is synchronized on the instance, so a lookup cannot run partway through a
 * merge or clear.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 本地保存的配置对象
 */
public final class RemoteConfig {

    /**
     * Null until the first successful merge and again after clear. Meanwhile getValue, getJson and
     * getVersion all return "".
     */
    private JSONObject config;


    public final synchronized String getValue(final String key, final int versionCode,
                                              final String city, final String vipLevel
            , final String companyLevel, final String lbNum) {
        if (config == null || TextUtils.isEmpty(key)) {
            return "";
        }
        JSONObject idvalues = config.optJSONObject("data");
        if (idvalues == null) {
            return "";
        }

        JSONObject values = idvalues.optJSONObject(key);
        if (values == null) {
            return "";
        }
        //如果包含直接返回id
        //否者从所有的key里面找上面几个条件都合适的
        final List<KeyRule> availableParts = new ArrayList<>();
        Iterator<String> it = values.keys();
        while (it.hasNext()) {
            String k = it.next();
            if (TextUtils.isEmpty(k)) {
                continue;
            }
            //如果包含那直接取需要的值返回
            if (k.equals("deviceid")) {
                // A "deviceid" entry is returned as soon as iteration reaches it, even if rules
                // were already collected, so it beats every rule key.
                return values.optString("deviceid");
            }
            KeyRule rule = new KeyRule(k, versionCode, city, vipLevel, companyLevel, lbNum);
            if (rule.valid) {
                availableParts.add(rule);
            }
        }
        if (availableParts.size() == 0) {
            return "";
        }
        if (availableParts.size() == 1) {
            return values.optString(availableParts.get(0).key);
        }
        //优先级最高的
        KeyRule firstOne = availableParts.get(0);
        for (int i = 1; i < availableParts.size(); i++) {
            KeyRule other = availableParts.get(i);
            boolean replace = true;
            if (firstOne.valid) {
                if (other.versionMatch != firstOne.versionMatch) {
                    replace = other.versionMatch;
                } else
                if (other.firstMatch != firstOne.firstMatch) {
                    replace = other.firstMatch;
                } else
                if (other.secondMatch != firstOne.secondMatch) {
                    replace = other.secondMatch;
                } else
                if (other.thirdMatch != firstOne.thirdMatch) {
                    replace = other.thirdMatch;
                } else
                if (other.fourthMatch != firstOne.fourthMatch) {
                    replace = other.fourthMatch;
                }
            }
            if (replace) {
                firstOne = other;
            }
        }
        return values.optString(firstOne.key);
    }

    /**
     * A key is split on "-" into a version segment followed by four attribute segments. An "all"
     * segment accepts any value without setting its flag. Any other segment that differs from its
     * argument marks the rule invalid.
     */
    final class KeyRule {
        public String key;
        private String[] parts;
        public boolean valid = true;
        public boolean versionMatch = false;
        public boolean firstMatch = false;
        public boolean secondMatch = false;
        public boolean thirdMatch = false;
        public boolean fourthMatch = false;

        public KeyRule(final String key, final int versionCode,
                       final String city, final String vipLevel
                , final String companyLevel, final String lbNum) {
            this.key = key;
            String[] parts = key.split("-");
            //第一个位置存的是版本
            //如果不足5个，其他的都按all来处理
            if (parts.length < 5) {
                this.parts = new String[]{"all", "all", "all", "all", "all"};
                for (int i = 0; i < parts.length; i++) {
                    this.parts[i] = parts[i];
                }
            } else {
                this.parts = parts;
            }
            this.versionMatch = matches(0, String.valueOf(versionCode));
            this.firstMatch = matches(1, city);
            this.secondMatch = matches(2, vipLevel);
            this.thirdMatch = matches(3, companyLevel);
            this.fourthMatch = matches(4, lbNum);
            // After matching, only key and the flags are read, so the split segments are not kept.
            this.parts = null;
        }

        private boolean matches(int level, String value) {
            boolean matched = false;
            if (this.parts.length >= level + 1) {
                // A null argument never equals a segment, so it passes only where the segment is
                // "all", and then it leaves that flag false.
                matched = this.parts[level].equals(value);
                if (!matched && !this.parts[level].equals("all")) {
                    //如果不匹配，又不是all
                    this.valid = false;
                }
            }
            return matched;
        }

    }

    /**
     * 获取当前配置信息的json字符串
     */
    public final synchronized String getJson() {
        return config == null ? "" : config.toString();
    }

    /**
     * 合入配置数据
     */
    public final synchronized void merge(String json) {
        // Empty input is ignored. Any parse or put failure is caught and dropped, so config stays
        // as it was, still null if no merge has succeeded yet.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject newConfig = new JSONObject(json);
            if (config == null) {
                config = newConfig;
            } else {
                // 合并数据
                JSONObject newData = newConfig.optJSONObject("data");
                String newVersion = newConfig.optString("version");
                if (newData != null && !TextUtils.isEmpty(newVersion)) {
                    JSONObject data = config.optJSONObject("data");
                    if (data == null) {
                        config.putOpt("data", newData);
                    } else {
                        Iterator<String> keys = newData.keys();
                        while (keys.hasNext()) {
                            final String key = keys.next();
                            if (TextUtils.isEmpty(key)) {
                                continue;
                            }
                            JSONObject keyValue = newData.optJSONObject(key);
                            if (keyValue != null) {
                                data.putOpt(key, keyValue);
                            }
                        }
                    }
                    config.putOpt("version", newVersion);
                }
            }
        } catch (final Throwable e) {
        }
    }

    /**
     * 清除配置
     */
    public final synchronized void clear() {
        // After clearing, the next merge adopts its JSON whole again, since config is null.
        config = null;
    }

    public final synchronized String getVersion() {
        if (config != null) {
            return config.optString("version");
        }
        return "";
    }
}
