/*
 * Keeps one default flag across an address list. One helper flags only the entry at an index.
 * Removal hands the default to the new first entry when the removed entry held it.
 */
package unnamed;

import com.belvalor.ddmp.bean.AddressDataBean;

import java.util.ArrayList;

public class AddressUtils {
    /**
     * 设置某个地址为默认地址
     */
    public static void setDefaultAt(ArrayList<AddressDataBean> addressList, int
            index) {
        // An index outside 0..size-1 leaves every entry non-default.
        int count = addressList.size();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                addressList.get(i).setDefault(true);
            } else {
                addressList.get(i).setDefault(false);
            }
        }
    }

    /**
     * 删除地址
     */
    public static void removeAddress(ArrayList<AddressDataBean> addressList,
                                     int position) {
        if (addressList.get(position).isDefault()) {
            addressList.remove(position);
            // This runs after the removal, so the new first entry becomes the default. On a
            // now-empty list the loop does nothing.
            setDefaultAt(addressList, 0);
        } else {
            addressList.remove(position);
        }
    }
}
