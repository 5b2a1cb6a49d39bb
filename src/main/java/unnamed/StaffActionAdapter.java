/*
 * Shows StaffListBean entries as rows with an avatar, a name, an optional position and a text
 * action, and reports taps on that action. getView recycles rows through a StaffActionViewHolder
 * stored in the row's tag and fills each row from the bean at that position. The click handler
 * passes the position and the staff uid to the OnStaffActionListener set through
 * setOnItemClickListener.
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

/**
 * 描述：显示员工列表的适配器，用来显示员工的头像，昵称，职位以及操作按钮
 */

public class StaffActionAdapter extends BaseAdapter {


    private Context             context;
    /**
     * The list is kept by reference, so edits the caller makes appear after the adapter is told to
     * refresh.
     */
    private List<StaffListBean> staffList;
    private OnStaffActionListener      itemActionListener;



    public StaffActionAdapter(Context context, List<StaffListBean> staffList) {

        this.context = context;
        this.staffList = staffList;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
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

        final StaffActionViewHolder holder;

        if (convertView == null) {

            // The parent is null, so the layout_ attributes on the item's root element are not
            // applied; child views are cached in the holder only once per inflated row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_transfer_staff_action, null);
            holder = new StaffActionViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_assign_goods_staff_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_assign_goods_staff_name);
            holder.positionView = (TextView) convertView.findViewById(R.id.tv_assign_goods_staff_position);
            holder.actionView = (TextView) convertView.findViewById(R.id.tv_staff_remove_action);
            convertView.setTag(holder);

        } else {
            holder = (StaffActionViewHolder) convertView.getTag();
        }

        //给员工信息填充item

        final StaffListBean staff = staffList.get(position);

        ImageLoader2.getInstance().loadCircleImage(context, staff.getPic(), holder.avatarView, R.drawable.default_avatar_rect);
        holder.nameView.setText(staff.getName());
        // Visibility is set in both branches because a recycled row may still show a previous
        // staff member's position state.
        if (staff.getPosition() == null || staff.getPosition().length() <= 0) {
            holder.positionView.setVisibility(View.GONE);

        } else {
            holder.positionView.setVisibility(View.VISIBLE);
            holder.positionView.setText(staff.getPosition());

        }
        // A new handler is attached on every bind, so a recycled action view reports the staff
        // member it now shows rather than an earlier one.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击回调，将位置和员工的Uid回调
                String staffuid = staff.getUid();
                itemActionListener.onStaffAction(position, staffuid);
            }
        });


        return convertView;
    }


    public void setOnItemClickListener(OnStaffActionListener l) {
        this.itemActionListener = l;
    }


    public interface OnStaffActionListener {

        void onStaffAction(int position, String staffuid);

    }


    /**
     * Caches the row's four child views so that binding avoids repeated findViewById calls.
     */
    public class StaffActionViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView positionView;
        public TextView actionView;
    }


}
