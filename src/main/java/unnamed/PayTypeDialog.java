/*
 * Bottom-sheet dialog that lists payment types, makes a tapped row the single selected entry, and
 * on confirm closes and reports the selected Pay_typeInfo. Selection is held as flags on the
 * Pay_typeInfo objects themselves, and getSelectedPayType finds the first flagged one. payTypes is
 * the list the adapter was created with. setPayTypes clears and refills that same list and then
 * notifies the adapter.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.Pay_typeInfo;
import com.belvalor.ddmp.view.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PayTypeDialog extends Dialog {
    private Context context;
    private View contentView;
    private MyListView listView;
    private PayTypeSelectAdapter adapter;
    /**
     * Never reassigned after construction; the adapter was given this instance, so contents change
     * only through clear and addAll.
     */
    private ArrayList<Pay_typeInfo> payTypes = new ArrayList<>();
    private TextView titleView;
    private OnPayTypeSelectListener listener;

    public PayTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        contentView = LayoutInflater.from(this.context).inflate(R.layout.bottom_pay_type_layout, null);

        // 初始化listView
        initViews();

    }

    public PayTypeDialog(@NonNull Context context) {
        // Defaults the theme to CustomBottomDialogTheme; the window gravity set in initViews pins
        // the sheet to the bottom.
        this(context, R.style.CustomBottomDialogTheme);
    }

    private void initViews() {
        listView = (MyListView) contentView.findViewById(R.id.pay_type_list_view);
        // The adapter is created over the still-empty list, so the sheet shows no rows until
        // setPayTypes is called.
        adapter = new PayTypeSelectAdapter(context, payTypes);
        listView.setAdapter(adapter);

        titleView = (TextView) contentView.findViewById(R.id.pay_select_type_title);

        setListeners();

        Window window = getWindow();
        window.setContentView(contentView);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void setListeners() {
        // 关闭按钮
        contentView.findViewById(R.id.pay_type_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayTypeDialog.this.dismiss();
            }
        });

        // 设置选中
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {

                // pos is used directly as an index into payTypes. Example with three entries and a
                // tap on row 1: the flags become false, true, false.
                for (int i = 0; i < payTypes.size(); i++) {
                    Pay_typeInfo pti = payTypes.get(i);
                    if (i == pos)
                        pti.setIsselected(true);
                    else
                        pti.setIsselected(false);
                }

                adapter.notifyDataSetChanged();
            }
        });

        // 确定按钮
        contentView.findViewById(R.id.pay_detemine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs. The listener must be set first, and
                // it receives null when no entry is flagged.
                PayTypeDialog.this.dismiss();
                listener.onPayTypeSelected(getSelectedPayType());
            }
        });
    }

    public void setPayTypes(List<Pay_typeInfo> types) {
        // Copying before clear() matters when the caller passes payTypes itself or a view of it;
        // clearing first would empty the source before addAll.
        List<Pay_typeInfo> copy = new ArrayList<>(types);
        payTypes.clear();
        // The incoming objects keep their own selection flags, so an entry preselected by the
        // caller stays selected.
        payTypes.addAll(copy);
        adapter.notifyDataSetChanged();
    }

    public void setOnPayTypeSelectListener(OnPayTypeSelectListener listener) {
        this.listener = listener;
    }

    public Pay_typeInfo getSelectedPayType() {
        for (int i = 0; i < payTypes.size(); i++) {
            Pay_typeInfo pt = payTypes.get(i);
            // Returns the first flagged entry in list order; an empty list or a list with no flags
            // yields null.
            if (pt.isIsselected()) {
                return pt;
            }
        }
        return null;
    }

    public interface OnPayTypeSelectListener {
        void onPayTypeSelected(Pay_typeInfo payType);
    }
}
