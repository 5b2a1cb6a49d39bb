/*
 * EditText that reports delete-key presses to an optional listener, which then consumes them.
 * onCreateInputConnection wraps the input method's connection. The wrapper intercepts DEL key-down
 * events and turns a request to delete one character before the cursor into DEL down and up
 * events, so both delete paths reach the listener. With no listener set, every call goes through
 * to the wrapped connection.
 */
package com.belvalor.ddmp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class KeyListenerEditText extends EditText {
    private OnDelKeyEventListener delKeyEventListener;

    public KeyListenerEditText(Context context) {
        super(context);
    }

    public KeyListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyListenerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        // Wraps the default connection; true marks the wrapper as mutable, per
        // InputConnectionWrapper.
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    public void setDelKeyEventListener(OnDelKeyEventListener listener) {
        delKeyEventListener = listener;
    }

    class ZanyInputConnection extends InputConnectionWrapper {

        ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the DEL down event is consumed; the matching up event, and everything when no
            // listener is set, goes to the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (delKeyEventListener != null) {
                        delKeyEventListener.onDeleteClick();
                        return true;
                    }
                }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Input methods may delete by this call instead of key events; exactly one character
            // before the cursor is rerouted as DEL down then up. Any other lengths go straight to
            // the target.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
