/*
 * Shows DevelopListBean items as square cells with a circular picture and a name, plus one extra
 * "more" cell when the list holds exactly 13 items. getView reuses the DevelopViewHolder cached in
 * each view's tag. It sizes each cell from the screen width, binds either an item or the extra
 * cell, and shows or hides two badges by the type string given at construction. Only the extra
 * cell's more-layout gets a click handler, and it passes its position to the
 * OnDevelopItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.DevelopListBean;

import java.util.ArrayList;

public class DevelopListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DevelopListBean> items;
    private String type;
    private LayoutInflater inflater;

    private OnDevelopItemClickListener listener;

    public DevelopListAdapter(Context context, ArrayList<DevelopListBean> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With exactly 13 items an extra "more" cell is appended
        if (items.size() == 13) {
            // For example, 13 items give a count of 14, and position 13 becomes the extra cell; 12
            // or 14 items get no extra cell.
            return items.size() + 1;
        } else {
            return items.size();
        }

    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        DevelopViewHolder holder;

        if (view == null) {
            view = inflater.inflate(2131493378, null);
            holder = new DevelopViewHolder();
            holder.container = (FrameLayout) view.findViewById(2131297784);
            holder.imageView = (ImageView) view.findViewById(2131297356);
            holder.nameView = (TextView) view.findViewById(2131298908);
            holder.moreLayout = (LinearLayout) view.findViewById(2131297790);
            holder.typeOneBadge = (ImageView) view.findViewById(2131297359);
            holder.typeTwoBadge = (ImageView) view.findViewById(2131297358);
            view.setTag(holder);
        } else {
            holder = (DevelopViewHolder) view.getTag();
        }

        // Each cell is a seventh of the screen width, and the square container is 40 pixels less
        // than that. A 1080-pixel screen gives 154, so the container is 114 by 114. The cast below
        // needs the container's parent to be a LinearLayout, or it throws ClassCastException.
        int width = DisplayUtils.getScreenWidth(context) / 7;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
        layoutParams.width = layoutParams.height = width - 40;
        holder.container.setLayoutParams(layoutParams);

        // Positions below the list size bind real items; the only position past them is
        // items.size(), which exists only in the 13-item case.
        if (position < items.size()) {
            DevelopListBean developsBean = items.get(position);
            // The resource id passed is the placeholder for the circular picture load.
            ImageLoader2.getInstance().loadCircleWithPlaceholder(context,
                    developsBean.getPic(), holder.imageView, 2131558922);
            holder.nameView.setText(developsBean.getName());
        } else {
            holder.imageView.setImageResource(2131558879);
            holder.nameView.setText("更多");
        }

        // "1" shows only the first badge, "2" only the second, and "3" neither. Any other value
        // leaves both badges as the layout or an earlier bind left them.
        if (type.equals("1")) {
            (holder).typeOneBadge.setVisibility(View.VISIBLE);
            (holder).typeTwoBadge.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            (holder).typeOneBadge.setVisibility(View.GONE);
            (holder).typeTwoBadge.setVisibility(View.VISIBLE);
        } else if (type.equals("3")) {
            (holder).typeOneBadge.setVisibility(View.GONE);
            (holder).typeTwoBadge.setVisibility(View.GONE);
        }

        // The listener is set for the "more" cell and cleared otherwise, so a recycled view does
        // not keep it. The listener must be set before the "more" cell is clicked.
        if (position == items.size()) {
            (holder).moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured as final, so the listener receives items.size() for the
                    // extra cell.
                    listener.onItemClick(position);
                }
            });
        } else {
            (holder).moreLayout.setOnClickListener(null);
        }
        return view;
    }

    public void setOnItemClickListener(OnDevelopItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A plain holder kept in each cell's tag, so the findViewById lookups run only when a cell is
     * inflated.
     */
    class DevelopViewHolder {
        FrameLayout container;
        ImageView imageView;
        TextView nameView;
        LinearLayout moreLayout;
        ImageView typeOneBadge;
        ImageView typeTwoBadge;
    }

    public interface OnDevelopItemClickListener {
        void onItemClick(int position);
    }
}
