package unnamed;

import com.belvalor.ddmp.bean.MessageData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface TextClickListener {
    void onShowTextMenu(MessageData message, int x, int y, int position);
}
