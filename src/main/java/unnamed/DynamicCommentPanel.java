/*
 * Drives a comment bar made of a text field, an emoji toggle and a send button between a plain
 * bar, typing with the soft keyboard, and an emoji board that takes the keyboard's place.
 * KeyboardStateWatcher events and the two button clicks share one state field and keep the board
 * container's height in step. Each keyboard height measured on opening is stored through
 * KeyboardUtils and used to size the board when it opens without the keyboard. Emoji insertion and
 * deletion go through EmojiEditor2. Sends, resets and resizes are reported to a
 * DynamicCommentListener together with the position read from the TransferData in data.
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
import com.belvalor.ddmp.tim.view.EmojiBoard;
import com.belvalor.ddmp.widget.KeyListenerEditText;
import com.tencent.liteav.demo.play.R;

public class DynamicCommentPanel implements View.OnClickListener {
    private View rootView;
    private Context context;
    /**
     * May stay null, in which case no callback fires; onSend and onBoardHeightChanged additionally
     * require data.
     */
    private DynamicCommentListener sendListener;

    private View commentBar;
    private KeyListenerEditText inputEdit;
    private ImageView emojiButton;
    private TextView sendButton;
    private RelativeLayout boardContainer;
    private EmojiBoard emojiBoard;
    private View emojiContainer;

    /**
     * Read as TransferData when the board opens or resizes, so any other type throws
     * ClassCastException at those points; onSend receives it uncast.
     */
    private Object data;

    // 1: idle, 2: soft keyboard shown, 3: emoji board shown
    private int state = 1;
    /**
     * While false, shown and hidden keyboard events are ignored entirely, but height changes still
     * resize the board.
     */
    private boolean interactive = true;
    /**
     * Selects the portrait KeyboardUtils height when true and the landscape one when false, both
     * for reading here and saving on each keyboard opening.
     */
    private boolean dynamicBoard = false;
    /**
     * Board container height in pixels, seeded from the saved keyboard height and replaced by each
     * measured one.
     */
    private int boardHeight;
    private int extraOffset;

    public void setSendListener(DynamicCommentListener sendListener) {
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

    public DynamicCommentPanel(View rootView, boolean isFullscreen, boolean isDynamicBoard) {
        this.rootView = rootView;
        context = rootView.getContext();
        dynamicBoard = isDynamicBoard;
        boardHeight = dynamicBoard ? KeyboardUtils.getPortraitKeyboardHeight(context) : KeyboardUtils.getLandscapeKeyboardHeight(context);
        // 52dp converted to pixels, 156 px at density 3.0. Listeners get it added to the board
        // height; the container never does.
        extraOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, context.getResources().getDisplayMetrics());
        // The callbacks run on later layout passes, after initViews has found the views.
        new KeyboardStateWatcher(rootView, isFullscreen).setListener(new KeyboardStateWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                if (!interactive) return;
                // The measured height replaces the board height and is stored, so a later panel
                // with the same flag opens its board at this size.
                boardHeight = height;
                if (dynamicBoard) {
                    KeyboardUtils.savePortraitKeyboardHeight(context, height);
                } else {
                    KeyboardUtils.saveLandscapeKeyboardHeight(context, height);
                }
                // Idle to typing: the board area opens at keyboard height and the field gets
                // focus. Board to typing: the container is resized only on a mismatch. Typing
                // state is left alone.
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
                // A keyboard closing in typing state resets everything. In state 3 it was closed
                // to show the board, so the text and board stay.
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
                // Ignores interactive and saves nothing, unlike the shown callback.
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
        emojiBoard = (EmojiBoard) rootView.findViewById(R.id.eb_comment_board);
        emojiContainer = rootView.findViewById(R.id.emoji_container);
        // Board taps insert the emoji name at the cursor; the board's clear key deletes backwards
        // from the cursor.
        emojiBoard.setEmojiListener(new EmojiClickListener() {
            @Override
            public void onEmojiClick(EmojiItem emoji) {
                EmojiEditor2.insertEmoji(emoji, inputEdit);
            }

            @Override
            public void onClear() {
                EmojiEditor2.deleteBackward(inputEdit);
            }
        });
        // The delete key removes a whole emoji tag when EmojiEditor2 reports one before the
        // cursor, otherwise one character.
        inputEdit.setDelKeyEventListener(new KeyListenerEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteClick() {
                if (EmojiEditor2.isEmojiBeforeCursor(inputEdit)) {
                    EmojiEditor2.deleteEmojiTag(inputEdit);
                } else {
                    EmojiEditor2.deleteSingleChar(inputEdit);
                }
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled exactly when the field holds text. Because clearInputText also
                // fires this, each reset turns send off.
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
     * Takes the hint from data, shows send and the bar, and sizes board and container to
     * boardHeight. Listeners then get boardHeight + extraOffset, for example 800 + 156 = 956, with
     * the blog position.
     */
    private void showEmojiBoard() {
        if (data != null) inputEdit.setHint(((TransferData) data).getHint());
        sendButton.setVisibility(View.VISIBLE);
        commentBar.setVisibility(View.VISIBLE);
        emojiBoard.setBoardHeight(boardHeight);
        // Setting height on the params only takes effect once setLayoutParams passes them back and
        // a new layout is requested.
        boardContainer.getLayoutParams().height = boardHeight;
        boardContainer.setLayoutParams(boardContainer.getLayoutParams());
        if (sendListener != null && data != null) {
            sendListener.onBoardHeightChanged(boardHeight + extraOffset, ((TransferData) data).getBlogPosition());
        }
    }

    private void updateBoardHeight() {
        // Nothing happens when the board's total height is 0 or already equals boardHeight, so no
        // listener call is made either.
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
        // Emptying the text also disables send through the watcher. The container collapses to 0,
        // and callers handle the state, keyboard and emoji container.
        clearInputText();
        inputEdit.setHint("评论");
        sendButton.setVisibility(View.GONE);
        boardContainer.getLayoutParams().height = 0;
        boardContainer.setLayoutParams(boardContainer.getLayoutParams());
        if (sendListener != null) sendListener.onCommentReset();
    }

    /**
     * Typing state additionally hides the keyboard. State 1 is set so the hidden callback that
     * follows does nothing. Idle state is a no-op.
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
        // A true argument changes nothing; the bar reappears only through showEmojiBoard.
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
        // Enabled uses white text on one background; disabled uses rgb(219, 219, 219) text on
        // another and blocks clicks.
        int one_white = context.getResources().getColor(R.color.white);
        if (flag) {
            sendButton.setBackgroundResource(2131231209);
            sendButton.setEnabled(true);
            sendButton.setTextColor(one_white);
        } else {
            sendButton.setBackgroundResource(2131231211);
            sendButton.setEnabled(false);
            sendButton.setTextColor(Color.rgb(219, 219, 219));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment_input_emoji:
                // Idle opens the board at the saved height without a keyboard. Typing sets state 3
                // before hiding the keyboard, so onKeyboardHidden keeps the board. From the board,
                // the keyboard reopens while state stays 3, and onKeyboardShown later sets 2.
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
                // The text goes out as typed, with emoji tags. Without a listener and data nothing
                // is sent, yet the reset below still runs.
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
     * Board heights arrive as board height plus extraOffset in pixels, paired with the
     * TransferData blog position; onCommentReset fires on every reset.
     */
    public interface DynamicCommentListener {
        void onSend(String commentText, Object data);

        void onCommentReset();

        void onBoardHeightChanged(int height, int position);
    }
}
