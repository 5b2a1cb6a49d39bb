/*
 * Callback that receives DDCToDDBRecordsData, in addition to the members it inherits from
 * PermissionView.
 */
package unnamed;

import com.belvalor.ddmp.bean.DDCToDDBRecordsData;

public interface DDCToDDBRecordsCallback extends PermissionView {

    void onDdcToDdbRecords(DDCToDDBRecordsData data);
}
