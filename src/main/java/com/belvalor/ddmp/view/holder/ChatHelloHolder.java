/*
 * Renders a greeting row: a title built from name, sex and work, and a list of contact actions
 * built from the sender's chat settings. Each bind rebuilds two parallel lists: items, with an
 * icon and label per row, and shownData, with the setting each row came from. A click on row i
 * therefore maps back to shownData.get(i). Settings with an unrecognized type or an empty value
 * produce no row. create picks one of two layouts by the mine flag.
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.ChatAdapter;
import com.belvalor.ddmp.bean.ChatSetDataBean;
import com.belvalor.ddmp.bean.ContactMeDataBean;

import java.util.ArrayList;

import unnamed.ContactMeAdapter;
import unnamed.ListUtils;
import unnamed.ThemeManager;

public class ChatHelloHolder extends ChatBaseHolder {

    private Context context;
    private TextView titleView;
    private ListView listView;

    ChatHelloHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = (TextView) itemView.findViewById(R.id.title_view);
        listView = (ListView) itemView.findViewById(R.id.listView);
    }

    /**
     * The mine flag picks the layout, and both layouts are themed through ThemeManager before the
     * holder is built.
     */
    public static ChatHelloHolder create(ViewGroup parent, boolean mine) {
        if (mine) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_say_hello, parent, false);
            ThemeManager.getInstance().apply(itemView);
            return new ChatHelloHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_hello, parent, false);
            ThemeManager.getInstance().apply(itemView);
            return new ChatHelloHolder(itemView);
        }
    }

    private void buildItems(ArrayList<ChatSetDataBean> chatSetData) {
        // Both lists are cleared first because the holder is rebound to other messages.
        items.clear();
        shownData.clear();
        if (!ListUtils.isNullOrEmpty(chatSetData)) {
            for (ChatSetDataBean data : chatSetData) {
                // Items is measured before the checks, and shownData gains the setting only when a
                // row was added, which keeps both lists index-aligned. For example, phone, email
                // and wechat settings with values give rows [phone, wechat] and shownData [phone,
                // wechat], so row 1 maps to the wechat setting.
                int before = items.size();
                if ("card_id".equals(data.getType()) && !TextUtils.isEmpty(data.getValue())) {
                    items.add(new ContactMeDataBean(R.drawable.say_hello_item_card, "进入我的名片"));
                } else if ("address".equals(data.getType()) && !TextUtils.isEmpty(data.getValue())) {
                    items.add(new ContactMeDataBean(R.drawable.say_hello_item_address, "查看我的地址"));
                } else if ("wechat".equals(data.getType()) && !TextUtils.isEmpty(data.getValue())) {
                    items.add(new ContactMeDataBean(R.drawable.say_hello_item_wechat, "添加我的微信"));
                } else if ("phone".equals(data.getType()) && !TextUtils.isEmpty(data.getValue())) {
                    items.add(new ContactMeDataBean(R.drawable.say_hello_item_phone, "拨打我的电话"));
                }
                if (items.size() > before) {
                    shownData.add(data);
                }
            }
        }
    }

    /**
     * Declared below buildItems but still initialized before the constructor body runs, as every
     * field initializer is.
     */
    private ArrayList<ContactMeDataBean> items = new ArrayList<>();
    private ArrayList<ChatSetDataBean> shownData = new ArrayList<>();

    public void setHello(String name, String sex, String work) {
        String content;
        // Fills the chat_say_hello string with name, sex and work as its three format arguments,
        // in that order.
        content = context.getString(R.string.chat_say_hello, name, sex, work);
        titleView.setText(content);
    }

    public void bind(final ArrayList<ChatSetDataBean> chatSetData, final ChatAdapter.SayHelloListener listener) {
        // Null or empty settings hide both the title and the list.
        if (ListUtils.isNullOrEmpty(chatSetData)) {
            listView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        } else {
            titleView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);;
        }

        buildItems(chatSetData);
        // A new adapter is built on every bind, over the freshly rebuilt items.
        ContactMeAdapter adapter = new ContactMeAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    // Looks up the chatSetData entry that produced the clicked row.
                    listener.onSayHello(shownData.get(i));
                }
            }
        });
    }
}
