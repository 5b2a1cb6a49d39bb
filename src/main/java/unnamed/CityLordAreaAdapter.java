/*
 * Shows CityLordAreaBean entries as a single-choice list. A check mark appears on the row whose
 * index equals selected, and the divider is hidden on the last row. A row tap only passes the
 * position to the OnAreaClickListener. The selection changes only through setSelected, which also
 * redraws the list. getAddress and getProtectDay read from the entry that is currently selected.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CityLordAreaBean;

import java.util.ArrayList;

public class CityLordAreaAdapter extends BaseAdapter {
    public interface OnAreaClickListener {
        void onItemClick(int position);
    }

    /**
     * Index of the checked row. It starts at the int default 0, so the first row shows as checked
     * before any setSelected call.
     */
    private int selected;
    private ArrayList<CityLordAreaBean> areas;
    private OnAreaClickListener listener;

    public CityLordAreaAdapter(ArrayList<CityLordAreaBean> areas) {
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(areas);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnAreaClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the selected entry, so selected must lie within 0 to size-1. On an empty list
     * ArrayList.get throws IndexOutOfBoundsException. getProtectDay has the same precondition.
     */
    public String getAddress() {
        return areas.get(selected).getAddres_info();
    }

    public String getProtectDay() {
        return areas.get(selected).getProtect_day();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        AreaHolder holder = null;
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.item_lord_area, null);
            holder = new AreaHolder(view);
            view.setTag(holder);
        } else {
            holder = (AreaHolder) view.getTag();
        }

        holder.address.setText(areas.get(position).getAddres_info());
        // Example: with 3 areas, only position 2 hides its divider. INVISIBLE rather than GONE
        // keeps that row's height the same as the others.
        if (position == areas.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (selected == position) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.INVISIBLE);
        }

        // A new handler on every bind keeps recycled rows reporting their current position. The
        // null check lets rows be tapped before a listener has been set.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return view;
    }

    class AreaHolder {
        View row;
        TextView address;
        ImageView check;
        View divider;

        AreaHolder(View row) {
            this.row = row;
            this.address = (TextView) row.findViewById(R.id.address_info);
            this.check = (ImageView) row.findViewById(R.id.iv_select);
            this.divider = row.findViewById(R.id.line);
        }
    }
}
