/*
 * Shows StaffListBean rows with an avatar, a name, an optional position and a check box.
 * Multi-selection is kept in a map keyed by staff uid rather than in the row views. getView sets
 * each check box from the map, and each check box change writes back to the map, so selections
 * survive row recycling and scrolling. getCheckedUids exposes the map and clearChecked empties it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.StaffListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：可以多选工人的适配器
 *
 * 选择的逻辑：维护一个哈希表，保存有选中状态的员工实体的Uid，
 * (1)在getView中，根据当前position获取Uid，并且利用哈希表，判断contain(uid),
 * （2）将选中状态赋值给每个item中的复选框，
 * （3）再在每个复选框 setOnCheckedChangeListener,设置选中和不选中时 哈希表中放入value,或者删除key
 */
public class StaffCheckAdapter extends BaseAdapter {
    private Context             context;
    private List<StaffListBean> staffList;
    private StaffItemListener itemClickListener;

    /**
     * Keys are the uids of checked staff and every value is true, so the presence of a key is what
     * marks a selection. Two staff members with the same uid share one entry.
     */
    private Map<String, Boolean> checkedUids = new HashMap<>();


    public StaffCheckAdapter(Context context, List<StaffListBean> staffList) {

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

        final StaffViewHolder holder;

        if (convertView == null) {

            // A new row is inflated and its child views are cached only when no recycled view is
            // offered.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_assign_goods_staff, null);
            holder = new StaffViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_assign_goods_staff_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_assign_goods_staff_name);
            holder.positionView = (TextView) convertView.findViewById(R.id.tv_assign_goods_staff_position);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_assign_goods_staff);
            holder.container = (LinearLayout) convertView.findViewById(R.id.staff_assign_container);
            convertView.setTag(holder);


        } else {
            holder = (StaffViewHolder) convertView.getTag();
        }
        //给员工信息填充item

        final StaffListBean staff = staffList.get(position);

        ImageLoader2.getInstance().loadCircleImage(context, staff.getPic(), holder.avatarView, R.drawable.default_avatar_rect);
        holder.nameView.setText(staff.getName());
        if (staff.getPosition() == null || staff.getPosition().length() <= 0) {
            holder.positionView.setVisibility(View.GONE);

        } else {
            holder.positionView.setVisibility(View.VISIBLE);
            holder.positionView.setText(staff.getPosition());

        }

        // The listener is replaced before the setChecked call below, because setChecked fires it
        // when the state changes. With the new listener that write touches only this staff
        // member's uid and matches what the map already holds. The recycled row's old listener
        // would instead have changed the previous staff member's entry.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                //如果被选中就保存到哈希表中，否则从哈希表中删除
                if (checked) {
                    checkedUids.put(staff.getUid(), true);
                } else {
                    checkedUids.remove(staff.getUid());
                }
            }
        });
        // The state comes only from the map, so a recycled box never keeps the tick of the row it
        // showed before.
        if (checkedUids != null && checkedUids.containsKey(staff.getUid())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Returns the live map, not a copy. The caller sees later changes, and its own edits change
     * what rows display the next time they are bound.
     */
    public Map<String, Boolean> getCheckedUids() {
        return checkedUids;
    }

    /**
     * Clears the map only when b is true. It does not call notifyDataSetChanged, so boxes already
     * on screen stay ticked until their rows are bound again.
     */
    public void clearChecked(boolean b) {
        //调用checkedUids.clear()清空map集合
        if (b) {
            checkedUids.clear();
        }
    }


    public void setOnItemClickListener(StaffItemListener l) {
        this.itemClickListener = l;
    }


    public interface StaffItemListener {

    }


    /**
     * Caches the row's child views, including the check box that mirrors the map.
     */
    public class StaffViewHolder {
        public ImageView  avatarView;
        public TextView   nameView;
        public TextView   positionView;
        public CheckBox   checkBox;
        public LinearLayout container;


    }


}
