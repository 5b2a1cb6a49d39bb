/*
 * Runs a comment bar with a text field, an emoji toggle and a send button through three states: a
 * plain bar, typing with the soft keyboard up, and an emoji board drawn in the space the keyboard
 * used. KeyboardStateWatcher events and button clicks both change the shared state field and
 * resize the board container. Each measured keyboard height is saved through KeyboardUtils and
 * reused to size the board before the keyboard shows again. Emoji taps and delete keys are edited
 * through EmojiEditor. Resizes, resets and sends are reported to a CommentListener, using the
 * position from the TransferData held in data.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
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
import com.belvalor.ddmp.tim.view.DynamicEmojiBoard;
import com.belvalor.ddmp.widget.KeyListenerEditText;
import com.tencent.liteav.demo.play.R;

public class CommentInputPanel implements View.OnClickListener {
    private View rootView;
    private Context context;
    /**
     * Optional. Every callback is skipped while it is null, and onSend and onBoardHeightChanged
     * also need data to be set.
     */
    private CommentListener sendListener;

    private View commentBar;
    private KeyListenerEditText inputEdit;
    private ImageView emojiButton;
    private TextView sendButton;
    private RelativeLayout boardContainer;
    private DynamicEmojiBoard emojiBoard;
    private View emojiContainer;

    /**
     * Stored as Object but cast to TransferData in showEmojiBoard and updateBoardHeight, so a
     * value of any other type throws ClassCastException there; the send path passes it on uncast.
     */
    private Object data;

    // 1: idle, 2: soft keyboard shown, 3: emoji board shown
    private int state = 1;
    /**
     * When false, the shown and hidden callbacks return at once, leaving state, the saved height
     * and the layout untouched; height-change callbacks still resize the board.
     */
    private boolean interactive = true;
    /**
     * Picks which KeyboardUtils slot, portrait or landscape, is read at construction and written
     * each time the keyboard opens.
     */
    private boolean dynamicBoard = false;
    /**
     * Pixel height given to the board container. It starts from the saved keyboard height and then
     * follows every measured keyboard height.
     */
    private int boardHeight;
    private int extraOffset;

    public void setSendListener(CommentListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setFaceWidth(double rate) {
        emojiBoard.setFaceWidthRate(rate);
    }

    public CommentInputPanel(View rootView, boolean isFullscreen, boolean isDynamicBoard) {
        this.rootView = rootView;
        context = rootView.getContext();
        dynamicBoard = isDynamicBoard;
        boardHeight = dynamicBoard ? KeyboardUtils.getPortraitKeyboardHeight(context) : KeyboardUtils.getLandscapeKeyboardHeight(context);
        // 52dp in pixels for this display, for example 156 px at density 3.0. It is added only to
        // the height sent to listeners, never to the container itself.
        extraOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, context.getResources().getDisplayMetrics());
        // The watcher's callbacks come from later layout passes, by which time initViews below has
        // bound every view they touch.
        new KeyboardStateWatcher(rootView, isFullscreen).setListener(new KeyboardStateWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                if (!interactive) return;
                // The fresh height becomes the board height and is saved, so the next panel built
                // with the same dynamicBoard flag opens its board at this size.
                boardHeight = height;
                if (dynamicBoard) {
                    KeyboardUtils.savePortraitKeyboardHeight(context, height);
                } else {
                    KeyboardUtils.saveLandscapeKeyboardHeight(context, height);
                }
                // From idle, the board area opens at the keyboard's height and the field takes
                // focus. From the emoji board, the user has gone back to typing, so the board is
                // only resized if it no longer matches. State 2 is ignored.
                switch (state) {
                    case 1:
                        showEmojiContainer();
                        showEmojiBoard();
                        inputEdit.requestFocus();
                        state = 2;
                        break;
                    case 3:
                        updateBoardHeight();
                        showEmojiContainer();
                        emojiBoard.setBoardHeight(height);
                        state = 2;
                        break;
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                if (!interactive) return;
                // Only a keyboard closing while typing resets the panel. In state 3 the keyboard
                // was closed to make room for the emoji board, so the text and board are kept.
                switch (state) {
                    case 2:
                        showEmojiContainer();
                        resetToComment();
                        state = 1;
                        break;
                }
            }

            @Override
            public void onKeyboardHeightChanged(int height) {
                boardHeight = height;
                updateBoardHeight();
            }
        });
        initViews();
    }

    private void initViews() {
        commentBar = rootView.findViewById(R.id.comment_tab);
        inputEdit = (KeyListenerEditText) rootView.findViewById(R.id.et_comment_input_edit);
        emojiButton = (ImageView) rootView.findViewById(R.id.iv_comment_input_emoji);
        sendButton = (TextView) rootView.findViewById(R.id.tv_comment_input_send);
        boardContainer = (RelativeLayout) rootView.findViewById(R.id.fl_comment_board_container);
        emojiBoard = (DynamicEmojiBoard) rootView.findViewById(R.id.eb_comment_board);
        emojiContainer = rootView.findViewById(R.id.emoji_container);
        // Emoji taps insert the item's name at the cursor; the board's clear key removes a whole
        // cached emoji tag, or else one character, before the cursor.
        emojiBoard.setEmojiListener(new EmojiClickListener() {
            @Override
            public void onEmojiClick(EmojiItem emoji) {
                EmojiEditor.insertEmoji(emoji, inputEdit);
            }

            @Override
            public void onClear() {
                EmojiEditor.deleteBackward(inputEdit);
            }
        });
        // The field's delete-key callback removes a full emoji tag when one is found before the
        // cursor, otherwise a single character.
        inputEdit.setDelKeyEventListener(new KeyListenerEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteClick() {
                if (EmojiEditor.endsWithEmojiTag(inputEdit)) {
                    EmojiEditor.deleteEmojiTag(inputEdit);
                } else {
                    EmojiEditor.deleteChar(inputEdit);
                }
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only while the text is non-empty. clearInputText also triggers
                // this, so every reset disables it.
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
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
     * Sets the hint from data, shows the send button and bar, and sizes the board and its
     * container. It then reports boardHeight plus extraOffset with the blog position, for example
     * 800 + 156 = 956.
     */
    private void showEmojiBoard() {
        if (data != null) inputEdit.setHint(((TransferData) data).getHint());
        sendButton.setVisibility(View.VISIBLE);
        commentBar.setVisibility(View.VISIBLE);
        emojiBoard.setBoardHeight(boardHeight);
        // Changing height on the existing params does nothing visible until setLayoutParams is
        // called with them, which requests a new layout.
        boardContainer.getLayoutParams().height = boardHeight;
        boardContainer.setLayoutParams(boardContainer.getLayoutParams());
        if (sendListener != null && data != null) {
            sendListener.onBoardHeightChanged(boardHeight + extraOffset, ((TransferData) data).getBlogPosition());
        }
    }

    private void updateBoardHeight() {
        // Returns early when the board reports a total height of 0 or one already equal to
        // boardHeight (say 800 and 800), so neither the container nor the listener is touched.
        if (emojiBoard.getTotalHeight() == 0 || emojiBoard.getTotalHeight() == boardHeight)
            return;
        boardContainer.getLayoutParams().height = boardHeight;
        boardContainer.setLayoutParams(boardContainer.getLayoutParams());
        emojiBoard.resetBoardHeight(boardHeight);
        if (sendListener != null && data != null) {
            sendListener.onBoardHeightChanged(boardHeight + extraOffset, ((TransferData) data).getBlogPosition());
        }
    }

    /**
     * 请求输入框焦点
     */
    public void requestInputFocus() {
        inputEdit.requestFocus();
    }

    /**
     * 重置为评论状态
     */
    private void resetToComment() {
        // Clears the text (disabling send through the watcher), restores the default hint, hides
        // send and collapses the container to 0. It leaves state, the keyboard and the emoji
        // container to its callers.
        clearInputText();
        inputEdit.setHint("评论");
        sendButton.setVisibility(View.GONE);
        boardContainer.getLayoutParams().height = 0;
        boardContainer.setLayoutParams(boardContainer.getLayoutParams());
        if (sendListener != null) sendListener.onCommentReset();
    }

    /**
     * In typing state it also hides the keyboard. Setting state to 1 means the later hidden
     * callback does nothing more. In idle state the method does nothing.
     */
    public void handleBack() {
        switch (state) {
            case 2:
                resetToComment();
                hideKeyboard();
                state = 1;
                break;
            case 3:
                resetToComment();
                state = 1;
                break;
        }
    }

    public void setCommentBarVisible(boolean visible) {
        // Only hides the bar; passing true leaves it as it is, and showEmojiBoard is what makes it
        // visible again.
        if (!visible) {
            commentBar.setVisibility(View.GONE);
        }
    }

    public void clearInputFocus() {
        inputEdit.clearFocus();
    }

    public void clearInputText() {
        inputEdit.setText("");
    }

    public void setHint(String hint) {
        inputEdit.setHint(hint);
    }

    private void reopenKeyboard() {
        KeyboardUtils.showKeyboard(context, inputEdit);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(inputEdit);
    }

    private void showEmojiContainer() {
        emojiContainer.setVisibility(View.VISIBLE);
    }

    private void hideEmojiContainer() {
        emojiContainer.setVisibility(View.GONE);
    }

    /**
     * 更新发送按钮状态
     */
    private void updateSendButton(boolean flag) {
        // Enabled: white text on one background. Disabled: text colour rgb(202, 155, 89) on
        // another background, and clicks are blocked.
        int one_white = context.getResources().getColor(R.color.white);
        if (flag) {
            sendButton.setBackgroundResource(2131231303);
            sendButton.setEnabled(true);
            sendButton.setTextColor(one_white);
        } else {
            sendButton.setBackgroundResource(2131231211);
            sendButton.setEnabled(false);
            sendButton.setTextColor(Color.rgb(202, 155, 89));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment_input_emoji:
                // From idle, the board opens at the saved height with no keyboard. From typing,
                // state becomes 3 before the keyboard is hidden, so the hidden callback does not
                // reset. From the board, the keyboard reopens while state stays 3, and
                // onKeyboardShown then moves it to 2.
                switch (state) {
                    case 1:
                        state = 3;
                        hideEmojiContainer();
                        showEmojiBoard();
                        break;
                    case 2:
                        state = 3;
                        hideEmojiContainer();
                        hideKeyboard();
                        break;
                    case 3:
                        state = 3;
                        reopenKeyboard();
                        break;
                }
                break;
            case R.id.tv_comment_input_send:
                // The raw text goes out, emoji tags included. Nothing is sent without both a
                // listener and data, but the panel is still reset below.
                if (sendListener != null && data != null) {
                    sendListener.onSend(inputEdit.getText().toString(), data);
                }
                switch (state) {
                    case 2:
                        resetToComment();
                        hideKeyboard();
                        state = 1;
                        break;
                    case 3:
                        resetToComment();
                        state = 1;
                        break;
                }
                break;
        }
    }

    /**
     * onBoardHeightChanged receives the board height plus extraOffset in pixels and the
     * TransferData blog position; onCommentReset follows every resetToComment.
     */
    public interface CommentListener {
        void onSend(String commentText, Object data);

        void onCommentReset();

        void onBoardHeightChanged(int height, int position);
    }
}
