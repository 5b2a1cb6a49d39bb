/*
 * Shows a list of strings as a single-choice list: the row at selectedPosition shows its icon and
 * the last row hides its divider. A tap on an unselected row is only reported to the
 * OnItemClickListener. The adapter does not move the selection itself, so the caller must call
 * setSelectedPosition, which stores the index and rebinds all rows. Titles and icons are shifted
 * sideways by the offsets given at construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import java.util.List;

public class SelectableListAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    private List<String> items;
    private OnItemClickListener clickListener;
    private int leftOffset;
    private int rightOffset;

    public SelectableListAdapter(List<String> items, int leftOffset, int rightOffset) {
        this.items = items;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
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

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Reads the list at the stored index; List.get throws IndexOutOfBoundsException when the list
     * is empty or the index is past its end.
     */
    public String getSelectedItem() {
        return items.get(selectedPosition);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_company, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        final ItemHolder finalHolder = holder;
        // setX is posted to each view rather than called directly, so the offset is applied on a
        // later pass of the UI thread, after getView returns. leftOffset goes to the title and
        // rightOffset to the icon.
        holder.titleView.post(new Runnable() {
            @Override
            public void run() {
                finalHolder.titleView.setX(leftOffset);
            }
        });
        holder.iconView.post(new Runnable() {
            @Override
            public void run() {
                finalHolder.iconView.setX(rightOffset);
            }
        });
        holder.titleView.setText(items.get(position));

        // INVISIBLE hides the last row's divider but keeps its space. The other rows set VISIBLE
        // again because a recycled last row may be reused at another position.
        if (position == items.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        if (selectedPosition == position) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // A tap on the already selected row is ignored, and nothing is reported while
                    // no listener is set.
                    if (position != selectedPosition) {
                        clickListener.onItemClick(position);
                    }
                }
            }
        });
        return convertView;
    }

    class ItemHolder {
        View itemView;
        TextView titleView;
        ImageView iconView;
        View dividerView;

        ItemHolder(View itemView) {
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.txt_company_name);
            iconView = (ImageView) itemView.findViewById(R.id.img_logo);
            dividerView = itemView.findViewById(R.id.line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
