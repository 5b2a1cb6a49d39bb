/*
 * Lists the shops of an order confirmation, each with its money summary, a remark input and a
 * nested goods list driven by a new GoodsListAdapter2 on every bind. Remarks live in a list kept
 * parallel to shops by index: each remark EditText carries its shop position as a tag, and its
 * RemarkWatcher writes typed text into remarks at that position. A type of "1" shows team money;
 * otherwise the adapter-wide useIntegral flag and each shop's isUseIntegral choose between
 * original and regular money, freight included. setUseIntegral redraws, which hands the flag to
 * the freshly built goods adapters.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalor.ddmp.bean.ConfirmOrderGoodsList;
import com.belvalor.ddmp.bean.ConfirmOrderShopList;
import com.belvalor.ddmp.bean.RemarksBean;
import com.belvalor.ddmp.view.widget.MyListView;

import java.util.ArrayList;

public class ShopOrderAdapter extends BaseAdapter {

    private boolean useIntegral = false;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ConfirmOrderShopList> shops;
    private String type;
    private ArrayList<RemarksBean> remarks;
    /**
     * Refers only to the goods adapter of the most recently bound shop row.
     */
    private GoodsListAdapter2 goodsAdapter;
    public ShopOrderAdapter(Context context, ArrayList<ConfirmOrderShopList> shops, String type, ArrayList<RemarksBean> remarks) {
        this.context = context;
        this.shops = shops;
        this.type = type;
        this.remarks = remarks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopHolder holder;
        if (convertView == null) {
            holder = new ShopHolder();
            convertView = inflater.inflate(R.layout.item_shop_order, null);
            AutoLayoutHelper.getInstance().apply(convertView);
            holder.shopName = (TextView) convertView.findViewById(R.id.name);
            holder.goodsMoney = (TextView) convertView.findViewById(R.id.goods_money);
            holder.freight = (TextView) convertView.findViewById(R.id.freight);
            holder.countText = (TextView) convertView.findViewById(R.id.money);
            holder.moneyDesc = (TextView) convertView.findViewById(R.id.total_money_desc);
            holder.remarkInput = (EditText) convertView.findViewById(R.id.input);
            holder.goodsList = (MyListView) convertView.findViewById(R.id.goods_list);
            // RemarkWatcher reads this tag in its constructor and again on every change, so the tag
            // must be set before the watcher is created.
            holder.remarkInput.setTag(position);

            // There is one watcher per inflated row; on reuse it follows the position in the tag
            // rather than the one read at construction.
            holder.remarkInput.addTextChangedListener(new RemarkWatcher(holder.remarkInput,shops));

            convertView.setTag(holder);
        } else {
            holder = (ShopHolder) convertView.getTag();
        }
        // Clearing the tag first makes the watcher ignore this programmatic setText; otherwise a
        // row recycled from shop 0 to shop 3 would write remark 3's text into remark 0. Setting
        // the tag to 3 afterwards lets later typing update remark 3.
        holder.remarkInput.setTag(null);
        holder.remarkInput.setText(remarks.get(position).getRemarks());
        holder.remarkInput.setTag(position);

        ConfirmOrderShopList shop = shops.get(position);
        holder.shopName.setText(shop.getShop_name());
        // The count line joins the sum label, the shop's num and the piece label.
        holder.countText.setText(context.getResources().getString(R.string.common_sum_text) + shop.getNum() + context.getResources().getString(R.string.common_piece));
        // Team orders show team money with the regular freight. Otherwise the original money,
        // description and freight are used only when both the adapter flag and the shop's
        // isUseIntegral are true.
        if (type.equals("1")){
            holder.goodsMoney.setText("¥ " + shop.getTeam_goods_money());
            holder.moneyDesc.setText(shop.getTeam_goods_money_desc());
            holder.freight.setText("¥ " + shop.getFreight());
        }
        else {
            if (shop.isUseIntegral() && useIntegral){
                holder.goodsMoney.setText("¥ " + shop.getGoods_original_money());
                holder.moneyDesc.setText(shop.getGoods_original_money_desc());
                holder.freight.setText("¥ " + shop.getOriginal_freight());
            }else {
                holder.goodsMoney.setText("¥ " + shop.getGoods_money());
                holder.moneyDesc.setText(shop.getGoods_money_desc());
                holder.freight.setText("¥ " + shop.getFreight());
            }

        }
        holder.remarkInput.setHint(context.getResources().getString(R.string.common_input_hint_text));
        holder.remarkInput.setGravity(Gravity.LEFT);
        // A new goods adapter on each bind passes the current type and useIntegral flag to the
        // nested list.
        goodsAdapter = new GoodsListAdapter2(context,type);
        holder.goodsList.setAdapter(goodsAdapter);
        ArrayList<ConfirmOrderGoodsList> goods = shop.getGoods();
        goodsAdapter.setGoods(goods);
        goodsAdapter.setUseIntegral(useIntegral);
        return convertView;
    }

    class ShopHolder{
        TextView shopName;
        TextView goodsMoney;
        TextView freight;
        TextView countText;
        TextView moneyDesc;
        EditText remarkInput;
        MyListView goodsList;
    }

    public ArrayList<ConfirmOrderShopList> getShops() {
        return shops;
    }

    /**
     * Redraws all shop rows, which rebuilds each nested goods adapter with the new flag.
     */
    public void setUseIntegral(boolean useIntegral) {
        this.useIntegral = useIntegral;
        notifyDataSetChanged();
    }
    /**监听输入框输入状态*/
    class RemarkWatcher implements TextWatcher{

        /**
         * Kept from the constructor; afterTextChanged writes to the outer remarks list instead.
         */
        ArrayList<ConfirmOrderShopList> shops;
        private int position;
        private EditText editText;
        public RemarkWatcher(EditText editText, ArrayList<ConfirmOrderShopList> shops){
            this.shops = shops;
            this.editText = editText;
            position = (Integer) editText.getTag();
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is stored too, so clearing the input clears the remark.
            // remarks needs an entry for every shop position.
            Object tag = editText.getTag();
            // A null tag marks a rebind in progress, so the change is not stored.
            if (tag != null){
                position = (Integer) tag;
                Logger3.logError("留言"+position);
                remarks.get(position).setRemarks(s.toString());
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
