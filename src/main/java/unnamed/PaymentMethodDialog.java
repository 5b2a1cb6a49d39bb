/*
 * Presents a bottom sheet listing payment methods, marks one as selected, and shows that method's
 * cost and name. A pay button's label, color and hint depend on whether the method's usable amount
 * covers its cost. Selection state lives in the PaymentMethod objects themselves through their
 * select flag, which the adapter renders and getSelectedMethod reads back. setMethods and list
 * taps both update the texts and then call updatePayButton, and the pay click routes to the
 * PaymentListener according to isBalanceEnough.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.PaymentMethod;

import java.util.ArrayList;

public class PaymentMethodDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private Context context;
    private PaymentListener listener;
    private TextView costText;
    private TextView hintText;
    private TextView nameText;
    private ListView methodList;
    private TextView payButton;
    /**
     * The adapter is built over this same list object. setMethods therefore fills it in place
     * rather than replacing it, and notifyDataSetChanged is enough to refresh the rows.
     */
    private ArrayList<PaymentMethod> methods = new ArrayList<>();
    private double balance = 0;
    private PaymentMethodAdapter adapter;

    public PaymentMethodDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_payment_method, null);
        ThemeManager.getInstance().applyTheme(contentView);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        costText = (TextView) contentView.findViewById(R.id.tv_total_cost);
        hintText = (TextView) contentView.findViewById(R.id.tv_hint);
        nameText = (TextView) contentView.findViewById(R.id.tv_name);
        methodList = (ListView) contentView.findViewById(R.id.lv);
        adapter = new PaymentMethodAdapter(this.context, methods);
        methodList.setAdapter(adapter);
        payButton = (TextView) contentView.findViewById(R.id.tv_pay);
        Window window = getWindow();
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setupListeners();
    }

    private void setupListeners() {
        payButton.setOnClickListener(this);
        methodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every other flag so that only the tapped row stays selected, then
                // refreshes the rows before updating the summary texts.
                for (int i = 0; i < methods.size(); i++) {
                    PaymentMethod method = methods.get(i);
                    if (i == position) {
                        method.setSelect(true);
                    } else {
                        method.setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                PaymentMethod method = methods.get(position);
                costText.setText(method.getCost_value());
                nameText.setText(method.getName());
                updatePayButton(method);
            }
        });
    }

    public void setMethods(ArrayList<PaymentMethod> methods) {
        // A null or empty list is ignored, and the previous methods and selection stay on screen.
        if (methods == null || methods.size() <= 0) {
            return;
        }
        this.methods.clear();
        this.methods.addAll(methods);
        // addAll copies references, so these setSelect calls also change the caller's
        // PaymentMethod objects. The first method then becomes the default selection.
        for (int i = 0; i < this.methods.size(); i++) {
            this.methods.get(i).setSelect(false);
        }
        PaymentMethod method = this.methods.get(0);
        method.setSelect(true);
        costText.setText(method.getCost_value());
        nameText.setText(method.getName());
        adapter.notifyDataSetChanged();
        updatePayButton(method);
    }

    /**
     * There are three states. When the usable amount is enough, the button reads 立即支付 in red and
     * the hint is hidden. Otherwise, a method named exactly DDC (case-sensitive) gets a fixed
     * shortage hint and a gray 无法支付 button. Any other method gets a hint formatted with its name
     * and a red 立即充值 button.
     */
    private void updatePayButton(PaymentMethod method) {
        if (isBalanceEnough(method)) {
            payButton.setText("立即支付");
            payButton.setBackgroundResource(R.drawable.red_button);
            hintText.setVisibility(View.GONE);

        } else {
            hintText.setVisibility(View.VISIBLE);
            if (method.getName().equals("DDC")) {
                hintText.setText("您当前的DDC不足");
                payButton.setText("无法支付");
                payButton.setBackgroundResource(R.drawable.gray_button);
            } else {
                hintText.setText(String.format(context.getResources().getString(R.string.banlance_not_enough_hint), method.getName()));
                payButton.setText("立即充值");
                payButton.setBackgroundResource(R.drawable.red_button);
            }
        }
    }

    /**
     * A null method, or a missing or empty usable value, counts as not enough. Both amounts are
     * parsed as doubles, so a non-numeric cost throws NumberFormatException. Example: usable "20"
     * against cost "15.5" gives 20 >= 15.5, which is true. Usable "15" against cost "15" is also
     * true, since equality is enough.
     */
    private boolean isBalanceEnough(PaymentMethod method) {
        if (method == null) {
            return false;
        }
        if (method.getUsable() == null || method.getUsable().isEmpty()) {
            return false;
        }
        double rest = Double.parseDouble(method.getUsable());
        double cost = Double.parseDouble(method.getCost_value());
        return rest >= cost;
    }

    /**
     * Returns the first method whose flag is set, or null when no methods have been supplied yet.
     */
    public PaymentMethod getSelectedMethod() {
        for (int i = 0; i < methods.size(); i++) {
            PaymentMethod method = methods.get(i);
            if (method.isSelect()) {
                return method;
            }
        }
        return null;
    }

    /**
     * The string must be numeric to parse into balance. The raw string replaces the cost text
     * until the next selection update rewrites it.
     */
    public void setBalance(String balance) {
        this.balance = Double.parseDouble(balance);
        costText.setText(balance);
    }

    public void setOnBackListener(PaymentListener listener) {
        this.listener = listener;
    }

    public interface PaymentListener {
        void onPay(PaymentMethod method);

        void onRecharge(PaymentMethod method);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                PaymentMethod method = getSelectedMethod();
                if (isBalanceEnough(method)) {
                    listener.onRecharge(method);
                } else {
                    if (!method.getName().equals("DDC")) {
                        dismiss();
                        listener.onPay(method);
                    }
                }
                break;
            case R.id.tv_cancel:
                // Cancel only closes the sheet and makes no listener call.
                dismiss();
                break;
        }
    }
}
