/*
 * Shows withdraw methods as a single-choice list in which each row has an icon, a name, a check
 * mark and a divider. selectedIndex is the only selection state: setSelectedIndex changes it and
 * calls notifyDataSetChanged so getView redraws the check marks, and getSelectedWay reads the
 * chosen entry's way value. Rows are recycled with a WayViewHolder kept in each view's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.WithdrawWayDataBean;

import java.util.List;

public class WithdrawWayAdapter extends BaseAdapter {
    
    private List<WithdrawWayDataBean> ways;
    
    /**
     * Starts at 0, so the first entry is selected until setSelectedIndex is called.
     */
    private int selectedIndex = 0;
    
    public WithdrawWayAdapter(List<WithdrawWayDataBean> ways) {
        this.ways = ways;
    }
    
    @Override
    public int getCount() {
        return ListUtils.safeSize(ways);
    }
    
    @Override
    public Object getItem(int i) {
        return null;
    }
    
    @Override
    public long getItemId(int i) {
        return 0;
    }
    
    /**
     * The index is not range-checked here.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        this.notifyDataSetChanged();
    }
    
    public String getSelectedWay() {
        // ways.get throws if the list is empty or selectedIndex lies outside it.
        return ways.get(selectedIndex).getWay();
    }
    
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View layoutView;
        WayViewHolder holder;
        
        if (convertView == null) {
            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdraw_way_item, parent, false);
            holder = new WayViewHolder(layoutView);
            layoutView.setTag(holder);
        } else {
            layoutView = convertView;
            holder = (WayViewHolder) convertView.getTag();
        }
        
        WithdrawWayDataBean data = ways.get(pos);
        // The icon is loaded again on every bind, so a recycled row's image view gets the current
        // entry's icon.
        ImageLoader2.getInstance().loadImage(parent.getContext(), data.getIcon(), holder.iconView);
        holder.nameView.setText(data.getName());
        
        // With selectedIndex 1, only row 1 shows the check and the rest are INVISIBLE; both
        // branches are set because recycled rows keep their earlier visibility.
        if (selectedIndex == pos) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        
        // Hides the divider under the last row only; with 4 ways, row 3 hides it.
        if (pos == ways.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        
        return layoutView;
    }
    
    class WayViewHolder {
        
        /**
         * 图标
         */
        ImageView iconView;
        
        /**
         * 名称
         */
        TextView nameView;
        
        /**
         * 选中指示
         */
        ImageView checkView;
        
        /**
         * 分割线
         */
        View dividerView;
        
        WayViewHolder(View convertView) {
            this.iconView = (ImageView) convertView.findViewById(R.id.iconView);
            this.nameView = (TextView) convertView.findViewById(R.id.nameView);
            this.checkView = (ImageView) convertView.findViewById(R.id.checkView);
            this.dividerView = convertView.findViewById(R.id.divider_view);
        }
    }
}
