/*
 * Builds the pay sheet in code on each show call, without a layout file. The sheet is a white
 * vertical column holding the amount, a ListView backed by CityLordPayListAdapter, and a confirm
 * text. Tapping a row only moves the adapter's selection. The callback fires only from the confirm
 * button and receives adapter.getSelectedName(). Neither click closes the sheet; the caller does
 * that with dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.CityLordPayListBean;

import java.util.List;

/**
 * Bottom sheet for the city lord fee: the amount, the pay methods (first one preselected) and a
 * confirm button that hands the chosen method's name to the callback.
 */
public class CityLordPayDialog {
    /**
     * Replaced on every show call, so dismiss closes only the most recently shown sheet.
     */
    private Dialog dialog;

    public interface Callback {
        void onSelected(String value);
    }

    public void show(Context context, List<CityLordPayListBean> payList, String payMoney, final Callback callback) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView moneyText = new TextView(context);
        moneyText.setText("支付金额：" + payMoney + "元");
        moneyText.setPadding(24, 24, 24, 24);
        root.addView(moneyText);
        final CityLordPayListAdapter adapter = new CityLordPayListAdapter(context, payList);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is kept in the adapter, which the confirm button reads when it is
                // tapped.
                adapter.setSelected(position);
            }
        });
        root.addView(listView);
        TextView confirmButton = new TextView(context);
        confirmButton.setText("确认支付");
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(24, 24, 24, 24);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelected(adapter.getSelectedName());
            }
        });
        root.addView(confirmButton);
        dialog.setContentView(root);
        // Bottom gravity plus full width and wrapped height make the plain Dialog sit as a sheet
        // along the bottom edge of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void dismiss() {
        // Guards against dismiss being called before show ever ran.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
