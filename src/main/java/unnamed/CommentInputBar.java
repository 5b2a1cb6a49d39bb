/*
 * Drives a comment input bar with an emoji panel, which moves between three states kept in
 * inputState: collapsed, soft keyboard, and emoji panel. A KeyboardHeightPopup reports keyboard
 * height changes, and its callback, together with the emoji and send clicks in onClick, changes
 * the state and sizes the emoji container to the last known keyboard height. That height is saved
 * for each orientation, so the panel can open at the right size before the keyboard has appeared
 * in this session. The host activity's layout must already contain the bound views, and extra,
 * when set, must be a TransferData, because the hint and position are read from it. Height
 * changes, sends and collapses are reported to the CommentListener.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.TransferData;
import com.belvalor.ddmp.tim.view.EmojiBoard;
import com.belvalor.ddmp.widget.KeyListenerEditText;
import com.tencent.liteav.demo.play.R;

public class CommentInputBar implements View.OnClickListener {

    /**
     * Bar height in dp; the constructor converts it to pixels, e.g. 52dp at density 3.0 becomes
     * 156px.
     */
    private static final int default_bar_height = 52;

    /**
     * 发送监听器
     */
    private CommentListener sendListener;
    /**
     * 面板高度
     */
    private int keyboardHeight;
    /**
     * 额外信息
     */
    private Object extra;
    /**
     * 状态：1 收起，2 软键盘，3 表情面板
     */
    private int inputState = 1;
    /**
     * 输入栏高度
     */
    private int barHeight;
    /**
     * 是否允许输入
     */
    private boolean inputEnabled = true;
    /**
     * Chooses which saved keyboard height is read at construction and which one is overwritten
     * each time the keyboard shows.
     */
    private boolean portrait;

    private Activity activity;
    /**
     * Root panel found by R.id.content; showInputPanel makes it visible and only
     * setPanelVisible(false) hides it.
     */
    private View panelView;
    private KeyListenerEditText inputEditText;
    private ImageView emojiButton;
    private TextView sendButton;
    /**
     * Its height is set to keyboardHeight while the bar is open and to 0 on collapse, so it
     * reserves the space under the bar.
     */
    private RelativeLayout emojiContainer;
    private EmojiBoard emojiBoard;
    /**
     * Shown in state 2 and hidden when the emoji button moves the bar into state 3.
     */
    private View emojiArea;


    public CommentInputBar(Activity activity, boolean isFullScreen, boolean portrait) {
        this.activity = activity;
        this.portrait = portrait;
        // Starts from the height saved for this orientation, so opening the emoji panel before the
        // keyboard uses the last measured keyboard height.
        keyboardHeight = portrait ? KeyboardUtils.getPortraitKeyboardHeight(activity) : KeyboardUtils.getLandscapeKeyboardHeight(activity);
        // barHeight is added to keyboardHeight every time a total open height is reported to the
        // listener.
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, default_bar_height, activity.getResources().getDisplayMetrics());

        // 键盘监听弹窗
        final KeyboardHeightPopup keyboardPopup = new KeyboardHeightPopup(activity, isFullScreen);
        // A reported height of 0 or 1 counts as keyboard hidden, and any larger value counts as
        // the keyboard's height.
        keyboardPopup.setListener(new KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int keyboard, int bottom) {
                // 隐藏键盘
                if (keyboard <= 1) {
                    if (!inputEnabled) return;
                    // Only state 2 reacts here: in state 3 the keyboard was hidden on purpose by
                    // the emoji button, so the emoji panel must stay open; in state 1 there is
                    // nothing to collapse.
                    switch (inputState) {
                        case 2:
                            showEmojiArea();
                            collapseEmojiPanel();
                            inputState = 1;
                            break;
                    }
                }
                // 显示键盘
                else {
                    if (!inputEnabled) return;
                    // keyboardHeight is assigned before updateEmojiPanelHeight runs, because that
                    // method resizes to the field's current value.
                    if (keyboardHeight != keyboard) {
                        keyboardHeight = keyboard;
                        updateEmojiPanelHeight();
                    }
                    keyboardHeight = keyboard;
                    // Saving under the current orientation lets the next CommentInputBar start
                    // with this measured height.
                    if (CommentInputBar.this.portrait) {
                        KeyboardUtils.savePortraitKeyboardHeight(activity, keyboard);
                    } else {
                        KeyboardUtils.saveLandscapeKeyboardHeight(activity, keyboard);
                    }
                    switch (inputState) {
                        // The keyboard opened from the collapsed state: open the panel sized to
                        // the keyboard, move focus into the input field, and enter state 2.
                        case 1:
                            showEmojiArea();
                            showInputPanel();
                            inputEditText.requestFocus();
                            inputState = 2;
                            break;
                        // Switching from the emoji panel to the keyboard: refit the board to the
                        // measured keyboard height, show emojiArea again, and enter state 2.
                        case 3:
                            updateEmojiPanelHeight();
                            showEmojiArea();
                            emojiBoard.setBoardHeight(keyboardHeight);
                            inputState = 2;
                            break;
                    }
                }
            }
        });
        // Showing the popup is posted to the decor view's queue rather than run inline, so it
        // happens after the constructor returns; bindViews below has therefore bound every view
        // before any height callback can arrive.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                keyboardPopup.show();
            }
        });
        bindViews();
    }

    public void setSendListener(CommentListener listener) {
        sendListener = listener;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void setFaceWidthRate(double widthRate) {
        emojiBoard.setFaceWidthRate(widthRate);
    }

    /**
     * Looks up the bar's views by id in the activity's current layout, so the activity must
     * already show a layout that holds all of them; a missing id yields null, and the listener
     * registration below then throws. It then wires emoji insertion, the delete key, enabling of
     * the send button and the two click handlers.
     */
    private void bindViews() {
        panelView = activity.findViewById(R.id.content);
        inputEditText = (KeyListenerEditText) activity.findViewById(R.id.comment_input_text);
        emojiButton = (ImageView) activity.findViewById(R.id.comment_emoji_btn);
        sendButton = (TextView) activity.findViewById(R.id.comment_send_btn);
        emojiContainer = (RelativeLayout) activity.findViewById(R.id.emoji_container);
        emojiBoard = (EmojiBoard) activity.findViewById(R.id.board_emoji);
        emojiArea = activity.findViewById(R.id.area_emoji);

        // 表情监听
        emojiBoard.setEmojiListener(new EmojiClickListener() {
            @Override
            public void onEmojiClick(EmojiItem item) {
                EmojiEditor2.insertEmoji(item, inputEditText);
            }

            @Override
            public void onClear() {
                EmojiEditor2.deleteBackward(inputEditText);
            }
        });

        inputEditText.setDelKeyEventListener(new KeyListenerEditText.OnDelKeyEventListener() {

            @Override
            public void onDeleteClick() {
                //如果光标前一个字符是自定义表情，则删除这个自定义表情
                if (EmojiEditor2.isEmojiBeforeCursor(inputEditText)) {
                    EmojiEditor2.deleteEmojiTag(inputEditText);
                } else {
                    //否则删除一个普通字符
                    EmojiEditor2.deleteSingleChar(inputEditText);
                }
            }
        });


        // 输入监听
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's whole text rather than s; an empty field, including one
                // emptied by clearInput, disables and greys the send button.
                if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                    updateSendButton(false);
                } else {
                    updateSendButton(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    /**
     * Opens the bar: applies the hint from extra, shows the send button and panel, sizes the board
     * and container to keyboardHeight, and reports keyboardHeight + barHeight with the blog
     * position, e.g. 800 + 156 = 956. The height is reported only when both the listener and extra
     * are set.
     */
    private void showInputPanel() {
        if (null != extra) inputEditText.setHint(((TransferData)extra).getHint());
        sendButton.setVisibility(View.VISIBLE);
        panelView.setVisibility(View.VISIBLE);
        emojiBoard.setBoardHeight(keyboardHeight);
        // Changing the existing LayoutParams and setting them back makes the view lay itself out
        // again at the new height.
        emojiContainer.getLayoutParams().height = keyboardHeight;
        emojiContainer.setLayoutParams(emojiContainer.getLayoutParams());
        if (null != sendListener && null != extra)
            sendListener.onHeightChanged(keyboardHeight + barHeight, ((TransferData) extra).getBlogPosition());
    }

    /**
     * Does nothing when the board reports a total height of 0 or already equal to keyboardHeight;
     * otherwise it resizes the container and board and reports the new total height, as
     * showInputPanel does.
     */
    private void updateEmojiPanelHeight() {
        if (emojiBoard.getTotalHeight() == 0 || emojiBoard.getTotalHeight() == keyboardHeight) return;
        emojiContainer.getLayoutParams().height = keyboardHeight;
        emojiContainer.setLayoutParams(emojiContainer.getLayoutParams());
        emojiBoard.resetBoardHeight(keyboardHeight);
        if (null != sendListener && null != extra)
            sendListener.onHeightChanged(keyboardHeight + barHeight, ((TransferData) extra).getBlogPosition());
    }

    /**
     * Returns the bar to its closed look: clearing the input also disables send through the
     * TextWatcher, the hint is reset, and the container drops to height 0 before onCollapse fires.
     * It changes neither inputState nor the keyboard; callers do that.
     */
    private void collapseEmojiPanel() {
        clearInput();
        inputEditText.setHint("评论");
        sendButton.setVisibility(View.GONE);
        emojiContainer.getLayoutParams().height = 0;
        emojiContainer.setLayoutParams(emojiContainer.getLayoutParams());
        if (null != sendListener) sendListener.onCollapse();
    }

    /**
     * Closes the bar from outside: in state 2 the keyboard is hidden as well, in state 3 the
     * keyboard is already hidden, and state 1 is left unchanged.
     */
    public void resetInputState() {
        switch (inputState) {
            case 2:
                // 收缩表情面板
                collapseEmojiPanel();
                hideKeyboard();
                inputState = 1;
                break;
            case 3:
                // 收缩表情面板
                collapseEmojiPanel();
                inputState = 1;
                break;
        }
    }

    /**
     * Only hides the panel; passing true changes nothing, and showInputPanel is what shows the
     * panel again.
     */
    public void setPanelVisible(boolean visible) {
        if (!visible) {
            panelView.setVisibility(View.GONE);
        }
    }

    public void clearInput() {
        inputEditText.setText("");
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(activity, inputEditText);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(inputEditText);
    }

    private void showEmojiArea() {
        emojiArea.setVisibility(View.VISIBLE);
    }

    private void hideEmojiArea() {
        emojiArea.setVisibility(View.GONE);
    }

    /**
     * The button's enabled flag follows the text, so send clicks arrive only while the field is
     * non-empty.
     */
    private void updateSendButton(boolean canSend) {
        int color = activity.getResources().getColor(R.color.white);
        if (canSend) {
            sendButton.setBackgroundResource(R.drawable.btn_send_normal);
            sendButton.setEnabled(true);
            sendButton.setTextColor(color);
        } else {
            sendButton.setBackgroundResource(R.drawable.btn_send_unable);
            sendButton.setEnabled(false);
            sendButton.setTextColor(0xFFDBDBDB);
        }
    }

    /**
     * Host callbacks: onSend gets the raw text and extra, onHeightChanged gets the total open
     * height (keyboard plus bar) and the blog position from extra, and onCollapse signals that the
     * bar closed.
     */
    public interface CommentListener {

        void onSend(String content, Object extra);

        void onHeightChanged(int height, int position);

        void onCollapse();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // From state 1 or 2 the emoji button enters state 3; from state 3 it requests the
            // keyboard and leaves inputState at 3 until the keyboard-shown callback moves it to 2.
            case R.id.comment_emoji_btn:
                // 切换表情面板的显示状态
                switch (inputState) {
                    // From the collapsed state the panel opens at the stored keyboardHeight
                    // without any keyboard showing.
                    case 1:
                        inputState = 3;
                        hideEmojiArea();
                        showInputPanel();
                        break;
                    // inputState is set to 3 before the keyboard is hidden, so the hidden callback
                    // ignores the change and the panel stays open in the keyboard's space.
                    case 2:
                        inputState = 3;
                        hideEmojiArea();
                        hideKeyboard();
                        break;
                    case 3:
                        inputState = 3;
                        showKeyboard();
                        break;
                }
                break;
            // onSend runs before collapseEmojiPanel because collapsing clears the text; in state 1
            // the bar is left as it is.
            case R.id.comment_send_btn:
                if (null != sendListener) sendListener.onSend(inputEditText.getText().toString(), extra);
                // 收缩表情面板
                switch (inputState) {
                    case 2:
                        collapseEmojiPanel();
                        hideKeyboard();
                        inputState = 1;
                        break;
                    case 3:
                        collapseEmojiPanel();
                        inputState = 1;
                        break;
                }
                break;
        }
    }
}
