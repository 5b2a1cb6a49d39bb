/*
 * Callback that receives RedPacketRecordsData, in addition to the members inherited from
 * PermissionView.
 */
package unnamed;

import com.belvalor.ddmp.bean.RedPacketRecordsData;

public interface RedPacketRecordsCallback extends PermissionView {

    void onRedPacketRecords(RedPacketRecordsData data);

}
