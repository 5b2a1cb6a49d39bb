/*
 * Shows a text message in a left or right bubble chosen by the mine flag, with emoji rendered
 * through EmojiManager2. Long presses are reported to a TextClickListener together with the row's
 * screen position, so a text menu can be placed there.
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MessageData;

import unnamed.EmojiManager2;
import unnamed.TextClickListener;
import unnamed.ThemeManager;

public class ChatTextHolder extends ChatBaseHolder {

    private Context context;
    private TextView textView;

    private ChatTextHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        textView = (TextView) itemView.findViewById(R.id.title_view);
    }

    public static ChatTextHolder create(ViewGroup parent, boolean mine) {
        if (mine) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_text_right, parent, false);
            ThemeManager.getInstance().apply(itemView);
            return new ChatTextHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_text_left, parent, false);
            ThemeManager.getInstance().apply(itemView);
            return new ChatTextHolder(itemView);
        }
    }

    public void bindText(String content) {
        // Text is set through EmojiManager2 rather than setText, so emoji are rendered in the
        // bubble.
        EmojiManager2.setTextWithEmoji(textView, content);
    }

    public void setLongClickListener(final MessageData msg, final int position, final TextClickListener listener) {
        // The listener sits on the whole row rather than the text view, so the reported point is
        // the row's top-left corner. Because the press isn't consumed, any click handler on the
        // row still runs on release.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    //获取当前itemView在屏幕上的x, y值
                    int[] location = new int[2];
                    itemView.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    // The raw screen y is passed unchanged, unlike ChatPicHolder, which subtracts
                    // the status bar height.
                    listener.onShowTextMenu(msg, x, y, position);
                }
                //返回false，不消费长按事件
                return false;
            }
        });
    }

}
