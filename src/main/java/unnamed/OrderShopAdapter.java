/*
 * Renders one row per shop on the order-confirmation screen: shop name, goods count, money,
 * description and freight, an editable remark, and a nested list of that shop's goods backed by a
 * new OrderGoodsAdapter2. Remarks live in a separate RemarksBean list indexed like the shops, and
 * getView reads remarks.get(position), so that list needs at least as many entries as there are
 * shops. Each remark field's tag holds the row position, and RemarkWatcher uses it to write edits
 * into the remarks list. While binding, the tag is cleared so that restoring a saved remark is not
 * written back as an edit.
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

import com.belvalor.ddmp.bean.RemarksBean;
import com.belvalor.ddmp.bean.SupportComfirmOrderShopList;
import com.belvalor.ddmp.bean.SupportConfirmOrderGoodsList;
import com.belvalor.ddmp.view.widget.MyListView;

import java.util.ArrayList;

public class OrderShopAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SupportComfirmOrderShopList> shops;
    private LayoutInflater inflater;
    /**
     * Holds only the last nested adapter created; each bind replaces it, so it points at whichever
     * row was bound most recently.
     */
    private OrderGoodsAdapter2 goodsAdapter;
    /**
     * Passed to every nested adapter's refresh; nothing in this class changes it from false.
     */
    private boolean allSelected=false;

    private ArrayList<RemarksBean> remarks;

    public OrderShopAdapter(Context context, ArrayList<SupportComfirmOrderShopList> shops,ArrayList<RemarksBean> remarks) {
        this.context = context;
        this.shops=shops;
        this.remarks=remarks;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopItemHolder holder;
        if(convertView==null){
            holder=new ShopItemHolder();
            convertView=inflater.inflate(R.layout.order_shops_item,null);
            AutoLayoutHelper.getInstance().adapt(convertView);
            holder.shopName=(TextView)convertView.findViewById(R.id.shopsname);
            holder.goodsMoney=(TextView)convertView.findViewById(R.id.order_shop_goods_money);
            holder.freight=(TextView)convertView.findViewById(R.id.order_shop_freight);
            holder.goodsCount=(TextView)convertView.findViewById(R.id.order_shop_goodscount);
            holder.goodsMoneyDesc=(TextView)convertView.findViewById(R.id.order_shop_goods_money_desc);
            holder.remarkInput=(EditText)convertView.findViewById(R.id.order_shop_remark);
            holder.goodsList=(MyListView)convertView.findViewById(R.id.goodslists);

            // RemarkWatcher reads this tag on each change; it is reset on every bind below.
            holder.remarkInput.setTag(position);
            // One watcher is added per inflated EditText, and only here, so recycled views never
            // collect extra watchers.
            holder.remarkInput.addTextChangedListener(new RemarkWatcher(holder.remarkInput,shops));

            convertView.setTag(holder);
        }else{
            holder=(ShopItemHolder)convertView.getTag();
        }

        SupportComfirmOrderShopList shop=shops.get(position);
        holder.shopName.setText(shop.getShop_name());
        holder.goodsCount.setText(context.getResources().getString(R.string.total)+shop.getNum()+context.getResources().getString(R.string.number_s));
        holder.goodsMoney.setText("￥ "+shop.getGoods_money());
        holder.goodsMoneyDesc.setText(shop.getGoods_money_desc());
        holder.freight.setText("￥ "+shop.getFreight());

        // Order matters. If the tag still held a recycled view's old position during setText, the
        // watcher would copy this shop's remark into the old row's entry; for example, a view that
        // last showed shop 0 and is rebound to shop 3 would overwrite remarks[0] with shop 3's
        // text. Setting the tag afterwards sends later typing to this row.
        holder.remarkInput.setTag(null);
        holder.remarkInput.setText(remarks.get(position).getRemarks());
        holder.remarkInput.setTag(position);
        holder.remarkInput.setHint(context.getResources().getString(R.string.remarks));
        holder.remarkInput.setGravity(Gravity.LEFT);

        // A new nested adapter is built on every bind, so quantity dialog state does not carry
        // over from one shop row to another. Its clicks also need the context to be an
        // AllianceOrderActivity.
        goodsAdapter=new OrderGoodsAdapter2(context);
        holder.goodsList.setAdapter(goodsAdapter);

        ArrayList<SupportConfirmOrderGoodsList> goods=shop.getGoods();
        goodsAdapter.setGoods(goods);
        // setGoods has already notified, so this causes a second redraw of the nested list.
        goodsAdapter.refresh(allSelected);
        return convertView;
    }

    class ShopItemHolder{
        TextView shopName;
        TextView goodsMoney;
        TextView freight;
        TextView goodsCount;
        TextView goodsMoneyDesc;
        MyListView goodsList;
        EditText remarkInput;
    }

    /**
     * Writes remark text into the shared remarks list at the position currently tagged on the
     * field.
     */
    class RemarkWatcher implements TextWatcher{
        /**
         * Set in the constructor from the tag and updated from the tag on each edit.
         */
        private int position;
        /**
         * Stored here, but afterTextChanged writes to the enclosing adapter's remarks list, not to
         * this list.
         */
        ArrayList<SupportComfirmOrderShopList> shops;
        private EditText editText;

        public RemarkWatcher(EditText editText,ArrayList<SupportComfirmOrderShopList> shops) {
            this.editText = editText;
            // Needs the tag to be set before construction; getView sets it just beforehand, and
            // without it the cast and unboxing would throw NullPointerException.
            position = (Integer)editText.getTag();
            this.shops=shops;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // No tag means the row is being rebound; the text is not a user edit.
            if(editText.getTag()!=null){
                position = (Integer)editText.getTag();
                Logger.logError("留言"+position);
                // Replaces the remark at the tagged position with the whole current text after
                // each edit.
                remarks.get(position).setRemarks(s.toString());
            }
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
