/*
 * Displays a shopping cart as an expandable list: each group row is a store from the stores list,
 * and each child row is a goods item found in goodsByStore under that store's getUmid() key. Both
 * collections are held by reference, so the caller changes them and then calls
 * notifyDataSetChanged. Rows are recycled through holders kept in the view tag, and every bind
 * wires fresh click listeners. Check clicks write the chosen flag into the bean before calling
 * CheckChangeListener, while count, quantity, edit-done and delete clicks go only to
 * CartActionListener. A store's edit flag switches its goods rows between the price view and the
 * quantity/delete panel.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CartGoodsInfo;
import com.belvalor.ddmp.bean.CartStoreInfo;

import java.util.ArrayList;
import java.util.Map;

public class CartExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Maps a store's getUmid() value to that store's goods. Every store in stores needs an entry,
     * even an empty list for zero children, because getChildrenCount and getChild use the lookup
     * result directly.
     */
    private Map<String, ArrayList<CartGoodsInfo>> goodsByStore;
    /**
     * Sets the group order: group position n is stores.get(n).
     */
    private ArrayList<CartStoreInfo> stores;
    private CheckChangeListener checkListener;
    private CartActionListener actionListener;
    private Context context;
    /**
     * Holds the most recent delete-confirmation dialog. It is replaced on every delete click and
     * read back inside its own callback to dismiss it.
     */
    private ConfirmDialog4 dialog;


    /**
     * Called after the adapter has already written the new state into the bean, so implementations
     * see the updated isChoosed value.
     */
    public interface CheckChangeListener {
        void onStoreCheckChanged(int groupPosition,boolean isChoosed);
        void onGoodsCheckChanged(int groupPosition,int childPosition,boolean isChoosed);
    }

    /**
     * The adapter itself never changes counts or removes goods. The implementer updates the data
     * and refreshes the list.
     */
    public interface CartActionListener{
        /**
         * Receives the bean and the edit-mode quantity text (totalText), so the handler can write
         * the new value into that view directly.
         */
        void onGoodsNumEdit(CartGoodsInfo goodsInfo,TextView textView);

        /**
         * view is the row's totalText, and isChecked is the row checkbox state at the moment of
         * the click.
         */
        void onGoodsCountIncrease(int groupPosition, int childPosition, View view, boolean isChecked);

        void onGoodsCountDecrease(int groupPosition, int childPosition, View view,boolean isChecked);

        void onStoreEditDone(int groupPosition);

        void onGoodsDelete(int groupPosition,int childPosition);
    }

    public CartExpandableAdapter(Context context, ArrayList<CartStoreInfo> stores,
                                 Map<String, ArrayList<CartGoodsInfo>> goodsByStore) {
        this.stores = stores;
        this.goodsByStore = goodsByStore;
        this.context = context;
    }

    public void setCheckListener(CheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setActionListener(CartActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getGroupCount() {
        return stores.size();
    }

    /**
     * Resolves the store key first and then the goods list. For example, a store whose umid maps
     * to a list of 3 goods reports 3 children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        String umid = stores.get(groupPosition).getUmid();
        return goodsByStore.get(umid).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return stores.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String umid = stores.get(groupPosition).getUmid();
        return goodsByStore.get(umid).get(childPosition);
    }

    /**
     * Ids are plain positions, so child ids repeat across groups. hasStableIds returns false, so
     * the list does not rely on them to track rows.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds a store row. A view is inflated and themed only when none is recycled. Divider, name,
     * checkbox, edit label and listeners are set on every call, because a recycled view may still
     * show another store.
     */
    @Override
    public View getGroupView( int groupPosition,  boolean isExpanded,  View convertView,  ViewGroup parent) {
        StoreViewHolder holder;
        final CartStoreInfo store;
        if (convertView == null){
            holder = new StoreViewHolder();
            convertView = View.inflate(context, R.layout.item_listview_cart_expandable_store2, null);
            ThemeManager.getInstance().applyTheme((ViewGroup) convertView);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_cart_store);
            holder.shopName = (TextView) convertView.findViewById(R.id.shopname);
            holder.editText = (TextView) convertView.findViewById(R.id.shop_edit_order);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        }else {
            holder = (StoreViewHolder) convertView.getTag();
        }
        // The first store hides its divider, so the list does not begin with a separator.
        if(groupPosition==0){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }


        store = (CartStoreInfo) getGroup(groupPosition);
        holder.shopName.setText(store.getShop_name());
        //店铺全选选中监听
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                store.setChoosed(((CheckBox) view).isChecked());
                checkListener.onStoreCheckChanged(groupPosition, ((CheckBox) view).isChecked());
            }
        });
        // setChecked does not trigger the click listener, so restoring the state here reports no
        // change.
        holder.checkBox.setChecked(store.isChoosed());
        // In edit mode the label shows the complete string; otherwise it shows the shop edit
        // string.
        if (store.isEdtor()){
            holder.editText.setText(context.getResources().getString(R.string.complete));
        }else {
            holder.editText.setText(context.getResources().getString(R.string.shop_edit));
        }
        // A new StoreEditClickListener per bind keeps the position and store matched to the
        // recycled view.
        holder.editText.setOnClickListener(new StoreEditClickListener(groupPosition,holder.editText,store));
        return convertView;
    }

    /**
     * Binds a goods row. Like getGroupView, it reuses the tagged holder and rewrites every
     * visibility and listener, since a recycled row may come from another group or edit state.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        GoodsViewHolder goodsHolder;
        final CartGoodsInfo goodsInfo;
        if (convertView == null) {
            goodsHolder = new GoodsViewHolder();
            convertView = View.inflate(context, R.layout.item_listview_cart_goods2, null);
            ThemeManager.getInstance().applyTheme((ViewGroup) convertView);
            goodsHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_cart_goods);
            goodsHolder.image = (ImageView) convertView.findViewById(R.id.cart_thumb);
            goodsHolder.title = (TextView) convertView.findViewById(R.id.shopname);
            goodsHolder.price = (TextView) convertView.findViewById(R.id.item_price_id);
            goodsHolder.spec = (TextView) convertView.findViewById(R.id.goods_spec);
            goodsHolder.pricePanel = (LinearLayout) convertView.findViewById(R.id.price_panel);
            goodsHolder.numText = (TextView) convertView.findViewById(R.id.goodsnum);
            goodsHolder.editPanel = (LinearLayout) convertView.findViewById(R.id.edit_panel);
            goodsHolder.minusLayout = (LinearLayout) convertView.findViewById(R.id.minuslayout);
            goodsHolder.plusLayout =(LinearLayout) convertView.findViewById(R.id.plus_layout);
            goodsHolder.totalText = (TextView) convertView.findViewById(R.id.total_num_text);
            goodsHolder.deleteText = (TextView) convertView.findViewById(R.id.delete_text);
            goodsHolder.divider = (TextView) convertView.findViewById(2131297232);
            convertView.setTag(goodsHolder);
        } else {
            goodsHolder = (GoodsViewHolder) convertView.getTag();
        }

        // Only a store's last goods row hides its divider. For example, with 3 goods, child 2
        // hides it while children 0 and 1 show it.
        if (childPosition == getChildrenCount(groupPosition)-1){
            goodsHolder.divider.setVisibility(View.GONE);
        }else {
            goodsHolder.divider.setVisibility(View.VISIBLE);
        }
        // The edit flag is read at bind time. Toggling it therefore needs the notifyDataSetChanged
        // call in StoreEditClickListener before these panels switch.
        if (stores.get(groupPosition).isEdtor()){
            goodsHolder.deleteText.setVisibility(View.VISIBLE);
            goodsHolder.editPanel.setVisibility(View.VISIBLE);
            goodsHolder.pricePanel.setVisibility(View.GONE);
            goodsHolder.price.setVisibility(View.GONE);
        }else {
            goodsHolder.deleteText.setVisibility(View.GONE);
            goodsHolder.editPanel.setVisibility(View.GONE);
            goodsHolder.pricePanel.setVisibility(View.VISIBLE);
            goodsHolder.price.setVisibility(View.VISIBLE);
        }

        goodsInfo = (CartGoodsInfo) getChild(groupPosition, childPosition);

        // A null bean returns the row after only the divider and edit-mode visibility have been
        // set.
        if(goodsInfo ==null){
            return convertView;
        }

        goodsHolder.title.setText(goodsInfo.getTitle());
        goodsHolder.price.setText(goodsInfo.getPrice()+" "+context.getResources().getString(R.string.yuan));
        goodsHolder.spec.setText(goodsInfo.getSpec_info());
        // numText (price mode) and totalText (edit mode) both show the count. Adding "" turns the
        // number into a String, so setText does not treat it as a resource id.
        goodsHolder.numText.setText(goodsInfo.getNum()+"");
        goodsHolder.totalText.setText(goodsInfo.getNum()+"");

        ImageLoadUtils.loadImageDefault(context, goodsInfo.getImg(), goodsHolder.image);

        //单个商品选中状态设置
        final GoodsViewHolder finalGoodsHolder = goodsHolder;
        goodsHolder.checkBox.setChecked(goodsInfo.isChoosed());
        goodsHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order of steps: write the state into the bean, mirror it on the holder's
                // checkbox, then report it with the captured positions.
                goodsInfo.setChoosed(((CheckBox) view).isChecked());
                finalGoodsHolder.checkBox.setChecked(((CheckBox) view).isChecked());
                checkListener.onGoodsCheckChanged(groupPosition, childPosition, ((CheckBox) view).isChecked());
            }
        });


        goodsHolder.plusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes totalText so the handler can show the new count, along with the checkbox
                // state at click time.
                actionListener.onGoodsCountIncrease(groupPosition,childPosition, finalGoodsHolder.totalText,finalGoodsHolder.checkBox.isChecked());
            }
        });

        goodsHolder.minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onGoodsCountDecrease(groupPosition, childPosition, finalGoodsHolder.totalText, finalGoodsHolder.checkBox.isChecked());
            }
        });

        //监听商品编辑中的数量编辑框
        goodsHolder.totalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onGoodsNumEdit(goodsInfo, finalGoodsHolder.totalText);
            }
        });

        //监听删除按钮的点击事件
        goodsHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Builds a new dialog on each click and stores it in the dialog field, which
              // onConfirm reads to dismiss it. In this listener, onCancel is the path that calls
              // onGoodsDelete with the captured positions; onConfirm only closes the dialog.
              dialog = new ConfirmDialog4(context, context.getResources().getString(R.string.cancel), 2, new ConfirmDialog4.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        actionListener.onGoodsDelete(groupPosition,childPosition);
                    }
                });
                // The message body is a TextView built in code and added to the dialog before
                // show.
                TextView textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.text_color));
                textView.setText(context.getResources().getString(R.string.sure_to_delete_item));
                dialog.addContent(textView);
                dialog.show();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable. All row interaction goes through the click listeners set in
        // getChildView.
        return false;
    }

    /**
     * Caches one goods row's child views after a single findViewById pass; stored as that row's
     * tag.
     */
    static class GoodsViewHolder {
        CheckBox checkBox;
        ImageView image;
        TextView title, price, spec, numText,totalText,deleteText,divider;
        LinearLayout pricePanel;
        LinearLayout editPanel;
        LinearLayout minusLayout;
        LinearLayout plusLayout;
    }

    static class StoreViewHolder {
        CheckBox checkBox;
        TextView shopName,editText;
        View divider;
    }

    /**
     * Toggles a store's edit mode. When leaving edit mode, it first calls onStoreEditDone while
     * the flag is still true, then clears the flag; when entering, it only sets the flag. In both
     * cases notifyDataSetChanged rebinds the goods rows so they switch panels.
     */
    class StoreEditClickListener implements View.OnClickListener{
        private int groupPosition;
        private TextView editButton;
        private CartStoreInfo store;

        public StoreEditClickListener(int groupPosition,TextView textView,CartStoreInfo store){
            this.groupPosition = groupPosition;
            this.editButton = textView;
            this.store = store;
        }
        @Override
        public void onClick(View view) {
            // Acts only when the clicked view's id matches the edit text this listener was built
            // for.
            if (view.getId() == editButton.getId()){
                if (store.isEdtor()){
                    actionListener.onStoreEditDone(groupPosition);
                    this.store.setEdtor(false);
                }else {
                    this.store.setEdtor(true);
                }
                notifyDataSetChanged();
            }
        }
    }
}
