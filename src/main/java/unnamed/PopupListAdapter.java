/*
 * Serves a fixed array of strings to a list, one plain TextView per row; the item id is the row
 * position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of a drop-down list of options: one line of text each.
 */
public class PopupListAdapter extends BaseAdapter {

    private final Context context;
    private final String[] items;

    public PopupListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string itself; position must be within 0 to count minus 1 or the array
        // access throws.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is already styled, so only new rows get padding and colours; every row
        // gets its text.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // 12 dp in pixels: at density 2.0 this is 24 px, cut to an int.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            textView.setBackgroundColor(Color.WHITE);
        }
        textView.setText(items[position]);
        return textView;
    }
}
