package unnamed;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ParamSigner {

    /**
     * Builds the string to sign from the sorted parameters and hashes it. A null key in the map
     * makes the TreeMap throw NullPointerException.
     */
    public static String signParams(Map<String, String> hashMap, String appKey) throws IOException {

        Set<Map.Entry<String, String>> paramsSet = new TreeMap<String, String>(hashMap)
                .entrySet();

        Iterator<Map.Entry<String, String>> iterator;
        Map.Entry<String, String> entry;
        StringBuilder params = new StringBuilder();
        iterator = paramsSet.iterator();
        while (iterator.hasNext()) {
            entry = iterator.next();
            // Null values, blank keys, the key "sign" and blank values are skipped. Keys and
            // values are trimmed, and values are URL-encoded as UTF-8. Example: {b=" 2", a="x y",
            // sign="z"} gives "a=x+y&b=2&app_key=K".
            if (entry.getValue() != null && !"".equals(entry.getKey().trim())) {
                if (!"sign".equals(entry.getKey().trim())) {
                    if (!"".equals(entry.getValue().trim())) {
                        params.append((entry.getKey().trim()));
                        params.append("=");
                        params.append(URLEncoder.encode(entry.getValue().trim(), "UTF-8"));
                        params.append("&");
                    }
                }
            }
        }

        // When no parameter remains, app_key is not appended and the empty string is hashed.
        if (params.length() > 0) {
            params.deleteCharAt(params.length() - 1).append("&app_key=" + appKey);
        }
        String result = "";
        try {
            result = HashUtils.hash(params.toString()).toUpperCase();
        } catch (Exception e) {
            throw new IOException(e);
        }
        return result;
    }
}
