/*
 * Shows one order-detail record as a single RecyclerView row, or no row when the record is null.
 * The constructor stores the context, the mode string, the record and a status string.
 * onBindViewHolder passes the record's own status and the mode to bindOrderStatus. bindOrderStatus
 * decides which orderer, time and hint rows are visible and what status text and hint appear. The
 * message icon's click handler forwards the record's target uid to the listener, which must be set
 * through setOnItemClickListener before the icon is clicked.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.OrderManagementDetailsData;

import unnamed.AutoLayoutHelper;
import unnamed.Logger2;

/**
 * 交易管理详情adapter
 */

public class OrderManagementDetailsAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The single record shown. Every bind reads from this object, not from a list position.
     */
    private OrderManagementDetailsData data;
    private OnDetailsMessageClickListener itemClickListener;
    private final String typeOne = "1";
    private final String typeTwo = "2";
    /**
     * Mode string that selects the first or second branch in bindOrderStatus. A null value makes
     * that switch throw.
     */
    private String type = "1";
    private String status = "-1";

    public interface OnDetailsMessageClickListener {
        void onMessageClick(View view, String target_uid);
    }

    public OrderManagementDetailsAdapter(Context context, String type, OrderManagementDetailsData data, String status) {
        this.context = context;
        this.type = type;
        this.data = data;
        this.status = status;
        // Created once from the stored context and reused for every inflation.
        inflater = LayoutInflater.from(this.context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // One layout for the only row. The view type i is not used.
        return new ViewHolder(inflater.inflate(R.layout.item_transaction_management_details, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final String target_uid = data.getTarget_uid();
        // Reads the status from the record at bind time. A null status throws in the String
        // switch.
        bindOrderStatus(data.getStatus(), viewHolder, this.type);
        viewHolder.message_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so it must be non-null by then.
                itemClickListener.onMessageClick(viewHolder.message_iv, target_uid);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null record gives zero rows, so onBindViewHolder never runs and data is never
        // dereferenced while it is null.
        return data == null ? 0 : 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.orderer_ll)
        LinearLayout orderer_ll;
        @BindView(R.id.order_name_tv)
        TextView order_name_tv;
        @BindView(R.id.message_iv)
        ImageView message_iv;
        @BindView(R.id.addtime_tv)
        TextView addtime_tv;
        @BindView(R.id.ordertime_ll)
        LinearLayout ordertime_ll;
        @BindView(R.id.ordertime_tv)
        TextView ordertime_tv;
        @BindView(R.id.paytime_ll)
        LinearLayout paytime_ll;
        @BindView(R.id.paytime_tv)
        TextView paytime_tv;
        @BindView(R.id.dealtime_ll)
        LinearLayout dealtime_ll;
        @BindView(R.id.dealtime_tv)
        TextView dealtime_tv;
        @BindView(R.id.order_status_tv)
        TextView order_status_tv;
        @BindView(R.id.hint_ll)
        LinearLayout hint_ll;
        @BindView(R.id.hint_tv)
        TextView hint_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs after ButterKnife.bind, so the widget fields are already filled when the view
            // is passed on.
            AutoLayoutHelper.getInstance().autoLayout(itemView);
        }
    }

    /**
     * Status strings of the record. Mode "1" switches on them directly; mode "2" maps them to
     * codes first.
     */
    private final String typeOne_one = "1";
    private final String typeOne_two = "2";
    private final String typeOne_three = "3";
    private final String typeOne_four = "0";

    /**
     * Mode "1" covers statuses "1", "2", "3" and "0". Mode "2" covers "1", "2" and "3" only. A
     * status or mode with no case leaves all views as they were inflated or last bound. Views that
     * a case does not touch, such as order_name_tv for status "0", also keep their previous
     * content.
     */
    private void bindOrderStatus(String status, ViewHolder viewHolder, String type) {
        // The icon drawable is loaded again on every bind, even when the chosen case shows no
        // hint.
        Drawable drawable = this.context.getResources().getDrawable(R.mipmap.ic_orange_warm_prompt);
        // An ImageSpan draws its drawable within the drawable's bounds, so without this the icon
        // would have empty size. Here it is a fixed 37 by 37 pixels.
        drawable.setBounds(0, 0, 37, 37);
        // One span per call. Only one case runs, so the span is attached to at most one string.
        ImageSpan imageSpan = new ImageSpan(drawable);
        switch (type) {
            case typeOne:
                switch (status) {
                    case typeOne_one:
                        viewHolder.orderer_ll.setVisibility(View.VISIBLE);
                        viewHolder.order_name_tv.setText(data.getReceive_name());
                        viewHolder.addtime_tv.setText(data.getAddtime());
                        viewHolder.ordertime_ll.setVisibility(View.VISIBLE);
                        viewHolder.ordertime_tv.setText(data.getReceivetime());
                        viewHolder.paytime_ll.setVisibility(View.VISIBLE);
                        viewHolder.paytime_tv.setText(data.getPaytime());
                        viewHolder.dealtime_ll.setVisibility(View.VISIBLE);
                        viewHolder.dealtime_tv.setText(data.getFinishtime());
                        viewHolder.order_status_tv.setText("交易成功");
                        viewHolder.hint_ll.setVisibility(View.GONE);
                        break;
                    case typeOne_two:
                        viewHolder.orderer_ll.setVisibility(View.VISIBLE);
                        viewHolder.order_name_tv.setText(data.getReceive_name());
                        viewHolder.addtime_tv.setText(data.getAddtime());
                        viewHolder.ordertime_ll.setVisibility(View.VISIBLE);
                        viewHolder.ordertime_tv.setText(data.getReceivetime());
                        viewHolder.paytime_ll.setVisibility(View.GONE);
                        viewHolder.dealtime_ll.setVisibility(View.GONE);
                        viewHolder.order_status_tv.setText("已置换待支付");
                        viewHolder.hint_ll.setVisibility(View.VISIBLE);
                        // The text begins with two spaces. The span over the range [0, 1) replaces
                        // the first space with the icon, and the second space separates the icon
                        // from the words.
                        SpannableString spannableString2 = new SpannableString("  温馨提示：您需要在4小时内进行打款并确认付款，逾期订单自动取消。");
                        spannableString2.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        viewHolder.hint_tv.setText(spannableString2);
                        break;
                    case typeOne_three:
                        viewHolder.orderer_ll.setVisibility(View.VISIBLE);
                        viewHolder.order_name_tv.setText(data.getReceive_name());
                        viewHolder.addtime_tv.setText(data.getAddtime());
                        viewHolder.ordertime_ll.setVisibility(View.VISIBLE);
                        viewHolder.ordertime_tv.setText(data.getReceivetime());
                        viewHolder.paytime_ll.setVisibility(View.VISIBLE);
                        viewHolder.paytime_tv.setText(data.getPaytime());
                        viewHolder.dealtime_ll.setVisibility(View.GONE);
                        viewHolder.order_status_tv.setText("已支付待对方确认");
                        viewHolder.hint_ll.setVisibility(View.VISIBLE);
                        SpannableString spannableString3 = new SpannableString("  温馨提示：对方需在三天内确认收款，逾期则系统将自动确认收款，购买的DDC将会打入您的账户。。");
                        spannableString3.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        viewHolder.hint_tv.setText(spannableString3);
                        break;
                    // The orderer row is hidden and order_name_tv is not set. Only the add time
                    // and the status text change.
                    case typeOne_four:
                        Logger2.log("data:"+data.getTarget_name());
                        viewHolder.orderer_ll.setVisibility(View.GONE);
                        viewHolder.addtime_tv.setText(data.getAddtime());
                        viewHolder.ordertime_ll.setVisibility(View.GONE);
                        viewHolder.paytime_ll.setVisibility(View.GONE);
                        viewHolder.dealtime_ll.setVisibility(View.GONE);
                        viewHolder.order_status_tv.setText("未有人置换");
                        viewHolder.hint_ll.setVisibility(View.GONE);
                        break;
                }
                break;
            case typeTwo:
                // The status is mapped to shifted codes: "1" becomes 0, "2" becomes 1 and "3"
                // becomes 2. Anything else, including "0", stays -1 and matches no case, so
                // nothing is set.
                int typeTwoCode = -1;
                switch (status) {
                    case typeOne_one:
                        typeTwoCode = 0;
                        break;
                    case typeOne_two:
                        typeTwoCode = 1;
                        break;
                    case typeOne_three:
                        typeTwoCode = 2;
                        break;
                }
                // Every case hides the orderer row. Example: status "3" gives code 2, which shows
                // the receive and pay times, hides the deal time and shows the hint with the icon.
                switch (typeTwoCode) {
                    case 0:
                        viewHolder.orderer_ll.setVisibility(View.GONE);
                        viewHolder.addtime_tv.setText(data.getAddtime());
                        viewHolder.ordertime_ll.setVisibility(View.VISIBLE);
                        viewHolder.ordertime_tv.setText(data.getReceivetime());
                        viewHolder.paytime_ll.setVisibility(View.VISIBLE);
                        viewHolder.paytime_tv.setText(data.getPaytime());
                        viewHolder.dealtime_ll.setVisibility(View.VISIBLE);
                        viewHolder.dealtime_tv.setText(data.getFinishtime());
                        viewHolder.order_status_tv.setText("交易成功");
                        viewHolder.hint_ll.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.orderer_ll.setVisibility(View.GONE);
                        viewHolder.addtime_tv.setText(data.getAddtime());
                        viewHolder.ordertime_ll.setVisibility(View.VISIBLE);
                        viewHolder.ordertime_tv.setText(data.getReceivetime());
                        viewHolder.paytime_ll.setVisibility(View.GONE);
                        viewHolder.dealtime_ll.setVisibility(View.GONE);
                        viewHolder.order_status_tv.setText("待对方打款");
                        viewHolder.hint_ll.setVisibility(View.VISIBLE);
                        // Same two-space layout as the other hints, so the icon replaces only the
                        // first space.
                        SpannableString spannableString2 = new SpannableString("  温馨提示：置换成功后，对方需在4小时内向您打款，逾期订单自动取消。");
                        spannableString2.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        viewHolder.hint_tv.setText(spannableString2);
                        break;
                    case 2:
                        viewHolder.orderer_ll.setVisibility(View.GONE);
                        viewHolder.addtime_tv.setText(data.getAddtime());
                        viewHolder.ordertime_ll.setVisibility(View.VISIBLE);
                        viewHolder.ordertime_tv.setText(data.getReceivetime());
                        viewHolder.paytime_ll.setVisibility(View.VISIBLE);
                        viewHolder.paytime_tv.setText(data.getPaytime());
                        viewHolder.dealtime_ll.setVisibility(View.GONE);
                        viewHolder.order_status_tv.setText("对方已支付待确认");
                        viewHolder.hint_ll.setVisibility(View.VISIBLE);
                        SpannableString spannableString3 = new SpannableString("  温馨提示：您需在三天内确认收款，逾期则系统自动确认收款，冻结的DDC将会打入对方账户。");
                        spannableString3.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        viewHolder.hint_tv.setText(spannableString3);
                        break;
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener. The icon's handler reads the field at click time, so the new
     * listener applies without a rebind.
     */
    public void setOnItemClickListener(OnDetailsMessageClickListener getOnClickListener) {
        this.itemClickListener = getOnClickListener;
    }
}
