/*
 * Single-choice staff picker: each row shows a circular avatar and a name, and a check icon is
 * visible only on the row at selectedPosition. setSelectedPosition stores the index and refreshes
 * the list so the check moves. getSelectedUid reads the uid of the entry at that index.
 * StaffViewHolder looks up its three views in its own constructor, and the holder is stored as the
 * row's tag for recycled rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.StaffListBean;

import java.util.List;

public class StaffListAdapter extends BaseAdapter {

    private final Context context;
    private List<StaffListBean> staffList;
    /**
     * Defaults to 0, so the first staff member is checked until another row is chosen.
     */
    private int selectedPosition = 0;

    public StaffListAdapter(Context context, List<StaffListBean> staffList) {
        this.context = context;
        this.staffList = staffList;
    }

    @Override
    public int getCount() {
        return staffList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds the visible rows so the old check is hidden and the new one shown.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Requires a non-empty list and a selectedPosition inside it. For an empty list, the default
     * index 0 makes List.get throw IndexOutOfBoundsException.
     */
    public String getSelectedUid() {
        return staffList.get(selectedPosition).getUid();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        StaffViewHolder holder;
        if(convertView == null) {
            // Passing the parent with attachToRoot false applies the layout's own width and height
            // while leaving the adding of the row to the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sl_new_staff_list_item, parent, false);
            holder = new StaffViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StaffViewHolder)convertView.getTag();
        }

        StaffListBean bean = staffList.get(position);

        ImageLoader2.getInstance().loadCircleImage(context,bean.getPic(),holder.avatarView, R.mipmap.default_image_1);
        holder.nameText.setText(bean.getName());
        // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift when the
        // selection changes.
        if(selectedPosition == position) {
            // 被选中
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // 未被选中
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    class StaffViewHolder {
        ImageView avatarView;
        TextView nameText;
        ImageView checkIcon;

        StaffViewHolder(View view) {
            avatarView = (ImageView)view.findViewById(2131297337);
            nameText = (TextView)view.findViewById(2131298835);
            checkIcon = (ImageView)view.findViewById(2131297338);
        }
    }

}
