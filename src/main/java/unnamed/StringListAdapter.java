/*
 * Shows a list of strings, one per row, with the divider hidden under the last row. A tapped row's
 * text is passed to the OnTextItemClickListener if one has been set; otherwise the tap does
 * nothing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {


    public interface OnTextItemClickListener {
        public void onItemClick(String text);
    }

    private ArrayList<String> items;
    private OnTextItemClickListener listener;

    public StringListAdapter(ArrayList<String> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnTextItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(items);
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
    public View getView(final int position, View view, ViewGroup parent) {
        TextHolder holder = null;
        if (view == null) {
            // Inflating against the parent with attachToRoot false gives the row layout parameters
            // suited to the parent without adding it here.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textlist, parent, false);
            holder = new TextHolder(view);
            view.setTag(holder);
        } else {
            holder = (TextHolder) view.getTag();
        }

        holder.label.setText(items.get(position));

        // Example: with 3 strings, only position 2 hides its divider. INVISIBLE keeps that row's
        // height the same as the rest.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The handler is replaced on every bind. At tap time it reads the string at its position,
        // so it reports whatever the list holds at that index then.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(items.get(position));
                }
            }
        });
        return view;
    }

    class TextHolder {
        View row;
        TextView label;
        View divider;

        public TextHolder(View row) {
            this.row = row;
            this.label = (TextView) row.findViewById(R.id.item_textlist_text);
            this.divider = row.findViewById(R.id.item_textlist_divider);
        }
    }
}
