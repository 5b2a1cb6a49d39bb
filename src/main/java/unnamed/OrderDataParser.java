/*
 * Parses a JSON string into a ComfirmOrderData with Gson after logging it; an empty string gives
 * null, and malformed JSON throws.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.bean.ComfirmOrderData;

import java.lang.reflect.Type;

public class OrderDataParser {
    public static ComfirmOrderData parseConfirmOrderData(String json) {
        Logger2.log("g商品" + json);
        Type type = new TypeToken<ComfirmOrderData>() {
        }.getType();
        ComfirmOrderData orderItemData = new Gson().fromJson(json, type);
        return orderItemData;
    }
}
