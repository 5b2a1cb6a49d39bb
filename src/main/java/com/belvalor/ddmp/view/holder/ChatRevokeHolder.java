/*
 * Shows the notice row for a withdrawn message, worded by whether the current user or the other
 * side withdrew it. Unlike the other chat holders, it has no time, avatar or send-status views.
 */
package com.belvalor.ddmp.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import unnamed.ThemeManager;

public class ChatRevokeHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    ChatRevokeHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.title_view);
    }

    public static ChatRevokeHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_item_revoke, parent, false);
        ThemeManager.getInstance().apply(itemView);
        return new ChatRevokeHolder(itemView);
    }

    /**
     * true gives the text for a message the current user withdrew; false gives the text for one
     * the other side withdrew.
     */
    public void setRevokedText(boolean mine) {
        if (mine) {
            textView.setText("您撤回了一条消息");
        } else {
            textView.setText("对方撤回了一条消息");
        }
    }
}
