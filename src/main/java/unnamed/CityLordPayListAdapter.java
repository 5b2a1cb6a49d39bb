/*
 * Shows CityLordPayListBean entries as a single-choice list. Each row has an icon loaded with a
 * placeholder, a name, a check mark on the selected row, and a divider hidden on the last row.
 * Unlike the area list, it handles no taps itself. The selection moves only through setSelected,
 * which redraws the rows, and getSelectedName reads the chosen entry.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CityLordPayListBean;

import java.util.List;

public class CityLordPayListAdapter extends BaseAdapter {
    private final Context context;
    private List<CityLordPayListBean> items;
    /**
     * Starts at 0, so the first entry is both shown checked and returned by getSelectedName until
     * setSelected moves it.
     */
    private int selected = 0;
    public CityLordPayListAdapter(Context context, List<CityLordPayListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(items);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-empty list with selected in range; otherwise ArrayList.get throws.
     */
    public String getSelectedName() {
        return items.get(selected).getName();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PayListHolder holder = null;
        if(view == null) {
            // Passing the parent with attachToRoot false lets the row take layout parameters
            // suited to the parent without being added to it here.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lord_paylist, parent, false);
            holder = new PayListHolder(view);
            view.setTag(holder);
        } else {
            holder = (PayListHolder) view.getTag();
        }
        CityLordPayListBean item = items.get(position);
        // The icon is requested on every bind, along with a placeholder resource, so a recycled
        // row does not keep the previous entry's picture.
        ImageLoader2.getInstance().loadWithPlaceholder(context, item.getPic_url(), holder.icon, R.mipmap.city_lord_863eq_placeholder);
        holder.name.setText(item.getName());
        if (selected == position) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.INVISIBLE);
        }
        // Example: with 4 entries, only the row at position 3 hides its divider, and INVISIBLE
        // keeps its height unchanged.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }
    class PayListHolder {
        ImageView icon;
        TextView name;
        ImageView check;
        View divider;
        PayListHolder(View view) {
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.check = (ImageView) view.findViewById(R.id.iv_pay_select);
            this.divider = view.findViewById(R.id.view_bottom_divider);
        }
    }

}
