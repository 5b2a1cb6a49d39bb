/*
 * Shows the goods of one shop on the order-confirmation screen and lets the user change each
 * item's quantity with plus and minus buttons in the row, or through a dialog opened by tapping
 * the quantity. A quantity is parsed from the text of the row's quantity view and checked against
 * the item's stock string, which the code uses both as the stock and as the purchase limit. A
 * valid change is reported to the hosting AllianceOrderActivity through onGoodsNumChanged, with
 * the item's gpopenid, and is written back into the row. The context must be an
 * AllianceOrderActivity, because the click and dialog paths cast it. Goods arrive through
 * setGoods, which swaps the list and triggers a redraw.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.bean.SupportConfirmOrderGoodsList;
import com.belvalor.ddmp.view.activity.AllianceOrderActivity;

import java.util.ArrayList;

public class OrderGoodsAdapter2 extends BaseAdapter {

    /**
     * Starts out empty, so getCount returns 0 until setGoods is called.
     */
    private ArrayList<SupportConfirmOrderGoodsList> goods = new ArrayList<SupportConfirmOrderGoodsList>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Scratch count shared by the dialog's plus, minus and confirm handlers. Opening a dialog
     * overwrites it, and each button press reparses it from the field.
     */
    private int quantity;
    /**
     * Only the most recently opened dialog is kept. Cancel and confirm dismiss whichever dialog
     * this field holds when they are clicked.
     */
    private Dialog dialog;

    public OrderGoodsAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    public void setGoods(ArrayList<SupportConfirmOrderGoodsList> goods) {
        // Stores the caller's list by reference and redraws right away.
        this.goods = goods;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    /**
     * 弹窗获得购买数量
     */
    public void showQuantityDialog(final OrderGoodsItemHolder holder, final SupportConfirmOrderGoodsList good) {

        // maxPurchase and stock both parse getStock(), so the limit checks and the stock checks
        // compare against the same number. A stock string that is not a number throws
        // NumberFormatException before the dialog is built.
        final int maxPurchase = Integer.parseInt(good.getStock());
        final int minCount = Integer.parseInt("1");
        //库存数量而不是实际限购数量
        final int stock = Integer.parseInt(good.getStock());
        // The dialog starts from the row's current text, not from the bean, so it opens on
        // whatever the plus and minus buttons last wrote there.
        int currentQuantity = Integer.parseInt(holder.quantityText.getText().toString());

        dialog = new Dialog(context, R.style.transparent_dialog);
        Window window = dialog.getWindow();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_quantity, null);
        AutoLayoutHelper.getInstance().adapt(contentView);
        final EditText editText = (EditText) contentView.findViewById(R.id.editText);

        // Focus and the keyboard wait until the dialog is actually showing. The dismiss listener
        // below hides the keyboard again.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                editText.requestFocus();
                KeyboardUtils.showKeyboard((AllianceOrderActivity)context);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideKeyboard((AllianceOrderActivity)context);
            }
        });

        //减
        LinearLayout minusLayout = (LinearLayout) contentView.findViewById(R.id.minus2);
        //加
        LinearLayout plusLayout = (LinearLayout) contentView.findViewById(R.id.plus2);
        TextView cancelText = (TextView) contentView.findViewById(R.id.cancel);
        TextView confirmText = (TextView) contentView.findViewById(R.id.confirm);
        editText.setText(currentQuantity + "");
        // Puts the cursor after the prefilled number so typing appends to it.
        editText.setSelection(editText.getText().toString().length());

        this.quantity = Integer.parseInt(holder.quantityText.getText().toString());

        // Clamps as the user types: a value below 1 becomes "1", and a value above stock becomes
        // the stock, each with a toast. For example, with stock 8, typing 12 leaves "8". The
        // setText call re-enters this watcher with an in-range value, which then passes unchanged.
        // Empty text is allowed so the field can be cleared and retyped.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制输入的边界值
                String text = editText.getText().toString();
                if(!text.isEmpty()){
                    int limit=Integer.parseInt(text);
                    if(limit<1){
                        Toast.makeText(context,context.getResources().getString(R.string.goods_dont_less_than_zero),Toast.LENGTH_SHORT).show();
                        editText.setText("1");
                    }else if(limit>stock){
                        Toast.makeText(context,context.getResources().getString(R.string.goods_count_max_is)+stock+context.getResources().getString(R.string.goods_count_max_is2),Toast.LENGTH_SHORT).show();
                        editText.setText("" + stock);
                    }
                }
                // Runs after every change, clamped rewrites included, so the cursor always ends up
                // at the end.
                editText.setSelection(editText.getText().toString().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderGoodsAdapter2.this.dialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllianceOrderActivity activity=(AllianceOrderActivity)context;
                String inputText=editText.getText().toString();

                // Checks run in this order: empty input, then a value below minCount, then a value
                // above maxPurchase when maxPurchase is not zero. Any failure shows a toast and
                // keeps the dialog open.
                if (editText.getText().toString().isEmpty() || editText.equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.error_fields_required), Toast.LENGTH_SHORT).show();
                } else if(Integer.parseInt(inputText)<minCount){
                    Toast.makeText(context, "商品数量至少为"+minCount, Toast.LENGTH_SHORT).show();
                }else if(maxPurchase!=0&& Integer.parseInt(inputText)>maxPurchase){
                    Toast.makeText(context,"该商品最大购买数量为"+maxPurchase,Toast.LENGTH_SHORT).show();
                } else {
                    // The activity is told about the new count before the row text is updated and
                    // the dialog closes.
                    activity.onGoodsNumChanged(good.getGpopenid(),Integer.parseInt(inputText));

                    OrderGoodsAdapter2.this.quantity = Integer.parseInt(editText.getText().toString());
                    holder.quantityText.setText(editText.getText().toString());
                    OrderGoodsAdapter2.this.dialog.dismiss();
                }
            }
        });


        // An empty field is first filled with minCount. The count rises by one only while it is
        // below stock, and below maxPurchase when that is not zero; otherwise a toast shows. For
        // example, with stock 3 and the field at "3", a toast shows and the value stays 3. The
        // result is written back through setText, which runs the clamp watcher. Nothing reaches
        // the activity until confirm.
        plusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (editText.getText().toString().isEmpty()) {
                    editText.setText("" + minCount);
                    quantity = Integer.parseInt(editText.getText().toString());
                } else {
                    quantity = Integer.parseInt(editText.getText().toString());
                }
                if (quantity < stock) {//+1之前比较库存
                    if(maxPurchase==0){
                        quantity++;
                    }else{
                        if (quantity < maxPurchase) {
                            quantity++;
                        }else{
                            Toast.makeText(context,"该商品最大购买数量为"+maxPurchase,Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toast.makeText(context, context.getResources().getString(R.string.goods_count_max_is)+stock+context.getResources().getString(R.string.goods_count_max_is2), Toast.LENGTH_SHORT).show();
                }
                editText.setText("" + quantity);
            }
        });

        // An empty field is first filled with minCount. A count above 1 drops by one, for example
        // "2" becomes "1"; at 1 or below, a toast shows and the value stays. Nothing is reported
        // until confirm.
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().isEmpty()) {
                    editText.setText("" + minCount);
                    quantity = Integer.parseInt(editText.getText().toString());
                } else {
                    quantity = Integer.parseInt(editText.getText().toString());
                }
                if (quantity > 1) {
                    if (quantity > minCount) {
                        quantity--;
                    }else{
                        Toast.makeText(context,"商品数量至少为"+minCount,Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.goods_dont_less_than_zero), Toast.LENGTH_SHORT).show();
                }
                editText.setText("" + quantity);
            }
        });

        // The content view is set full width and centred, and the window background is made
        // transparent, so only the layout's own drawing shows.
        window.setContentView(contentView);
        window.setGravity(Gravity.CENTER);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        dialog.show();
    }

//只负责刷新数据
    public void refresh(boolean isEditMode){
        this.notifyDataSetChanged();
    }
    

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        OrderGoodsItemHolder holder;

        // Views are looked up and adapted only when a row view is first inflated; recycled views
        // reuse the tagged holder.
        if (convertView == null) {
            holder = new OrderGoodsItemHolder();
            convertView = inflater.inflate(R.layout.item_order_goods, null);
            AutoLayoutHelper.getInstance().adapt(convertView);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.spec=(TextView)convertView.findViewById(R.id.spec);
            holder.countText = (TextView) convertView.findViewById(2131298333);
            holder.priceText = (TextView) convertView.findViewById(R.id.price2);
            holder.hiddenText = (TextView) convertView.findViewById(R.id.hidden_text);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.quantityText = (TextView) convertView.findViewById(R.id.et_buyNumber);
            holder.priceLabel = (TextView) convertView.findViewById(R.id.item_shoppingcart_price_label);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_shoppingcart_layout);

            holder.minusButton = (ImageView) convertView.findViewById(R.id.minus);
            holder.plusButton = (ImageView) convertView.findViewById(R.id.plus);

            convertView.setTag(holder);
        } else {
            holder = (OrderGoodsItemHolder) convertView.getTag();
        }

        // The hidden text is reset to gone on every bind.
        holder.hiddenText.setVisibility(View.GONE);
        for (int i = 0; i < goods.size(); i++) {

        }
        final SupportConfirmOrderGoodsList good = goods.get(position);

        final int maxPurchase=Integer.parseInt(good.getStock());
        final int minCount =  Integer.parseInt("1");

        // The quantity text is reset from the bean's num on every bind. The handlers below change
        // only this text and report to the activity; they never write num into the bean.
        holder.quantityText.setText(good.getNum());
        holder.title.setText(good.getName());
        holder.spec.setText(good.getSpec_name());

        // countText is hidden but still filled twice; the price-plus-unit text set further down
        // replaces the "X num" text.
        holder.countText.setVisibility(View.GONE);

        holder.layout.setVisibility(View.VISIBLE);
        holder.priceLabel.setText("单价：");
        holder.countText.setText("X " + good.getNum());
        holder.priceText.setTextColor(context.getResources().getColor(R.color.red_F03535));
        holder.countText.setTextColor(context.getResources().getColor(R.color.body));
        holder.priceText.setText("¥ " + good.getPrice());
        ImageLoadUtils.loadImageDefault(context, good.getImg(), holder.image);

        // The copy gives the anonymous listeners an effectively final holder. The listeners are
        // set again on every bind, so a recycled view acts on the item it now shows.
        OrderGoodsItemHolder finalHolder = holder;
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseQuantity(finalHolder,good);
            }
        });

        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseQuantity(finalHolder,good);
            }
        });

        holder.countText.setText(good.getPrice() + context.getResources().getString(R.string.yuan));

        holder.quantityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuantityDialog(finalHolder, good);
            }
        });
        return convertView;
    }


    /**
     * Works only when stock is above zero; otherwise a toast shows and nothing changes. Empty text
     * is reset to "1" with a toast and is not reported. Counts below 2 stay as they are, with a
     * toast. Any other count drops by one and is written to the row. If the result is still above
     * a nonzero maxPurchase, the row and the report are clamped to maxPurchase. For example, with
     * stock 5 and text "9", the result 8 exceeds 5, so the row shows "5" and the activity gets 5.
     */
    private void decreaseQuantity(final OrderGoodsAdapter2.OrderGoodsItemHolder finalHolder, SupportConfirmOrderGoodsList good) {
        final int maxPurchase=Integer.parseInt(good.getStock());//如果返回结果是库存数量
        final int minCount =  Integer.parseInt("1");
                    if(Integer.parseInt(good.getStock())>0){
                        String number=finalHolder.quantityText.getText().toString();
                        if(!number.isEmpty()){
                            int goodsNum=Integer.parseInt(number);
                            if(goodsNum<2){
                                Toast.makeText(context,context.getResources().getString(R.string.goods_dont_less_than_zero),Toast.LENGTH_SHORT).show();
                            }else if(goodsNum<=minCount){
                                Toast.makeText(context,"商品数量至少为"+minCount,Toast.LENGTH_SHORT).show();
                            }else{
                                goodsNum--;
                                finalHolder.quantityText.setText(""+goodsNum);

                                final AllianceOrderActivity activity=(AllianceOrderActivity)context;
                                if(maxPurchase!=0&&goodsNum>maxPurchase){
                                    finalHolder.quantityText.setText(""+maxPurchase);
                                    activity.onGoodsNumChanged(good.getGpopenid(),maxPurchase);
                                }else{
                                    activity.onGoodsNumChanged(good.getGpopenid(),goodsNum);
                                }
                            }
                        }else{
                            finalHolder.quantityText.setText("1");
                            Toast.makeText(context,context.getResources().getString(R.string.goods_dont_less_than_zero),Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(context,context.getResources().getString(R.string.error_no_stock),Toast.LENGTH_SHORT).show();
                    }
    }

    /**
     * Works only when stock is above zero. A count at or above a nonzero maxPurchase shows the
     * limit toast and stays unchanged; otherwise the count rises by one, is written, and is
     * reported. For example, with stock 5, "3" becomes "4" and the activity gets 4, while "5" only
     * shows the toast. Empty text is set to "1" with a toast and is not reported.
     */
    private void increaseQuantity(final OrderGoodsAdapter2.OrderGoodsItemHolder holder, SupportConfirmOrderGoodsList cartGoods) {
        final int maxPurchase=Integer.parseInt(cartGoods.getStock());
        final int minCount =  Integer.parseInt("1");
        //商品剩余库存
        final int stock=Integer.parseInt(cartGoods.getStock());
        if(stock>0){
            String number = holder.quantityText.getText().toString();

            if(!number.isEmpty()){
            int goodsNum = Integer.parseInt(number);

                //限购
                if(maxPurchase!=0&&goodsNum>=maxPurchase){
                   Toast.makeText(context,"该商品最大购买数量为"+maxPurchase,Toast.LENGTH_SHORT).show();
               }else{
                //库存
                if(goodsNum>=stock){
                    holder.quantityText.setText(""+stock);
                    Toast.makeText(context,context.getResources().getString(R.string.goods_count_max_is)+stock+context.getResources().getString(R.string.goods_count_max_is2),Toast.LENGTH_SHORT).show();
                }else{
                    goodsNum++;
                    holder.quantityText.setText(""+goodsNum);
                    AllianceOrderActivity activity=(AllianceOrderActivity)context;
                    activity.onGoodsNumChanged(cartGoods.getGpopenid(),goodsNum);
                   }
               }
        }else{
                    holder.quantityText.setText("1");
                    Toast.makeText(context,context.getResources().getString(R.string.goods_dont_less_than_zero),Toast.LENGTH_SHORT).show();
                }
        }else{
            Toast.makeText(context,context.getResources().getString(R.string.error_no_stock),Toast.LENGTH_SHORT).show();
        }
    }


    class OrderGoodsItemHolder {
        TextView title;
        TextView spec;
        TextView countText;
        TextView priceText;
        TextView hiddenText;
        TextView priceLabel;
        ImageView image;
        ImageView plusButton;
        ImageView minusButton;
        LinearLayout layout;
        /**
         * Every quantity handler reads and writes this view, so its text is the current count, and
         * tapping it opens the dialog.
         */
        TextView quantityText;
    }

}
