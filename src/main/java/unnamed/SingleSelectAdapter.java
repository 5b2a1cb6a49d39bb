/*
 * Lists StaffListBean entries, each with an avatar, a name, an optional position and a check icon,
 * and keeps a single selection as an index into that list. setSelectedPosition stores the index
 * and redraws every row. getView shows the checked icon only on the row whose position equals that
 * index. getSelectedUid turns the index back into the staff member's uid.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.StaffListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：单选的适配器
 */
public class SingleSelectAdapter extends BaseAdapter {
    private Context context;
    private List<StaffListBean> staffList;
    private SelectListener itemClickListener;

    private Map<String, Boolean> checkedUids = new HashMap<>();

    /**
     * -1 means nothing is selected; any other value is treated as an index into staffList.
     */
    private int selectedPosition = -1;

    /**
     * No bounds check is made here. notifyDataSetChanged makes the visible rows run getView again,
     * so the old row loses its check and the new row gains it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected. Otherwise the index must still be valid for the
     * current list, since it is not checked here and refers to whichever staff member now sits at
     * that position.
     */
    public String getSelectedUid() {
        if (selectedPosition == -1) {
            return null;
        }
        return staffList.get(selectedPosition).getUid();
    }


    public SingleSelectAdapter(Context context, List<StaffListBean> staffList) {

        this.context = context;
        this.staffList = staffList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (staffList != null) {
            return staffList.size();
        }
        return 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final SelectViewHolder holder;

        if (convertView == null) {

            // Child views are looked up once for each inflated row and kept in the holder stored
            // as the row's tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_logis_select, null);
            holder = new SelectViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_assign_goods_staff_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_assign_goods_staff_name);
            holder.positionView = (TextView) convertView.findViewById(R.id.tv_assign_goods_staff_position);
            holder.container = (LinearLayout) convertView.findViewById(R.id.staff_assign_container);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.staff_assign_check);
            convertView.setTag(holder);


        } else {
            holder = (SelectViewHolder) convertView.getTag();
        }
        //给员工信息填充item

        final StaffListBean staff = staffList.get(position);

        ImageLoader2.getInstance().loadCircleImage(context, staff.getPic(), holder.avatarView, R.drawable.default_avatar_rect);
        holder.nameView.setText(staff.getName());
        // Visibility is set in both branches so that a recycled row does not keep the position
        // state of a previous staff member.
        if (staff.getPosition() == null || staff.getPosition().length() <= 0) {
            holder.positionView.setVisibility(View.GONE);

        } else {
            holder.positionView.setVisibility(View.VISIBLE);
            holder.positionView.setText(staff.getPosition());

        }

        //根据selectedPosition是否等于position来设置头像前面的选中状态
        //true 选中，false 不选中。
        if (selectedPosition == position) {

            // The icon is set in both branches because a recycled row would otherwise keep the
            // check state of the row it showed before.
            holder.checkIcon.setImageResource(R.drawable.sign_checked);
        } else {

            holder.checkIcon.setImageResource(R.drawable.sign_normal);
        }

        return convertView;
    }


    public void setOnItemClickListener(SelectListener l) {
        this.itemClickListener = l;
    }


    public interface SelectListener {


    }


    public class SelectViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView positionView;
        public LinearLayout container;
        public ImageView checkIcon;
    }


}
