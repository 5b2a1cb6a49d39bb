/*
 * Builds a ranked staff list in which each row shows a circular avatar, a rank, a name, a total
 * and an optional position title. The rank comes from the row's index in the list, so it reflects
 * list order only. On first inflation the five child views are cached in a StaffHolder set as the
 * row's tag. Recycled rows reuse that holder and are rebound in full. A listener can be stored
 * through setOnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.BigDataStaffListBean;

import java.util.List;

public class BigDataStaffAdapter extends BaseAdapter {

    private Context context;
    private List<BigDataStaffListBean> staffList;

    private ItemClickListener itemClickListener;

    public BigDataStaffAdapter(Context context, List<BigDataStaffListBean> staffList) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        StaffHolder holder;

        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sl_item_big_data_staff, null);
            holder = new StaffHolder();
            holder.avatarView = (ImageView)convertView.findViewById(2131297336);
            holder.rankText = (TextView) convertView.findViewById(R.id.rank_tv);
            holder.nameText = (TextView) convertView.findViewById(2131298836);
            holder.totalText = (TextView) convertView.findViewById(R.id.total_tv);
            holder.positionText = (TextView) convertView.findViewById(R.id.position_tv);

            convertView.setTag(holder);
        } else {
            holder = (StaffHolder)convertView.getTag();
        }

        BigDataStaffListBean bean = staffList.get(position);

        // ImageLoader2 draws the avatar URL as a circle in the avatar view, and
        // R.mipmap.default_image_1 is passed as the default image.
        ImageLoader2.getInstance().loadCircleImage(context,bean.getPic(),holder.avatarView, R.mipmap.default_image_1);
        // Evaluation runs left to right, so the numeric addition happens before the string
        // conversion. Position 0 shows "1" and position 9 shows "10".
        holder.rankText.setText(position + 1 + "");
        holder.nameText.setText(bean.getName());
        holder.totalText.setText(bean.getTotal());
        // A null or empty position hides the view with GONE, so the row collapses. VISIBLE is set
        // again in the other branch because a recycled row may arrive hidden.
        if(bean.getPosition() != null && bean.getPosition().length() > 0) {
            holder.positionText.setVisibility(View.VISIBLE);
            holder.positionText.setText(bean.getPosition());
        } else {
            holder.positionText.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Caches the row's views so that findViewById runs only once per inflated row.
     */
    public class StaffHolder {
        private ImageView avatarView;
        private TextView rankText;
        private TextView nameText;
        private TextView totalText;
        private TextView positionText;
    }


    //点击回调
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
    }
}
