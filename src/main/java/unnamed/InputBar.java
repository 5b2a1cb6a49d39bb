/*
 * Creates all its views in code inside the given LinearLayout, stacked vertically: the scrolling
 * quick-action row, the input row, and the hidden panel. Clicks go to three listener types set
 * from outside: InputBarListener for send and picture, InputBarActionListener for panel show and
 * hide, and SetListListener, passed with each setQuickActions call. The panel field is assigned
 * after the "+" click handler is created, which works because the handler reads it only on click,
 * after the constructor has finished.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belvalor.ddmp.bean.ChatSetDataBean;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.tim.view.EmojiBoard;

import java.util.ArrayList;

/**
 * The chat screen's input bar, built inside the given layout: a row of quick actions (call, card,
 * WeChat, auto reply), a text field with a send button, and, when the panel is enabled, a "+"
 * button opening a panel with the picture button and the emoji board. Sending hands a text
 * message to the listener and clears the field.
 */
public class InputBar {

    /**
     * The passed rootView is cast, so it has to be a LinearLayout or the constructor throws
     * ClassCastException.
     */
    private final LinearLayout root;
    private final LinearLayout quickActions;
    private final EditText editText;
    private final LinearLayout panel;
    /**
     * Both listeners may be null; every use checks for null first, so clicks before they are set
     * do nothing.
     */
    private InputBarListener inputterListener;
    private InputBarActionListener actionListener;

    public InputBar(View rootView, boolean enablePanel) {
        root = (LinearLayout) rootView;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        Context context = root.getContext();

        HorizontalScrollView actionScroll = new HorizontalScrollView(context);
        quickActions = new LinearLayout(context);
        actionScroll.addView(quickActions);
        root.addView(actionScroll);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setBackgroundColor(Color.WHITE);
        // Width 0 with weight 1 lets the text field take all the space the buttons leave.
        inputRow.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (enablePanel) {
            Button moreButton = new Button(context);
            moreButton.setText("+");
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: a visible panel is closed through hidePanel, which also reports
                    // onPanelHidden. Otherwise the keyboard is hidden first so keyboard and panel
                    // do not show together, then the panel shows and onPanelShown is reported.
                    if (panel.getVisibility() == View.VISIBLE) {
                        hidePanel();
                    } else {
                        hideKeyboard();
                        panel.setVisibility(View.VISIBLE);
                        if (actionListener != null) {
                            actionListener.onPanelShown();
                        }
                    }
                }
            });
            inputRow.addView(moreButton);
        }
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Empty text is ignored, and the field is cleared only when a listener took the
                // message, so typed text stays when no listener is set.
                if (!TextUtils.isEmpty(text) && inputterListener != null) {
                    inputterListener.onSendMessage(MessageDataFactory.textMessage(text));
                    editText.setText("");
                }
            }
        });
        inputRow.addView(sendButton);
        root.addView(inputRow);

        // Created even when enablePanel is false, so hidePanel and the panel field always work;
        // without the "+" button it is just never shown.
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setVisibility(View.GONE);
        Button imageButton = new Button(context);
        imageButton.setText("图片");
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputterListener != null) {
                    inputterListener.onImageClick();
                }
            }
        });
        panel.addView(imageButton);
        // 表情: 点击插入表情标签, 删除键整体删除光标前的表情
        EmojiBoard emojiBoard = new EmojiBoard(context);
        emojiBoard.setEmojiListener(new EmojiClickListener() {
            @Override
            public void onEmojiClick(EmojiItem item) {
                EmojiEditor2.insertEmoji(item, editText);
            }

            @Override
            public void onClear() {
                EmojiEditor2.deleteBackward(editText);
            }
        });
        // The board height is 200 dp converted to pixels for this screen.
        emojiBoard.setBoardHeight(DisplayUtils.dpToPx(context, 200));
        panel.addView(emojiBoard);
        root.addView(panel);
    }

    public void setOnInputterListener(InputBarListener listener) {
        this.inputterListener = listener;
    }

    public void setActionListener(InputBarActionListener listener) {
        this.actionListener = listener;
    }

    /** One button for each phone, card and WeChat entry of setList, then the auto-reply button. */
    public void setQuickActions(ArrayList<ChatSetDataBean> setList, final SetListListener listener) {
        // Old buttons are removed first, so calling this again replaces the row instead of adding
        // to it.
        quickActions.removeAllViews();
        if (setList != null) {
            // Types other than phone, card_id and wechat get no button, and a null list still
            // gives the auto-reply button. Each click handler holds its own set entry, so a button
            // reports the entry it was made for.
            for (final ChatSetDataBean set : setList) {
                if ("phone".equals(set.getType())) {
                    addQuickAction("打电话", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onPhoneClick(set);
                        }
                    });
                } else if ("card_id".equals(set.getType())) {
                    addQuickAction("发名片", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCardClick();
                        }
                    });
                } else if ("wechat".equals(set.getType())) {
                    addQuickAction("加微信", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onWechatClick(set);
                        }
                    });
                }
            }
        }
        // Added last on every call, whatever the list holds; all these buttons call listener
        // without a null check.
        addQuickAction("自动回复", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAutoReplyClick();
            }
        });
    }

    private void addQuickAction(String text, View.OnClickListener onClick) {
        Button button = new Button(root.getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        quickActions.addView(button);
    }

    /** While a dialog covers the screen the bar is hidden. */
    public void setDialogShowing(boolean showing) {
        // The keyboard is hidden only when showing is true; passing false only makes the bar
        // visible again.
        if (showing) {
            hideKeyboard();
        }
        root.setVisibility(showing ? View.GONE : View.VISIBLE);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(editText);
    }

    public void hidePanel() {
        // The visibility check makes repeat calls harmless: onPanelHidden fires only when the
        // panel actually goes from visible to gone.
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            if (actionListener != null) {
                actionListener.onPanelHidden();
            }
        }
    }

    public interface InputBarListener {
        void onImageClick();

        void onSendMessage(MessageData newContent);
    }

    public interface InputBarActionListener {
        void onPanelShown();

        void onPanelHidden();
    }

    public interface SetListListener {
        void onPhoneClick(ChatSetDataBean data);

        void onCardClick();

        void onWechatClick(ChatSetDataBean data);

        void onAutoReplyClick();
    }
}
