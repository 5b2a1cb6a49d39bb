/*
 * Shows a dialog window that lists contribution-value entries in a ListView, with a close icon
 * that dismisses it. The constructor inflates the layout, sizes the window and binds an adapter to
 * a list the dialog owns. setItems refills that same list, so the adapter sees new data without
 * being replaced.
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
import android.widget.ListView;

import com.belvalor.ddmp.bean.ContributionValueListItem;

import java.util.ArrayList;

/**
 *
 * 贡献值对话框
 */
public class ContributionValueDialog extends Dialog implements
        View.OnClickListener {

    private Context context;
    private View contentView;

    private ListView listView;

    /**
     * The adapter is given this exact list instance, so setItems mutates it in place instead of
     * reassigning it.
     */
    private ArrayList<ContributionValueListItem> items = new ArrayList<>();

    private ContributionAdapter adapter;


    public ContributionValueDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context)
                .inflate(2131493121, null);

        Window window = getWindow();
        window.setContentView(contentView);
        // The height is three quarters of the screen height, with integer division after the
        // multiply: for a 1920 px screen, 1920 * 3 / 4 = 1440 px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(context) * 3 / 4);
        window.setGravity(Gravity.CENTER);

        initViews();

    }

    private void initViews() {
        contentView.findViewById(R.id.dialog_contribution_value_Iv_close)
                .setOnClickListener(this);

        listView = (ListView) contentView.
                findViewById(R.id.dialog_contribution_value_Lv);
        adapter = new ContributionAdapter(context, items);
        listView.setAdapter(adapter);
    }

    /**
     * The incoming items are copied in, so later changes to the caller's list are not shown until
     * setItems is called again.
     */
    public void setItems(ArrayList<ContributionValueListItem> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_contribution_value_Iv_close:
                this.dismiss();
                break;
        }
    }
}
