package unnamed;

import com.belvalor.ddmp.bean.MessageData;
import java.util.ArrayList;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MessageListCallback {
    void onLoaded(ArrayList<MessageData> messageDatas);
}
