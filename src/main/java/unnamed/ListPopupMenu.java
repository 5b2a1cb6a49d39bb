/*
 * Wraps a PopupWindow that shows the given strings as a list and reports the index of the tapped
 * row to the listener. Everything is built in the constructor. The caller shows the popup through
 * the window returned by getPopupWindow. Its height fits up to five rows, and the list scrolls for
 * the rest.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

public class ListPopupMenu {
    private Context context;
    private View contentView;
    /**
     * Popup window owned by this ListPopupMenu; getPopupWindow returns the window created for
     * this instance.
     */
    private PopupWindow popupWindow;
    private ListView listView;
    private StringListAdapter2 adapter;
    private String items[];
    private OnItemSelectedListener listener;

    public ListPopupMenu(Context context, String items[], OnItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        initView();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    private void initView() {
        popupWindow = new PopupWindow(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.list_popupwindow_menu, null);
        listView = (ListView) contentView.findViewById(R.id.transfer_money_listview);

        adapter = new StringListAdapter2(items, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener is called without a null check, so the constructor must receive one
                // before any row is tapped.
                listener.onItemSelected(i);
            }
        });

        // Inflates and measures a spare row from the item layout to get one row's height; the
        // popup height below is a multiple of this value.
        View oneItemConvertView = LayoutInflater.from(context).inflate(R.layout.one_string_item, null);
        oneItemConvertView.measure(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int itemHeight = oneItemConvertView.getMeasuredHeight();

        // Height is the number of rows times the row height, capped at five rows. With a 40-pixel
        // row, 3 items give 120 and 8 items give 200. An empty array gives 0.
        if (items.length < 5) {
            popupWindow.setHeight(items.length * itemHeight);
        } else {
            popupWindow.setHeight(itemHeight * 5);
        }
        // Width is a fixed 400 pixels, whatever the screen density.
        popupWindow.setWidth(400);
        // Because the popup is focusable and outside-touchable and has a background set, a touch
        // outside it or the back key closes it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.rgb(0xff, 0xff, 0xff)));
        popupWindow.setContentView(contentView);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
