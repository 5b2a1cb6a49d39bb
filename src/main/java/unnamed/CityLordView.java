package unnamed;

import com.belvalor.ddmp.bean.CityLordData;
import com.belvalor.ddmp.bean.CityLordDepData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CityLordView extends PermissionView {
    void bindCityLordData(CityLordData data);
    void bindDepData(CityLordDepData data);
}
