/*
 * Renders the goods rows of an order confirmation list, each with a price, an image and a quantity
 * that can be stepped with plus and minus buttons or typed into a dialog. Quantities are checked
 * against stock and per-item buy limits, written into the row's quantity text and passed to
 * onGoodsNumChanged, so the Context given must be an AllianceOrderActivity. The row's quantity
 * text is the working value: the steppers and the dialog read it back rather than the item. A type
 * of "1" selects team price, stock and limits; otherwise the adapter-wide useIntegral flag
 * together with each item's isUseIntegral decides between original and regular price.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.bean.ConfirmOrderGoodsList;
import com.belvalor.ddmp.view.activity.AllianceOrderActivity;

import java.util.ArrayList;

public class GoodsListAdapter2 extends BaseAdapter {

    /**
     * Adapter-wide switch; the original price is shown only when this flag and the item's own
     * isUseIntegral are both true.
     */
    private boolean useIntegral = false;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ConfirmOrderGoodsList> goods;
    /**
     * Compared against "1", "0" or anything else to pick prices, limits and the count label.
     */
    private String type;

    public GoodsListAdapter2(Context context,String type) {
        // Starts empty, so getCount is 0 until setGoods supplies a list.
        goods = new ArrayList<>();
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goods.size();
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
        GoodsHolder holder;
        if (convertView == null) {
            holder = new GoodsHolder();
            convertView = inflater.inflate(R.layout.item_goods_order, null);
            // AutoLayoutHelper is applied once per inflated row, not on reuse.
            AutoLayoutHelper.getInstance().apply(convertView);
            holder.nameText = (TextView) convertView.findViewById(R.id.goods_name);
            holder.specText = (TextView) convertView.findViewById(R.id.spec);
            holder.countText = (TextView) convertView.findViewById(R.id.count_text);
            holder.priceText = (TextView) convertView.findViewById(R.id.price);
            holder.integralText = (TextView) convertView.findViewById(R.id.integral);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.quantityText = (TextView) convertView.findViewById(R.id.quantity_text);
            holder.priceLabel = (TextView) convertView.findViewById(R.id.price_label);
            holder.quantityRow = (LinearLayout) convertView.findViewById(R.id.quantity_row);
            holder.minusButton = (ImageView) convertView.findViewById(R.id.minus_button);
            holder.plusButton = (ImageView) convertView.findViewById(R.id.plus_button);
            convertView.setTag(holder);
        } else {
            holder = (GoodsHolder) convertView.getTag();
        }
        holder.integralText.setVisibility(View.GONE);
        for (int i = 0; i < goods.size(); i++) {
        }
        final ConfirmOrderGoodsList goodsItem = goods.get(position);
        String maxBuyText = goodsItem.getMax_buy_num().equals("") ? "0" : goodsItem.getMax_buy_num();
        final int max_buy_num = Integer.parseInt(maxBuyText);
        String minBuyText = goodsItem.getMin_buy_num().equals("") ? "0" : goodsItem.getMin_buy_num();
        int min_buy_num = Integer.parseInt(minBuyText);
        String teamMaxBuyText = goodsItem.getTeam_max_buy_num().equals("") ? "0" : goodsItem.getTeam_max_buy_num();
        final int team_max_buy_num = Integer.parseInt(teamMaxBuyText);
        String teamMinBuyText = goodsItem.getTeam_min_buy_num().equals("") ? "0" : goodsItem.getTeam_min_buy_num();
        int team_min_buy_num = Integer.parseInt(teamMinBuyText);
        // Every bind resets the displayed quantity from the item's num, so a value changed only on
        // screen is replaced when the row is redrawn.
        holder.quantityText.setText(goodsItem.getNum());
        holder.nameText.setText(goodsItem.getName());
        holder.specText.setText(goodsItem.getSpec_name());
        holder.countText.setVisibility(View.GONE);
        holder.quantityRow.setVisibility(View.VISIBLE);
        // Every bind shows the quantity row with a unit-price label and hides the count text;
        // these visibilities are set each time because rows are recycled.
        holder.priceLabel.setText("单价：");
        holder.countText.setText("X " + goodsItem.getNum());
        holder.priceText.setTextColor(context.getResources().getColor(R.color.common_red));
        holder.countText.setTextColor(context.getResources().getColor(R.color.common_dinning_room_bg));
        // Team orders always show the team price. Otherwise, with useIntegral true but an item
        // whose isUseIntegral is false, for example, the regular price is used.
        if (type.equals("1")){holder.priceText.setText("¥ " + goodsItem.getTeam_price());}
        else {
            if (goodsItem.isUseIntegral() && useIntegral) {
            holder.priceText.setText("¥ " + goodsItem.getOriginal_price());
        } else {
            holder.priceText.setText("¥ " + goodsItem.getPrice());
        }
        }

        holder.integralText.setText(context.getResources().getString(R.string.gift_return_text) + goodsItem.getIntegral());
        ImageLoadUtils.loadImageDefault(context, goodsItem.getImg(), holder.goodsImage);

        // The listeners are created on each bind so that a recycled row acts on the goods item it
        // now shows.
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseQuantity(holder,goodsItem);
            }
        });
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseQuantity(holder,goodsItem);
            }
        });

        // The count label depends on type: "1" shows the quantity as "X n", "0" shows the chosen
        // price after a ¥ sign, and any other type shows the price followed by the score suffix
        // string.
        if (type.equals("1")){
            holder.countText.setText("X " + goodsItem.getNum());
        } else if (type.equals("0")){
            if (goodsItem.isUseIntegral() && useIntegral){
                holder.countText.setText("¥ " + goodsItem.getOriginal_price());
            }else {
                holder.countText.setText("¥ " + goodsItem.getPrice());
            }
        }else {
            if (goodsItem.isUseIntegral() && useIntegral){
                holder.countText.setText(goodsItem.getOriginal_price() + context.getResources().getString(R.string.common_score_text));
            }else {
                holder.countText.setText(goodsItem.getPrice() + context.getResources().getString(R.string.common_score_text));
            }
        }
        // Tapping the quantity opens the typing dialog, seeded with this row's current quantity.
        holder.quantityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuantityDialog(holder,goodsItem);
            }
        });
        return convertView;
    }

    /**
     * Views of one row, found once at inflation and kept in the row's tag so that recycled rows
     * skip findViewById.
     */
    class GoodsHolder {
        TextView nameText;
        TextView specText;
        TextView countText;
        TextView priceText;
        TextView integralText;
        TextView priceLabel;
        TextView quantityText;
        ImageView goodsImage;
        ImageView plusButton;
        ImageView minusButton;
        LinearLayout quantityRow;
    }

    /**
     * Keeps the given list itself and redraws, so later changes to that list appear after the next
     * notify.
     */
    public void setGoods(ArrayList<ConfirmOrderGoodsList> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * Holds the most recently built dialog; its cancel and confirm handlers dismiss through this
     * field.
     */
    private Dialog dialog;
    /**
     * Working value of the open dialog. The plus and minus handlers reload it from the input
     * before changing it, first seeding an empty input with the minimum.
     */
    private int quantity;
    /**
     * Only types other than "1" open the dialog. As in getView, an empty limit counts as 0.
     */
    public void showQuantityDialog(final GoodsHolder finalHolder, final ConfirmOrderGoodsList goodsItem) {
        String maxBuyText = goodsItem.getMax_buy_num().equals("") ? "0" : goodsItem.getMax_buy_num();
        final int max_buy_num = Integer.parseInt(maxBuyText);
        String minBuyText = goodsItem.getMin_buy_num().equals("") ? "0" : goodsItem.getMin_buy_num();
        final int min_buy_num = Integer.parseInt(minBuyText);
        String teamMaxBuyText = goodsItem.getTeam_max_buy_num().equals("") ? "0" : goodsItem.getTeam_max_buy_num();
        final int team_max_buy_num = Integer.parseInt(teamMaxBuyText);
        String teamMinBuyText = goodsItem.getTeam_min_buy_num().equals("") ? "0" : goodsItem.getTeam_min_buy_num();
        final int team_min_buy_num = Integer.parseInt(teamMinBuyText);
        if (!type.equals("1")) {
            // Stock bounds what the text watcher and the plus icon accept.
            final int stock = type.equals("1") ? Integer.parseInt(goodsItem.getTeam_stock()) : Integer.parseInt(goodsItem.getStock());
            // Seeds the input from the row's text, which must parse as an integer.
            final int num = Integer.parseInt(finalHolder.quantityText.getText().toString());
            // A new dialog is built on every tap and replaces the one held in the field.
            dialog = new Dialog(context, R.style.dialog);
            Window window = dialog.getWindow();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_quantity, null);
            AutoLayoutHelper.getInstance().apply(view);
            final EditText quantityInput = (EditText) view.findViewById(R.id.quantity_edit);

            // The keyboard is shown once the dialog appears and hidden when it closes; both casts
            // need the Context to be an AllianceOrderActivity.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    quantityInput.requestFocus();
                    KeyboardUtils.showKeyboard((AllianceOrderActivity) context);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    KeyboardUtils.hideKeyboard((AllianceOrderActivity) context);
                }
            });

            LinearLayout minusIcon = (LinearLayout) view.findViewById(R.id.minus_icon);
            LinearLayout plusIcon = (LinearLayout) view.findViewById(R.id.plus_icon);
            TextView cancleText = (TextView) view.findViewById(R.id.cancel_text);
            TextView confirmText = (TextView) view.findViewById(R.id.confirm_text);
            quantityInput.setText("" + num);
            // Puts the caret after the seeded digits.
            quantityInput.setSelection(quantityInput.getText().toString().length());
            quantity = Integer.parseInt(finalHolder.quantityText.getText().toString());
            quantityInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Clamps typed values at once: below 1 becomes "1" and above stock becomes the
                // stock, each with a toast. The setText inside re-enters this method once with an
                // in-range value, which ends the loop; for example, stock 5 and input 9 give a
                // toast and the text 5. Empty text is left alone so the user can clear it and
                // retype.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String content = quantityInput.getText().toString();
                    if (!content.isEmpty()) {
                        int amount = Integer.parseInt(content);
                        if (amount < 1) {
                            Toast.makeText(context,context.getResources().getString(R.string.common_amount_error),Toast.LENGTH_SHORT).show();
                            quantityInput.setText("1");
                        } else if (amount > stock) {
                            Toast.makeText(context, context.getResources().getString(R.string.common_product_inventory_less_1) + stock + context.getResources().getString(R.string.common_piece_1),Toast.LENGTH_SHORT).show();
                            quantityInput.setText("" + stock);
                        }
                    }
                    // Runs on every change, including the clamped rewrite, so the caret stays at
                    // the end.
                    quantityInput.setSelection(quantityInput.getText().toString().length());
                }
                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            cancleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Confirm rejects empty input, values under the minimum and values over a nonzero
            // maximum, each with a toast; a maximum of 0 means no upper limit. With min 2 and max
            // 10, 12 is refused, while 6 is reported as onGoodsNumChanged(gpopenid, 6), copied
            // into the row, and the dialog closes.
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllianceOrderActivity activity = (AllianceOrderActivity) context;
                    String quantity = quantityInput.getText().toString();
                    if (quantityInput.getText().toString().isEmpty() || quantityInput .equals("")) {
                        Toast.makeText(context, context.getResources().getString(R.string.common_input_product_number_hint), Toast.LENGTH_SHORT).show();
                    } else {
                        int num = Integer.parseInt(quantity);
                        if (num < min_buy_num) {
                            Toast.makeText(context, "商品数量至少为" + min_buy_num, Toast.LENGTH_SHORT).show();
                        } else if (max_buy_num != 0 && num > max_buy_num) {
                            Toast.makeText(context, "该商品最大购买数量为" + max_buy_num, Toast.LENGTH_SHORT).show();
                        } else {
                            activity.onGoodsNumChanged(goodsItem.getGpopenid(), num);
                            GoodsListAdapter2.this.quantity = Integer.parseInt(quantityInput.getText().toString());
                            // The row text is updated here but the goods item's own num is not, so
                            // the next bind shows whatever num the item then holds.
                            finalHolder.quantityText.setText(quantityInput.getText().toString());
                            dialog.dismiss();
                        }
                    }
                }
            });
            // An empty input is first set to the minimum. The value rises by one only while it is
            // below stock and below a nonzero maximum; otherwise a toast names the limit that
            // stopped it, so stock 3 and a value of 3 stay at 3. Writing the result back also runs
            // the text watcher.
            plusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (quantityInput.getText().toString().isEmpty()) {
                        quantityInput.setText("" + min_buy_num);
                        quantity = Integer.parseInt(quantityInput.getText().toString());
                    } else {
                        quantity = Integer.parseInt(quantityInput.getText().toString());
                    }
                    if (quantity < stock) {
                        if (max_buy_num == 0) {
                            quantity += 1;
                        } else {
                            if (quantity < max_buy_num) {
                                quantity += 1;
                            } else {
                                Toast.makeText(context, "该商品最大购买数量为" + max_buy_num, Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        Toast.makeText(context,context.getResources().getString(R.string.common_product_inventory_less_1) + stock + context.getResources().getString(R.string.common_piece_1),Toast.LENGTH_SHORT).show();
                    }
                    quantityInput.setText("" + quantity
                    );
                }
            });
            // Lowers the value by one only when it is above both 1 and the minimum; with minimum
            // 2, a value of 3 becomes 2, and 2 stays with a toast.
            minusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (quantityInput.getText().toString().isEmpty()) {
                        quantityInput.setText("" + min_buy_num);
                        quantity = Integer.parseInt(quantityInput.getText().toString());
                    } else {
                        quantity = Integer.parseInt(quantityInput.getText().toString());
                    }
                    if (quantity > 1) {
                        if (quantity > min_buy_num) {
                            quantity -= 1;
                        } else {
                            Toast.makeText(context, "商品数量至少为" + min_buy_num, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context,context.getResources().getString(R.string.common_amount_error),Toast.LENGTH_SHORT).show();
                    }
                    quantityInput.setText("" + quantity);
                }
            });
            // The window is filled with the inflated view, centred, full width and content height,
            // on a transparent background.
            window.setContentView(view);
            window.setGravity(Gravity.CENTER);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        }
    }
    /**减少商品数量*/
    private void decreaseQuantity(GoodsHolder finalHolder,ConfirmOrderGoodsList goodsItem) {
        // Limits and stock come from the team fields for type "1" and from the regular ones
        // otherwise, with empty limits counting as 0.
        String maxBuyText = goodsItem.getMax_buy_num().equals("") ? "0" : goodsItem.getMax_buy_num();
        final int max_buy_num = Integer.parseInt(maxBuyText);
        String minBuyText = goodsItem.getMin_buy_num().equals("") ? "0" : goodsItem.getMin_buy_num();
        final int min_buy_num = Integer.parseInt(minBuyText);
        String teamMaxBuyText = goodsItem.getTeam_max_buy_num().equals("") ? "0" : goodsItem.getTeam_max_buy_num();
        final int team_max_buy_num = Integer.parseInt(teamMaxBuyText);
        String teamMinBuyText = goodsItem.getTeam_min_buy_num().equals("") ? "0" : goodsItem.getTeam_min_buy_num();
        final int team_min_buy_num = Integer.parseInt(teamMinBuyText);
        final int max = type.equals("1") ? team_max_buy_num : max_buy_num;
        final int min = type.equals("1") ? team_min_buy_num : min_buy_num;
        final int stock = type.equals("1") ? Integer.parseInt(goodsItem.getTeam_stock()) : Integer.parseInt(goodsItem.getStock());

        String count = finalHolder.quantityText.getText().toString();

        //商品库存大于0时
        if (stock > 0) {
            if (!count.isEmpty()) {
                int num = Integer.parseInt(count);
                // A row at 1 cannot go lower, and a row at or under the minimum is refused, each
                // with a toast.
                if (num < 2) {
                    Toast.makeText(context, context.getResources().getString(R.string.common_amount_error), Toast.LENGTH_SHORT).show();
                }
                else if (num <= min){
                    Toast.makeText(context,"商品数量至少为" + min,Toast.LENGTH_SHORT).show();
                } else {
                    // The decrement is clamped to a nonzero maximum before reporting: with max 5
                    // and a row showing 8, the row becomes 5 and 5 is reported.
                    int quantity = num -1;
                    finalHolder.quantityText.setText(""+quantity);
                    AllianceOrderActivity activity = (AllianceOrderActivity) context;
                    if (max != 0 && quantity > max){
                        finalHolder.quantityText.setText("" + max);
                        activity.onGoodsNumChanged(goodsItem.getGpopenid(), max);
                    }else {
                        activity.onGoodsNumChanged(goodsItem.getGpopenid(), quantity);
                    }
                }
            } else {
                // An empty row text is reset to 1 with a toast, without notifying the activity.
                finalHolder.quantityText.setText("1");
                Toast.makeText(context, context.getResources().getString(R.string.common_amount_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no stock, the sold-out toast is shown and the row is left unchanged.
            Toast.makeText(context, context.getResources().getString(R.string.common_goods_sold_out_1), Toast.LENGTH_SHORT).show();
        }
    }
    /**增加商品数量*/
    private void increaseQuantity(GoodsHolder finalHolder,ConfirmOrderGoodsList goodsItem) {
        String maxBuyText = goodsItem.getMax_buy_num().equals("") ? "0" : goodsItem.getMax_buy_num();
        final int max_buy_num = Integer.parseInt(maxBuyText);
        String minBuyText = goodsItem.getMin_buy_num().equals("") ? "0" : goodsItem.getMin_buy_num();
        final int min_buy_num = Integer.parseInt(minBuyText);
        String teamMaxBuyText = goodsItem.getTeam_max_buy_num().equals("") ? "0" : goodsItem.getTeam_max_buy_num();
        final int team_max_buy_num = Integer.parseInt(teamMaxBuyText);
        String teamMinBuyText = goodsItem.getTeam_min_buy_num().equals("") ? "0" : goodsItem.getTeam_min_buy_num();
        final int team_min_buy_num = Integer.parseInt(teamMinBuyText);

        // Uses the same team-or-regular choice of maximum and stock as decreaseQuantity; the
        // minimum plays no part in increasing.
        final int max = type.equals("1") ? team_max_buy_num : max_buy_num;
        final int stock = type.equals("1") ? Integer.parseInt(goodsItem.getTeam_stock()) : Integer.parseInt(goodsItem.getStock());
        String count = finalHolder.quantityText.getText().toString();
        //商品库存大于0时
        if (stock > 0) {
            if (!count.isEmpty()) {
                int num = Integer.parseInt(count);
                // The maximum is checked before stock, so with max 3, stock 2 and a row of 3, the
                // maximum toast appears and nothing changes.
                if (max != 0 && num >= max) {
                    Toast.makeText(context,"该商品最大购买数量为" + max,Toast.LENGTH_SHORT).show();
                } else if (num >= stock){
                    // At or above stock the row is pinned to the stock. The activity is told only
                    // when the row was above it; a row of 6 with stock 4, for example, reports 4.
                    finalHolder.quantityText.setText("" + stock);
                    if (num > stock) {
                        ((AllianceOrderActivity) context).onGoodsNumChanged(goodsItem.getGpopenid(), stock);
                    }
                    Toast.makeText(context,context.getResources().getString(R.string.common_product_inventory_less_1) + stock + context.getResources().getString(R.string.common_piece_1),Toast.LENGTH_SHORT).show();
                } else {
                    // Otherwise the row goes up by one and the new value is reported.
                    int quantity = num + 1;
                    finalHolder.quantityText.setText("" + quantity);
                    ((AllianceOrderActivity) context).onGoodsNumChanged(goodsItem.getGpopenid(), quantity);
                }
            } else {
                // An empty row text becomes 1 with a toast, without notifying the activity.
                finalHolder.quantityText.setText("1");
                Toast.makeText(context, context.getResources().getString(R.string.common_amount_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.common_goods_sold_out_1), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Redraws all rows so that prices follow the new flag; items whose isUseIntegral is false keep
     * the regular price.
     */
    public void setUseIntegral(boolean useIntegral) {
        this.useIntegral = useIntegral;
        notifyDataSetChanged();
    }
}
