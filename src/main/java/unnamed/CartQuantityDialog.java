/*
 * Shows a centered dialog for editing one cart item's quantity, with plus and minus buttons around
 * a text field, and writes the confirmed number back into the given CartGoodsInfo and the caller's
 * quantity TextView. setGoodsInfo sets the allowed range from the item's stock and seeds the
 * field. setQuantityView and setOnConfirmListener must also be called before the user taps
 * confirm, because the confirm handler uses goodsInfo, quantityView and callback directly. Showing
 * the dialog focuses the field and opens the keyboard, and any dismissal hides the keyboard again.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.bean.CartGoodsInfo;

public class CartQuantityDialog extends Dialog {
    private Context context;
    /**
     * Used only to show and hide the soft keyboard; inflation and toasts go through the dialog's
     * context.
     */
    private Activity activity;
    private View contentView;
    private EditText quantityInput;
    private LinearLayout minusButton;
    private LinearLayout plusButton;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView quantityView;

    private OnQuantityConfirmListener callback;
    private int minQuantity;
    /**
     * Upper bound checked by the plus button and shown in its toast; setGoodsInfo fills it from
     * the item's stock.
     */
    private int maxQuantity;
    /**
     * Edited in place on confirm, so any other holder of the same object sees the new number and
     * the changed flag.
     */
    private CartGoodsInfo goodsInfo;

    public CartQuantityDialog(@NonNull Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        // Inflated without a parent, so width and height come from the window.setLayout call in
        // initViews rather than the layout root.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_num_select, null);
        initViews();
        setListeners();
    }

    private void initViews() {
        quantityInput = (EditText) contentView.findViewById(R.id.number_input_text);
        minusButton = (LinearLayout) contentView.findViewById(R.id.minus_button);
        plusButton = (LinearLayout) contentView.findViewById(R.id.plus_button);
        cancelButton = (TextView) contentView.findViewById(R.id.con_quxiao);
        confirmButton = (TextView) contentView.findViewById(R.id.complete);

        Window window = getWindow();
        window.setContentView(contentView);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Transparent window background, so only the inflated layout's own background is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void setListeners() {
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focus is requested before the keyboard is shown, so the keyboard opens for this
                // field.
                quantityInput.requestFocus();
                KeyboardUtils.showKeyboard(activity);
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideKeyboard(activity);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartQuantityDialog.this.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quantity = quantityInput.getText().toString();

                // Empty input shows a toast and keeps the dialog open; nothing is written back.
                if (quantity == null || quantity.isEmpty()) {
                    Toast.makeText(context, context.getResources().getString(R.string.please_input_quantity), Toast.LENGTH_SHORT).show();
                } else {
                    int num = Integer.parseInt(quantity);
                    // Confirming an unchanged number skips the write-back but still notifies the
                    // callback and closes the dialog.
                    if (num != goodsInfo.getNum()) {
                        // 只要发生改变,就设置改为change和数量(临时)
                        goodsInfo.setNum(num);
                        goodsInfo.setChanged(true);
                        // Mirrors the typed text into the caller's TextView so the list row
                        // updates without a reload.
                        quantityView.setText(quantity);
                    }
                    // Runs after goodsInfo has been updated, so the listener reads the new
                    // quantity from it.
                    callback.onConfirm();
                    CartQuantityDialog.this.dismiss();
                }
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example with maxQuantity 5: "4" becomes 5; "5" shows the limit toast and stays
                // 5; an empty field becomes 1, or becomes 0 with a toast when maxQuantity is 0 or
                // less.
                int num = 0;
                if (!"".equals(quantityInput.getText().toString())) {
                    num = Integer.parseInt(quantityInput.getText().toString());
                    if (num >= maxQuantity) {
                        Toast.makeText(context,
                                context.getResources().getString(R.string.current_quantity_limit) + maxQuantity + context.getResources().getString(R.string.unit),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        num++;
                    }
                } else {
                    if (maxQuantity > 0) {
                        num = 1;
                    } else {
                        Toast.makeText(context,
                                context.getResources().getString(R.string.current_quantity_limit) + maxQuantity + context.getResources().getString(R.string.unit),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // The field is rewritten on every tap, even when the value is unchanged, so text
                // such as "05" comes back as "5".
                quantityInput.setText(num + "");
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is fixed at 1 here, not minQuantity: "3" becomes 2, "1" stays 1 with a
                // toast, and an empty field shows the toast and is filled with "1".
                int num = 1;
                if (!"".equals(quantityInput.getText().toString())) {
                    num = Integer.parseInt(quantityInput.getText().toString());
                    if (num <= 1) {
                        Toast.makeText(context,
                                context.getResources().getString(R.string.quantity_at_least_one_unit),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        num--;
                    }
                } else {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.quantity_at_least_one_unit),
                            Toast.LENGTH_SHORT).show();
                }
                quantityInput.setText(num + "");
            }
        });
    }

    public void setQuantity(int quantity) {
        quantityInput.setText(quantity + "");
        // Moves the cursor to the end so further typing appends to the number.
        quantityInput.setSelection(quantityInput.getText().toString().length());
    }

    /**
     * Each call replaces every filter already on the field with one new RangeInputFilter. Example:
     * max 20 gives a max hint of the limit string followed by "20", without the unit string that
     * the plus-button toast appends.
     */
    public void setQuantityRange(int min, int max) {
        minQuantity = min;
        maxQuantity = max;
        RangeInputFilter inputFilter = new RangeInputFilter(context, min, max);
        inputFilter.setMaxHint(context.getResources().getString(R.string.current_quantity_limit) + max);
        inputFilter.setMinHint(context.getResources().getString(R.string.quantity_at_least_one_unit));
        quantityInput.setFilters(new InputFilter[] { inputFilter });
    }

    public void setQuantityView(TextView quantityView) {
        this.quantityView = quantityView;
    }

    public void setGoodsInfo(CartGoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
        // Stock arrives as a String and is parsed, so the range becomes 1 to the stock count.
        int stock = Integer.parseInt(goodsInfo.getStock());
        // The range is set before the quantity, so the new filter is already in place when the
        // field text is written.
        setQuantityRange(1, stock);
        setQuantity(goodsInfo.getNum());
    }

    public void setOnConfirmListener(OnQuantityConfirmListener callback) {
        this.callback = callback;
    }

    /**
     * Reports only that confirm was accepted; the listener reads the new number from the
     * CartGoodsInfo it passed in.
     */
    public interface OnQuantityConfirmListener {
        void onConfirm();
    }

}
