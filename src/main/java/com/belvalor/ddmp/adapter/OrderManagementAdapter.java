/*
 * Shows a list of order records in a RecyclerView, one row per list entry, in one of two display
 * modes chosen by the type string. onCreateViewHolder inflates the single row layout, and
 * ViewHolder binds its widgets. onBindViewHolder fills the row through bindItem and sets four
 * click handlers that pass the row's id, target uid, status or position to the registered
 * listener. The list is kept by reference, and getItemCount reads its current size.
 * setOnItemClickListener must be called before any row is clicked, because every handler calls the
 * listener field directly.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OrderManagementData;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;

/**
 * 交易管理adapter
 */

public class OrderManagementAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<OrderManagementData> orderList;
    private OnOrderClickListener itemClickListener;
    /**
     * Private final String fields set from literals are compile-time constants, which lets
     * bindItem use them as switch case labels.
     */
    private final String typeOne = "1";
    private final String typeTwo = "2";
    /**
     * Overwritten by the constructor. A null type passed there makes the String switch in bindItem
     * throw a NullPointerException.
     */
    private String type = "1";

    public interface OnOrderClickListener {
        /**
         * Receives the adapter's mode string as well as the row id, so one listener can tell the
         * two modes apart.
         */
        void onItemClick(View view, String type, String id);

        void onMessageClick(View view, String target_uid);

        void onCancelClick(View view, String id, String status);

        /**
         * position is the adapter position captured when the row was last bound, not the position
         * at click time.
         */
        void onPayClick(View view, String id, int position);
    }

    public OrderManagementAdapter(Context context, ArrayList<OrderManagementData> orderList, String type) {
        this.context = context;
        this.orderList = orderList;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type i is ignored because every row uses the same layout. attachToRoot is false
        // because RecyclerView attaches the row itself; the parent is passed only to resolve
        // layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_transaction_management, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Throws if position is outside the list, so the list must not shrink without the adapter
        // being notified.
        final OrderManagementData data = orderList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        final String id = data.getId();
        final String target_uid = data.getTarget_uid();
        final String status = data.getStatus();
        // Fills all visible content before the handlers are set. The handlers themselves depend
        // only on the captured id, uid, status and position.
        bindItem(viewHolder, data, this.type);
        // Handlers are set again on every bind, so a recycled holder reports the values of the row
        // it currently shows, not the row it first showed.
        viewHolder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClickListener is read when the click happens, so a listener set after
                // binding takes effect without a rebind.
                itemClickListener.onItemClick(viewHolder.item_ll, type, id);
            }
        });
        viewHolder.message_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onMessageClick(viewHolder.message_iv, target_uid);
            }
        });
        viewHolder.cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onCancelClick(viewHolder.cancel_tv, id, status);
            }
        });
        viewHolder.pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a row bound at position 3 reports 3 even if an item above it was later
                // removed without a rebind.
                itemClickListener.onPayClick(viewHolder.pay_tv, id, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Inner class, so each holder belongs to an adapter instance. Its fields are filled by the
     * generated binding that ButterKnife.bind creates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_ll)
        LinearLayout item_ll;
        @BindView(R.id.profile_pic_iv)
        ImageView profile_pic_iv;
        @BindView(R.id.profile_name_tv)
        TextView profile_name_tv;
        @BindView(R.id.message_iv)
        ImageView message_iv;
        @BindView(R.id.publish_status_tv)
        TextView publish_status_tv;
        @BindView(R.id.need_num_tv)
        TextView need_num_tv;
        @BindView(R.id.per_price_tv)
        TextView per_price_tv;
        @BindView(R.id.total_price_tv)
        TextView total_price_tv;
        @BindView(R.id.addtime_tv)
        TextView addtime_tv;
        @BindView(R.id.cancel_tv)
        TextView cancel_tv;
        @BindView(R.id.pay_tv)
        TextView pay_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before bindItem touches any field; until then every widget field is null.
            ButterKnife.bind(this, itemView);
            AutoLayoutHelper.getInstance()
                    .autoLayout(itemView);
        }
    }

    /**
     * Status codes for a record. Note that "0" is the fourth constant, not the first.
     */
    private final String typeOne_one = "1";
    private final String typeOne_two = "2";
    private final String typeOne_three = "3";
    private final String typeOne_four = "0";

    /**
     * Writes the row's content from data according to the mode. Mode "1" hides the message icon
     * and chooses the status text and which action buttons show. Mode "2" shows the message icon,
     * sets only the status text and hides both buttons. Any other mode writes nothing, so a
     * recycled row keeps whatever it showed before.
     */
    private void bindItem(ViewHolder viewHolder, OrderManagementData data, String type) {
        switch (type) {
            case typeOne:
                // Starts at -1 so that an unknown status matches no case below. The status text
                // and button visibility then keep their earlier values. A null status throws in
                // the String switch.
                int typeOneCode = -1;
                ImageLoader2.getInstance().loadCircleImage(context, data.getHeadpic(), viewHolder.profile_pic_iv, R.mipmap.ic_profile_picture);
                viewHolder.profile_name_tv.setText(data.getName());
                viewHolder.message_iv.setVisibility(View.GONE);
                viewHolder.need_num_tv.setText(data.getNum());
                viewHolder.per_price_tv.setText(data.getSingle_price());
                viewHolder.total_price_tv.setText(data.getTotal_price());
                viewHolder.addtime_tv.setText(data.getAddtime());
                // Maps the status string to an int code. Example: "2" gives code 2, and the next
                // switch shows the awaiting-payment text, relabels pay_tv and makes both cancel_tv
                // and pay_tv visible.
                switch (data.getStatus()) {
                    case typeOne_one:
                        typeOneCode = 1;
                        break;
                    case typeOne_two:
                        typeOneCode = 2;
                        break;
                    case typeOne_three:
                        typeOneCode = 3;
                        break;
                    case typeOne_four:
                        typeOneCode = 0;
                        break;
                }
                // Only code 0 (status "0") and code 2 show cancel_tv, and only code 2 shows
                // pay_tv. Codes 1 and 3 hide both buttons.
                switch (typeOneCode) {
                    case 0:
                        viewHolder.publish_status_tv.setText("未有人置换");
                        viewHolder.cancel_tv.setVisibility(View.VISIBLE);
                        viewHolder.pay_tv.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.publish_status_tv.setText("交易成功");
                        viewHolder.cancel_tv.setVisibility(View.GONE);
                        viewHolder.pay_tv.setVisibility(View.GONE);
                        break;
                    case 2:
                        viewHolder.publish_status_tv.setText("已置换待支付");
                        // The pay button text is set only in this case, so it must be set here
                        // every time; other cases hide the button.
                        viewHolder.pay_tv.setText("我已付款");
                        viewHolder.cancel_tv.setVisibility(View.VISIBLE);
                        viewHolder.pay_tv.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        viewHolder.publish_status_tv.setText("已支付待对方确认");
                        viewHolder.cancel_tv.setVisibility(View.GONE);
                        viewHolder.pay_tv.setVisibility(View.GONE);
                        break;
                }

                break;
            case typeTwo:
                int typeTwoCode = -1;
                ImageLoader2.getInstance().loadCircleImage(context, data.getHeadpic(), viewHolder.profile_pic_iv, R.mipmap.ic_profile_picture);
                viewHolder.profile_name_tv.setText(data.getName());
                viewHolder.message_iv.setVisibility(View.VISIBLE);
                viewHolder.need_num_tv.setText(data.getNum());
                viewHolder.per_price_tv.setText(data.getSingle_price());
                viewHolder.total_price_tv.setText(data.getTotal_price());
                viewHolder.addtime_tv.setText(data.getAddtime());
                // Same mapping as mode "1", but the next switch has no case for code 0. A row with
                // status "0" keeps its previous status text.
                switch (data.getStatus()) {
                    case typeOne_one:
                        typeTwoCode = 1;
                        break;
                    case typeOne_two:
                        typeTwoCode = 2;
                        break;
                    case typeOne_three:
                        typeTwoCode = 3;
                        break;
                    case typeOne_four:
                        typeTwoCode = 0;
                        break;
                }
                switch (typeTwoCode) {
                    case 1:
                        viewHolder.publish_status_tv.setText("交易成功");
                        break;
                    case 2:
                        viewHolder.publish_status_tv.setText("待对方打款");
                        break;
                    case 3:
                        viewHolder.publish_status_tv.setText("对方已支付待确认");
                        break;
                }
                // In mode "2" both buttons are hidden whatever the status, so neither cancel nor
                // pay clicks can come from these rows.
                viewHolder.cancel_tv.setVisibility(View.GONE);
                viewHolder.pay_tv.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Replaces any earlier listener. Handlers already set pick up the new one because they read
     * the field at click time.
     */
    public void setOnItemClickListener(OnOrderClickListener getOnClickListener) {
        this.itemClickListener = getOnClickListener;
    }
}
