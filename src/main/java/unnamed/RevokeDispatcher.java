/*
 * Implements the IM SDK's revoke listener and forwards each revoked-message locator to every added
 * callback, in the order they were added, through one shared instance.
 */
package unnamed;

import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

import java.util.ArrayList;
import java.util.List;

public class RevokeDispatcher implements TIMMessageRevokedListener {

    /**
     * 消息撤回回调类
     * */
    public interface RevokeCallback{
        void  handleInvoke(TIMMessageLocator locator);
    }

    private List<RevokeCallback> listeners = new ArrayList<>();

    private static final RevokeDispatcher instance = new RevokeDispatcher();

    private RevokeDispatcher(){

    }

    public static RevokeDispatcher getInstance(){
        return instance;
    }

    @Override
    public void onMessageRevoked(TIMMessageLocator timMessageLocator) {
        // A callback removing itself during dispatch shifts the next one into its slot, so that
        // one misses this event.
        for(int index = 0;index < listeners.size();++index){
            listeners.get(index).handleInvoke(timMessageLocator);
        }
    }

    /**
     * A callback added twice runs twice.
     */
    public void addListener(RevokeCallback listener){
        listeners.add(listener);
    }

    public void removeListener(RevokeCallback listener){
        // Removes only the first occurrence, so a callback added twice needs two calls.
        listeners.remove(listener);
    }
}
