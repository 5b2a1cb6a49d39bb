package unnamed;

import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.bean.PhotoBean;
import java.util.ArrayList;

/**
 * Implemented by the screen its presenter drives.
 */
public interface PicClickListener {
    void onPicClick(ArrayList<PhotoBean> list, int position);
    void onShowPicMenu(MessageData message, int x, int y, int position);
}
