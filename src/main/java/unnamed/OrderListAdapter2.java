/*
 * Shows a list of orders, one row per Order_ShopbaseInfo, with date, order number, shop name, a
 * nested goods list, the pay amount, and labels and buttons that depend on status. getView first
 * normalizes the raw status using the static OrderManagerActivity.from. That one code then drives
 * the status header (updateStatusButtons), the button text and visibility (updateStatusLabels),
 * and the click routing (dispatchSimpleAction, dispatchAction). The label switch and the dispatch
 * switch test the same codes and flags, so a change to one must be mirrored in the other to keep a
 * button's text matching its callback. Tapping the shop area opens BrandAllianceShopActivity;
 * every other action goes to the OrderActionListener passed in.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Order_ShopbaseInfo;
import com.belvalor.ddmp.bean.Order_goodsInfo;
import com.belvalor.ddmp.view.activity.BrandAllianceShopActivity;
import com.belvalor.ddmp.view.activity.microShop.OrderManagerActivity;
import com.belvalor.ddmp.view.widget.MyListView;

import java.util.ArrayList;

public class OrderListAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<Order_ShopbaseInfo> orders;
    private LayoutInflater inflater;
    /**
     * Points to the goods adapter of the most recently bound row. getView creates a new one each
     * time, so this field is not tied to any particular row.
     */
    private OrderGoodsPreviewAdapter goodsAdapter;
    private int screenWidth; //手机屏宽
    private OrderActionListener listener;

    public OrderListAdapter2(Context context, ArrayList<Order_ShopbaseInfo> orders,OrderActionListener listener) {
        this.context = context;
        Logger2.log("mContext"+context);
        inflater = LayoutInflater.from(this.context);
        this.orders = orders;
        // Screen width in pixels is read once here, from the default display's metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        this.listener = listener;
    }

    /**
     * The adapter passes raw string flags through unchanged and only decides which callback fires.
     */
    public interface OrderActionListener{
        void onStatusAction(int status,String ordersn,int status_comment,String status_send);
        void onSimpleAction(String ordersn);
        void onOrderAction(String orderSn,int status,int status_comment,String is_team,String status_team,String status_return);
        void onTeamAction(String gopenid,String goodsurl);
        void onPayAction(String ordersn,String shopname,String shopimg,String umopenid);
        void onCancelOrder(String ordersn);
        void onRefundAction(String ordersn,String refund_type);
        void onRemindSend(String ordersn);
        void onDeleteOrder(String ordersn);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0. getView reads rows directly from
     * orders.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one order row. Views are inflated once and reused through the holder tag. Every text,
     * adapter and listener is reset on each call, because a recycled row may still hold another
     * order.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.item_order, null);
            holder.orderTimeText = (TextView) convertView.findViewById(R.id.orderdate_text);
            holder.orderSnText = (TextView) convertView.findViewById(R.id.ordersn_text);
            holder.payMoneyText = (TextView) convertView.findViewById(R.id.paymoney_text);
            holder.primaryButton = (TextView) convertView.findViewById(R.id.complete_text);
            holder.secondaryButton = (TextView) convertView.findViewById(R.id.cancel_text);
            holder.buttonBar = (LinearLayout) convertView.findViewById(R.id.layout_statebtn);
            holder.countText = (TextView) convertView.findViewById(R.id.count_info_text);
            holder.returnMoneyText = (TextView) convertView.findViewById(R.id.total_money_text);
            holder.returnLabel = (TextView) convertView.findViewById(R.id.return_label__text);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.expand_icon);
            holder.shopLayout = (LinearLayout) convertView.findViewById(R.id.main_body);
            holder.statusText1 = (TextView) convertView.findViewById(R.id.order_state_text);
            holder.shopNameText = (TextView) convertView.findViewById(2131298619);
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.team_good);
            holder.statusText2 = (TextView) convertView.findViewById(R.id.tip_text);
            holder.goodsList = (MyListView) convertView.findViewById(R.id.goods_list);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners below capture this row's order rather than a later
        // one.
        final Order_ShopbaseInfo order = orders.get(position);

            holder.orderTimeText.setText(DateFormatUtil.formatTimestamp(order.getAddtime()));
            holder.orderSnText.setText(order.getOrder_sn());
            holder.shopNameText.setText(order.getSupply_shop().getName());
            // The return money is shown with a full-width yen sign in front.
            holder.returnMoneyText.setText("￥" + order.getReturn_money());
            // A new goods adapter, built with the order's is_team flag, is attached on each bind
            // so the nested list shows this order's goods.
            goodsAdapter = new OrderGoodsPreviewAdapter(context,order.getIs_team());
            holder.goodsList.setAdapter(goodsAdapter);
            ArrayList<Order_goodsInfo> goods = order.getGoods();
            goodsAdapter.setGoods(goods);
            String paymoney = order.getPay_money();

            //对待支付金额的样式进行拆分：整数部分、分割符号.、小数
            String[] s = paymoney.split("\\.");
            if (s.length > 1) {
                if (s[1].toCharArray().length == 2) {
                    // The integer digit count comes from getNow_pay_money, not getPay_money, so
                    // the span ranges assume both values share the same integer part.
                    String integer_pay = "" + ((int) Float.parseFloat(order.getNow_pay_money()));
                    SpannableString spannableString = new SpannableString(paymoney);
                    // Spans of 13sp, 18sp and 13sp cover the first character, the next
                    // integer_pay.length() characters, and the one after. Tracing "12.50" with
                    // now_pay_money 12.5: integer_pay is "12", so '1' is 13sp, '2' and '.' are
                    // 18sp, '5' is 13sp, and the final '0' gets no span.
                    spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(18, true), 1, integer_pay.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(13, true), integer_pay.length()+1, integer_pay.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.payMoneyText.setText(spannableString);
                } else {
                    holder.payMoneyText.setText(order.getPay_money());
                }
            } else {
                holder.payMoneyText.setText(order.getPay_money());
            }

            // The static value is read at each bind, so its value at that moment decides how
            // statuses are mapped.
            String from = OrderManagerActivity.from;

            //判断订单状态status
            final String statusCopy = normalizeStatus(order.getStatus(), from);
            // Status 5 hides the whole button bar.
            if (statusCopy.equals("5")) {
                holder.buttonBar.setVisibility(View.GONE);
            } else {
                holder.buttonBar.setVisibility(View.VISIBLE);
            }
            //判断下线
            if (statusCopy.equals("0")) {
                // Status 0 labels the amount as return money; every other status uses the
                // expected-income label.
                holder.returnLabel.setText(context.getResources().getString(R.string.return_money) + " ");
            } else {
                holder.returnLabel.setText(context.getResources().getString(R.string.expect_get_money) + " ");
            }

            // Passes the supplier's name, image and umopenid to the shop page. The is_team key is
            // added only when is_team is "1" and is absent otherwise.
            holder.shopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BrandAllianceShopActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shopname", order.getSupply_shop().getName());
                    bundle.putString("shopimg", order.getSupply_shop().getHostimg());
                    bundle.putString("umopenid", order.getSupply_shop().getUmopenid());
                    if("1".equals(order.getIs_team())){
                        bundle.putString("is_team","1");
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });


            // Sets the top status text, or the team-progress area for team orders still forming.
            updateStatusButtons(holder.statusText1,holder.statusLayout,holder.statusText2,statusCopy,order.getIs_team(),order.getStatus_team(),order.getStatus_desc(),order.getTeam_need(),order.getStatus_return_desc());

            // Sets button text and visibility. This must stay in step with the dispatch methods
            // called by the two click listeners that follow.
            updateStatusLabels(holder.primaryButton,holder.secondaryButton,statusCopy,order.getStatus_comment(),order.getStatus_send(),holder.countText,holder.returnMoneyText,order.getStatus_return(),order.getIs_team(),order.getStatus_team(),order.getIs_person(),order.getRefund_money_type());

            holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Integer.parseInt throws on a non-numeric code, so statusCopy must hold a
                    // number before this button is tapped.
                    dispatchSimpleAction(Integer.parseInt(statusCopy),order.getOrder_sn(),order.getStatus_comment(),order.getIs_team(),order.getStatus_team(),order.getStatus_return());
                }
            });

            holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads gopenid and goods_url from the first goods item, so this button
                    // requires the order to have at least one goods entry.
                    dispatchAction(Integer.parseInt(statusCopy),order.getOrder_sn(),order.getStatus_comment(),order.getStatus_send(),order.getStatus_return(),order.getIs_team(),order.getStatus_team(),order.getGoods().get(0).getGopenid(),order.getGoods().get(0).getGoods_url(),order.getRefund_money_type(),order.getSupply_shop().getName(),order.getSupply_shop().getHostimg(),order.getSupply_shop().getUmopenid());
                }
            });


        // A tap on any nested goods item fires the order-level action; the tapped position is not
        // used. Status 5 rows ignore the tap.
        holder.goodsList.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int position, long id) {
                if(statusCopy.equals("5")){
                    return;
                }else{
                    listener.onOrderAction(order.getOrder_sn(),Integer.parseInt(statusCopy),order.getStatus_comment(),order.getIs_team(),order.getStatus_team(),order.getStatus_return());
                }
            }
        });
        return convertView;
    }


    /**
     * 对订单的状态status标准化
     */
    private String normalizeStatus(String status, String from) {
        // Codes are remapped only when from is "from_shop_type": "1" becomes "7" and "2" becomes
        // "1". All other values, and all values under any other from, are returned unchanged. A
        // null status with "from_shop_type" throws, because a switch on a String dereferences it.
        if("from_shop_type".equals(from)){
            switch (status) {
                case "1":
                    status = "7";
                    break;
                case "2":
                    status = "1";
                    break;
            }
        }
        return status;
    }


    /**
     * 对订单第二行状态及顶部状态进行详细界面更新
     */
    private void updateStatusButtons(TextView statusText1, LinearLayout statusLayout,TextView statusText2,String statusCopy,String is_team,String status_team,String status_desc,String team_need,String status_return_desc) {
        // Only code 7 with is_team "1" and status_team "0" shows the team layout with team_need. A
        // code-7 team order with another status_team, or any unlisted code, leaves both views
        // unchanged.
        switch (statusCopy){
            case "7":
                if ("1".equals(is_team)) {
                    if ("1".equals(status_team)) { //拼团成功
                        statusLayout.setVisibility(View.GONE);
                        statusText1.setVisibility(View.VISIBLE);
                        statusText1.setTextColor(context.getResources().getColor(R.color.order_status_blue));
                        statusText1.setText(context.getResources().getString(R.string.team_success));
                    } else if ("2".equals(status_team)) { //拼团失败
                        statusLayout.setVisibility(View.GONE);
                        statusText1.setVisibility(View.VISIBLE);
                        statusText1.setTextColor(context.getResources().getColor(R.color.order_status_red));
                        statusText1.setText(context.getResources().getString(R.string.team_fail));
                    } else if ("0".equals(status_team)) { //拼团中
                        statusText1.setVisibility(View.GONE);
                        statusLayout.setVisibility(View.VISIBLE);
                        statusText2.setText(team_need);
                    }
                }else{  //普通商品
                    statusLayout.setVisibility(View.GONE);
                    statusText1.setVisibility(View.VISIBLE);
                    statusText1.setTextColor(context.getResources().getColor(R.color.order_status_red));
                    statusText1.setText(status_desc);
                }
                break;
            case "1":
                statusLayout.setVisibility(View.GONE);
                statusText1.setVisibility(View.VISIBLE);
                statusText1.setTextColor(context.getResources().getColor(R.color.order_status_yellow));
                statusText1.setText(status_desc);
                break;
            case "3":
            case "5":
            case "0":
                statusLayout.setVisibility(View.GONE);
                statusText1.setVisibility(View.VISIBLE);
                statusText1.setTextColor(context.getResources().getColor(R.color.order_status_red));
                statusText1.setText(status_desc);
                break;
            // Code 4 shows the return-status description instead of status_desc.
            case "4":
                statusLayout.setVisibility(View.GONE);
                statusText1.setVisibility(View.VISIBLE);
                statusText1.setTextColor(context.getResources().getColor(R.color.order_status_red));
                statusText1.setText(status_return_desc);
                break;
        }
    }


    /**
     * 一个按钮的情况下：点击事件
     */
    private void dispatchSimpleAction(int from,String ordersn,int status_comment, String is_team, String status_team,String status_return) {
       // The int is turned back into a String for the switch, so 7 matches "7". Every listed code
       // except 5 calls onOrderAction with the same arguments; 5 and unlisted codes do nothing.
       switch(from+""){
           case "7":
               listener.onOrderAction(ordersn, from, status_comment, is_team, status_team, status_return);
               break;
           case "0":
               listener.onOrderAction(ordersn, from, status_comment, is_team, status_team, status_return);
               break;
           case "1":
               listener.onOrderAction(ordersn, from, status_comment, is_team, status_team, status_return);
               break;
           case "3":
               listener.onOrderAction(ordersn, from, status_comment, is_team, status_team, status_return);
               break;
           case "4":
               listener.onOrderAction(ordersn, from, status_comment, is_team, status_team, status_return);
               break;
           case "5":
               break;
       }
    }


    /**
     * 第二个按钮的点击事件
     */
    private void dispatchAction(int from,String ordersn,int status_comment,String status_send,String status_return,String is_team,String status_team,String gopenid,String goodsurl,String refund_money_type,String shopname,String shopimg,String umopenid) {
        // Follows the same branching as updateStatusLabels, so each secondary button text leads to
        // its own callback. For example, code 4 with status_send "1" and status_return "22" shows
        // the add-new-goods text and calls onDeleteOrder.
        switch(from+""){
            case "7":
                if ("0".equals(is_team)) { //普通商品
                    listener.onSimpleAction(ordersn);
                } else {
                    if ("0".equals(status_team)) { //拼团中
                        listener.onRemindSend(ordersn);
                    } else if ("2".equals(status_team)) { //拼团失败
                        listener.onTeamAction(gopenid,goodsurl);
                    } else {  //拼团成功
                        listener.onSimpleAction(ordersn);
                    }
                }
                break;
            case "0":
               // Code 0 passes the code and raw flags to onStatusAction.
               listener.onStatusAction(from,ordersn,status_comment,status_send);
                break;
            case "1":
                listener.onCancelOrder(ordersn);
                break;
            case "3":
                if (status_comment == 0) { //待评价
                    listener.onPayAction(ordersn,shopname,shopimg,umopenid);
                } else { //去开团
                    listener.onTeamAction(gopenid,goodsurl);
                }
                break;
            case "4":
                // status_send is dereferenced here, so a null value throws. The other flags are
                // compared constant-first and tolerate null.
                if (status_send.equals("1")) { //待收货
                    // Returns 10 and 20 call onPayAction only when refund_money_type is "0" and
                    // status_comment is 0; otherwise they call onTeamAction.
                    if ("10".equals(status_return) || "20".equals(status_return)) {
                        if ("0".equals(refund_money_type)) {
                            if (status_comment == 0) { //待评价
                                listener.onPayAction(ordersn,shopname,shopimg,umopenid);
                            } else { //去开团
                               listener.onTeamAction(gopenid,goodsurl);
                            }
                        } else { //去开团
                            listener.onTeamAction(gopenid,goodsurl);
                        }
                    } else if ("19".equals(status_return) || "29".equals(status_return)) {
                        listener.onTeamAction(gopenid,goodsurl);
                    } else if ("22".equals(status_return)) { //补充新商品
                        listener.onDeleteOrder(ordersn);
                    } else if ("14".equals(status_return) || "16".equals(status_return) || "25".equals(status_return) || "26".equals(status_return)) {
                        if ("0".equals(refund_money_type)) {
                            listener.onRefundAction(ordersn,"2");
                        } else {
                            listener.onTeamAction(gopenid,goodsurl);
                        }
                    } else if ("24".equals(status_return)) {
                        // Return status 24 shows a toast instead of calling the listener.
                        Toast.makeText(context, context.getResources().getString(R.string.order_waitfor_send), Toast.LENGTH_SHORT).show();
                    } else {
                            // Any return status not matched above requests a refund with type "1".
                            // Statuses 14, 16, 25 and 26 with refund_money_type "0" use type "2".
                            listener.onRefundAction(ordersn,"1"); //申请退款

                    }
                } else if (status_send.equals("3")) { //待补款
                    listener.onTeamAction(gopenid,goodsurl);
                }
                break;
        }
    }

    /**
     * Holds one order row's views, found once per inflated view and stored as its tag.
     */
    class OrderViewHolder {
        TextView orderTimeText, orderSnText, payMoneyText, primaryButton, secondaryButton,countText,returnMoneyText,returnLabel,shopNameText;
        TextView statusText1, statusText2;
        ImageView expandIcon;
        LinearLayout buttonBar, shopLayout, statusLayout;
        MyListView goodsList;
    }

    /**
     * 第二状态按钮：根据statuscopy对相应的按钮文案进行更新
     */

    private void updateStatusLabels(TextView primaryButton, TextView secondaryButton, String statusCopy, int status_comment, String status_send, TextView countText, TextView returnMoneyText,String status_return,String is_team,String status_team,String is_person,String refund_money_type) {
        // countText and returnMoneyText are hidden in every listed case. Several branches that
        // hide the secondary button still set its text to the contact-merchants string.
        switch (statusCopy){
            case "0":
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
                returnMoneyText.setVisibility(View.GONE);
                secondaryButton.setText(context.getResources().getString(R.string.continue_pay));
                break;
            case "1":
                countText.setVisibility(View.GONE);
                returnMoneyText.setVisibility(View.GONE);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setText(context.getResources().getString(R.string.order_cancel));
                break;
            case "3":
                countText.setVisibility(View.GONE);
                returnMoneyText.setVisibility(View.GONE);
                primaryButton.setVisibility(View.VISIBLE);
                // Status "3" with status_comment 0 shows "comment", which matches the
                // onPayAction branch of dispatchAction (评价).
                if (status_comment == 0) { //普通商品-待评价
                    secondaryButton.setVisibility(View.VISIBLE);
                    secondaryButton.setText(context.getResources().getString(R.string.comment));
                } else { //去开团
                    secondaryButton.setVisibility(View.GONE);
                    secondaryButton.setText(context.getResources().getString(R.string.contact_merchants));
                }
                break;
            case "4":
                primaryButton.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
                returnMoneyText.setVisibility(View.GONE);
                // Pending shipment hides the secondary button.
                if (status_send.equals("0")) { //待发货
                    secondaryButton.setVisibility(View.GONE);
                } else if (status_send.equals("1")) { //待收货
                    if ("10".equals(status_return) || "20".equals(status_return)) {
                        if ("0".equals(refund_money_type)) {
                            if (status_comment == 0) { //普通商品-待评价
                                secondaryButton.setVisibility(View.VISIBLE);
                                secondaryButton.setText(context.getResources().getString(R.string.comment));
                            } else { //去开团
                                secondaryButton.setVisibility(View.GONE);
                                secondaryButton.setText(context.getResources().getString(R.string.contact_merchants));
                            }
                        } else { //去开团
                            secondaryButton.setVisibility(View.GONE);
                            secondaryButton.setText(context.getResources().getString(R.string.contact_merchants));
                        }
                    } else if ("19".equals(status_return) || "29".equals(status_return)) {
                        secondaryButton.setVisibility(View.GONE);
                    } else if ("14".equals(status_return) || "16".equals(status_return) || "25".equals(status_return) || "26".equals(status_return)) {
                        if ("0".equals(refund_money_type)) {
                            secondaryButton.setVisibility(View.VISIBLE);
                            secondaryButton.setText(context.getResources().getString(R.string.cancel_order));
                        } else {
                            secondaryButton.setVisibility(View.GONE);
                            secondaryButton.setText(context.getResources().getString(R.string.contact_merchants));
                        }
                    } else if ("22".equals(status_return)) {
                        secondaryButton.setVisibility(View.VISIBLE);
                        secondaryButton.setText(context.getResources().getString(R.string.add_new_goods));
                    } else {
                        secondaryButton.setVisibility(View.VISIBLE);
                        secondaryButton.setText(context.getResources().getString(R.string.cancel_order));
                    }
                } else if (status_send.equals("3")) { //待补款
                    secondaryButton.setVisibility(View.GONE);
                    secondaryButton.setText(context.getResources().getString(R.string.contact_merchants));
                }
                break;
            // Code 5 hides both buttons, and getView also hides the whole button bar for this
            // code.
            case "5":
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
                returnMoneyText.setVisibility(View.GONE);
                break;
            case "7":
                countText.setVisibility(View.GONE);
                returnMoneyText.setVisibility(View.GONE);
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                // Non-team orders show send_order, which dispatches to onSimpleAction. Team orders
                // depend on status_team.
                if ("0".equals(is_team)) {
                    secondaryButton.setText(context.getResources().getString(R.string.send_order));
                } else {
                    if ("0".equals(status_team)) { //拼团中
                        secondaryButton.setText(context.getResources().getString(R.string.invite_friend));
                    } else if ("2".equals(status_team)) { //拼团失败
                        // Team failure hides the button, though dispatchAction still maps this
                        // case to onTeamAction.
                        secondaryButton.setVisibility(View.GONE);
                        secondaryButton.setText(context.getResources().getString(R.string.contact_merchants));
                    } else {  //拼团成功
                        secondaryButton.setText(context.getResources().getString(R.string.send_order));
                    }
                }
                break;
        }
    }


}
