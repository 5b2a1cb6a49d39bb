/*
 * Lists chat messages in a RecyclerView. Each message's send type, and whether it is the user's
 * own, maps to a numeric view type, and that code selects a text, picture, greeting or
 * revoked-message holder. onBindViewHolder handles revoked rows first. It then applies the shared
 * avatar, send-status and time binding of ChatBaseHolder before calling the kind-specific bind
 * method. Listeners, customer data and chat set data come in through setters and are passed to
 * holders only at bind time.
 */
package com.belvalor.ddmp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.bean.ChatCustomerDataBean;
import com.belvalor.ddmp.bean.ChatSetDataBean;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.bean.SendType;
import com.belvalor.ddmp.view.holder.ChatBaseHolder;
import com.belvalor.ddmp.view.holder.ChatHelloHolder;
import com.belvalor.ddmp.view.holder.ChatPicHolder;
import com.belvalor.ddmp.view.holder.ChatRevokeHolder;
import com.belvalor.ddmp.view.holder.ChatTextHolder;

import java.util.ArrayList;

import unnamed.ListUtils;
import unnamed.PicClickListener;
import unnamed.TextClickListener;

public class ChatAdapter extends RecyclerView.Adapter {

    private ArrayList<MessageData> messages;
    private TextClickListener textClickListener;
    private PicClickListener picClickListener;
    private SayHelloListener sayHelloListener;
    /**
     * Must be set before any greeting row is bound, because bindHelloHolder reads its company,
     * position and name without a check.
     */
    private ChatCustomerDataBean customerData;
    private ArrayList<ChatSetDataBean> chatSetData;

    public ChatAdapter(ArrayList<MessageData> messages) {
        this.messages = messages;
    }

    public void setOnPicClickListener(PicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    public void setOnSayHelloListener(SayHelloListener sayHelloListener) {
        this.sayHelloListener = sayHelloListener;
    }

    public void setOnTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    public void setCustomerData(ChatCustomerDataBean customerData) {
        this.customerData = customerData;
    }

    public void setChatSetData(ArrayList<ChatSetDataBean> chatSetData) {
        this.chatSetData = chatSetData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Codes follow getItemViewType. The tens digit picks the kind (1 text, 2 picture, 3
        // greeting, 4 revoke), and the units digit picks the side (1 for others, 2 for self). The
        // boolean passed to create is true for self.
        switch (viewType) {
            case 11:
                return ChatTextHolder.create(parent, false);
            case 12:
                return ChatTextHolder.create(parent, true);
            case 21:
                return ChatPicHolder.create(parent, false);
            case 22:
                return ChatPicHolder.create(parent, true);
            case 31:
                return ChatHelloHolder.create(parent, false);
            case 32:
                return ChatHelloHolder.create(parent, true);
            case 41:
                return ChatRevokeHolder.create(parent);
        }
        // Any other code, such as -1 for invalid messages, gets an empty placeholder view, which
        // onBindViewHolder skips because it is not a ChatBaseHolder.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Revoked rows are handled first and skip the common avatar, status and time binding.
        if (holder instanceof ChatRevokeHolder) {
            bindRevokeHolder((ChatRevokeHolder) holder, position);
            return;
        }
        if (!(holder instanceof ChatBaseHolder)) {
            return;
        }

        MessageData msg = messages.get(position);
        ChatBaseHolder baseHolder = (ChatBaseHolder) holder;

        // common bind
        baseHolder.loadAvatar(msg.getHeadPicFrom());
        baseHolder.setSendStatus(msg.getSendStatus());
        // Greeting rows always show their time. Other rows also give bindTime the previous
        // message, which is null at position 0.
        if (SendType.HELLO.equals(msg.getSendType())) {
            baseHolder.showTime(msg);
        } else {
            baseHolder.bindTime(position, msg, getMessage(position - 1));
        }

        if (holder instanceof ChatHelloHolder) {
            bindHelloHolder((ChatHelloHolder) holder);
        } else if (holder instanceof ChatTextHolder) {
            bindTextHolder((ChatTextHolder) holder, position);
        } else if (holder instanceof ChatPicHolder) {
            bindPicHolder((ChatPicHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(messages);
    }

    @Override
    public int getItemViewType(int position) {
        // Revoke is checked before the self test, so both sides share code 41. Example: an own
        // picture message gives 22, and someone else's text gives 11.
        MessageData msg = messages.get(position);
        // handle revoke
        if (msg.getSendType() == SendType.REVOKE) {
            return 41;
        }

        if (msg.isSelf()) {
            switch (msg.getSendType()) {
                case INVALID:
                    return -1;
                case TEXT:
                    return 12;
                case HELLO:
                    return 32;
                case PIC:
                    return 22;
            }
        } else {
            switch (msg.getSendType()) {
                case INVALID:
                    return -1;
                case TEXT:
                    return 11;
                case HELLO:
                    return 31;
                case PIC:
                    return 21;
            }
        }

        // Reached only for a send type listed in neither switch.
        return -1;
    }

    private void bindRevokeHolder(ChatRevokeHolder revokeHolder, int position) {
        MessageData msg = messages.get(position);
        revokeHolder.setRevokedText(msg.isSelf());
    }

    /**
     * Uses customerData and chatSetData as last set; the greeting content does not depend on the
     * message at this position.
     */
    private void bindHelloHolder(ChatHelloHolder helloHolder) {
        // bind hello
        helloHolder.setHello(customerData.getCompany(), customerData.getPosition(), customerData.getName());
        helloHolder.bind(chatSetData, sayHelloListener);
    }

    private void bindTextHolder(ChatTextHolder textHolder, int position) {
        MessageData msg = messages.get(position);
        textHolder.bindText(msg.getExtra());
        textHolder.setLongClickListener(msg, position, textClickListener);
    }

    private void bindPicHolder(ChatPicHolder picHolder, int position) {
        MessageData msg = messages.get(position);
        picHolder.bind(msg);
        picHolder.setClickListener(msg, picClickListener);
        picHolder.setLongClickListener(picClickListener, msg, position);
    }


    // message at the given index, or null when the index is out of range
    private MessageData getMessage(int index) {
        // getItemCount - 1 is the last valid index, so position 0 asks for index -1 and gets null.
        if (index < 0 || index > getItemCount() - 1) {
            return null;
        }
        return messages.get(index);
    }

    public interface SayHelloListener {
        void onSayHello(ChatSetDataBean text);
    }
}
