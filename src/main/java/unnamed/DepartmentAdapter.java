/*
 * Lists departments as rows with single selection. Each row shows a status icon based on whether
 * the item has children, its name and a select icon. Tapping the select icon marks that item
 * selected, clears all others and redraws. getSelectedItem reads the choice back. Items held by
 * the base adapter are cast to SelectableItem wherever they are read.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * DepartmentBean here is a plain type variable. Rows treat each element as a SelectableItem.
 */
public class DepartmentAdapter<DepartmentBean> extends ListItemAdapter<DepartmentBean> {

    public DepartmentAdapter(ListView listView, Context context, List<DepartmentBean>
            items, int pageSize) throws
            IllegalAccessException {
        // The IllegalAccessException comes from the base constructor and is passed on.
        super(listView, context, items, pageSize);
    }

    @Override
    public View getView(final SelectableItem item, int position, View
            convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the holder stored in the view tag, so the view lookups run once per
        // inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_compnay_department,
                    null);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id
                    .iv_status);
            holder.titleText = (TextView) convertView.findViewById(R.id
                    .tv_title);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id
                    .iv_select);
            holder.countText = (TextView) convertView.findViewById(R.id
                    .tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // One circle drawable marks a department with children and the other marks one with none.
        if (item.getChildren().size() != 0) {
            holder.statusIcon.setImageResource(R.drawable
                    .bg_circle_company_department);
        } else {
            holder.statusIcon.setImageResource(R.drawable
                    .bg_circle_company_department_false);
        }
        holder.titleText.setText(item.getName());
        if (item.isSelected()) {
            holder.selectIcon.setImageResource(R.drawable.company_select);
        } else {
            holder.selectIcon.setImageResource(R.drawable
                    .company_unselect);
        }

        // A new listener is set on each bind, so a recycled row always acts for the item it shows
        // now.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection compares ids: the item with the tapped id is selected and every other
                // item is cleared. For example, tapping id 7 among ids 3, 7 and 9 leaves only 7
                // selected.
                for (int i = 0; i < items.size(); i++) {
                    SelectableItem current =
                            (SelectableItem) items.get(i);
                    if(current.getId() == item.getId()){
                        current.setSelected(true);
                    }else{
                        current.setSelected(false);
                    }
                }
                // Redraws all rows so every select icon matches the new state.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView statusIcon;
        TextView titleText;
        ImageView selectIcon;
        TextView countText;
    }

    /**
     * Returns the first selected item in list order, or null when none is selected.
     */
    public SelectableItem getSelectedItem(){
        for(int i = 0; i< items.size();i++){
            SelectableItem item = (SelectableItem) items.get(i);
            if(item.isSelected()){
                return item;
            }
        }
        return null;
    }

}
