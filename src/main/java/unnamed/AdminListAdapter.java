/*
 * Binds a list of AdminOperateListBean items to list rows, each with an avatar, a name, an
 * optional position and an action icon. getView recycles rows through an AdminViewHolder stored in
 * the row's tag and fills each row from the bean at that position. Tapping the action icon passes
 * the row's position and the admin uid to the OnAdminActionListener given through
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

import com.belvalor.ddmp.bean.AdminOperateListBean;

import java.util.List;

/**
 * 描述：显示管理员列表的适配器，用来显示管理员的头像，昵称，以及职位
 */

public class AdminListAdapter extends BaseAdapter {


    private Context                   context;
    /**
     * The list is held by reference, not copied, so edits the caller makes to it later appear here
     * once the view is refreshed.
     */
    private List<AdminOperateListBean> admins;
    private OnAdminActionListener      itemClickListener;


    public AdminListAdapter(Context context, List<AdminOperateListBean> staffList) {

        this.context = context;
        this.admins = staffList;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        if (admins != null) {
            return admins.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows are reached by position, and the listener is given the uid directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final AdminViewHolder holder;

        // A new row is inflated and its child views are cached only when no recycled view is
        // offered; a recycled row reuses the holder kept in its tag.
        if (convertView == null) {

            // The parent is null, so the layout_ attributes on the item's root element are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_admin_operate, null);
            holder = new AdminViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_staff_operate_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_staff_operate_name);
            holder.positionView = (TextView) convertView.findViewById(R.id.tv_staff_operate_position);
            holder.actionView = (ImageView) convertView.findViewById(R.id.iv_staff_operate_action);
            convertView.setTag(holder);

        } else {
            holder = (AdminViewHolder) convertView.getTag();
        }

        //给管理员信息填充item

        final AdminOperateListBean admin = admins.get(position);

        ImageLoader2.getInstance().loadCircleImage(context, admin.getPic(), holder.avatarView, R.drawable.default_avatar_rect);
        holder.nameView.setText(admin.getName());
        // Visibility is set in both branches because a recycled row may still show an earlier
        // admin's state; a null or empty position hides the view.
        if (admin.getPosition() == null || admin.getPosition().length() <= 0) {
            holder.positionView.setVisibility(View.GONE);

        } else {
            holder.positionView.setVisibility(View.VISIBLE);
            holder.positionView.setText(admin.getPosition());

        }

        //操作按钮的单击事件，回调位置和管理员的uid
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            // A new handler is attached on every bind, so a recycled icon reports the admin the
            // row now shows, not the one it was created for.
            @Override
            public void onClick(View v) {

                String adminUid = admin.getUid();
                itemClickListener.onAdminAction(position, adminUid);
            }
        });


        return convertView;
    }


    public void setOnItemClickListener(OnAdminActionListener l) {
        this.itemClickListener = l;
    }


    public interface OnAdminActionListener {

        void onAdminAction(int position, String adminUid);

    }


    /**
     * Caches the row's four child views so findViewById runs once per inflated row instead of on
     * every bind.
     */
    public class AdminViewHolder {

        private ImageView avatarView;
        private TextView  nameView;
        private TextView  positionView;
        private ImageView actionView;

    }


}
