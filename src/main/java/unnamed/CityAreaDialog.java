/*
 * A bottom sheet built on SlideDialog that lists city areas through a CityLordAreaAdapter. The
 * constructor wires the area click listener into the adapter, and the getters read the current
 * selection back from that adapter. Every call to dismiss, including one from a tap on the sheet's
 * root view, notifies the OnDismissCallback after the sheet closes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CityLordAreaBean;

import java.util.ArrayList;

public class CityAreaDialog extends SlideDialog {
    private OnDismissCallback callback;
    private final CityLordAreaAdapter adapter;

    public interface OnDismissCallback {
        void onDismissed();
    }

    public void setSelectedIndex(int index) {
        adapter.setSelected(index);
    }

    public String getSelectedAreaName() {
        return adapter.getAddress();
    }

    public String getSelectedAreaId() {
        // Returns the adapter's getProtectDay value, which is what callers receive as the area id.
        return adapter.getProtectDay();
    }

    public void setOnChooseAreaListener(OnDismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss on every call, so a callback must have been set through the
        // constructor or setOnChooseAreaListener.
        callback.onDismissed();
    }

    public CityAreaDialog(Context context, ArrayList<CityLordAreaBean> areaBeans, CityLordAreaAdapter.OnAreaClickListener listener, OnDismissCallback callback) {
        super(context);
        this.callback = callback;

        setOutsideDismissible(true);
        initLayout();
        setSlideDirections(new SlideDialog.SlideDirection[]{SlideDialog.SlideDirection.BOTTOM});
        View sheetView = LayoutInflater.from(context).inflate(2131493161, null);
        // A tap on the sheet root that no child handles dismisses the sheet.
        sheetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ListView modeListView = (ListView) sheetView.findViewById(R.id.list_contact);
        adapter = new CityLordAreaAdapter(areaBeans);
        adapter.setOnItemClickListener(listener);
        modeListView.setAdapter(adapter);
        setSheetView(sheetView);
        // Zero specs are MeasureSpec.UNSPECIFIED with size 0, so the sheet measures to its natural
        // size.
        sheetView.measure(0,0);
    }
}
