package unnamed;

import com.belvalor.ddmp.bean.MessageData;
import java.util.List;

/**
 * Receives the messages C2CChatModel loads, or the IM error.
 */
public interface MessageLoadCallBack {
    void onError(int code, String desc);
    void onSuccess(List<MessageData> messages, int count);
}
