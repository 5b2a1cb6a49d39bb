/*
 * Fills a list of visitor rows. Each row shows a circular avatar, a name, company and position, a
 * status image, a time and a location, plus a tappable area that reports the row index. Rows are
 * reused through a VisitorViewHolder stored as the view's tag, so views are looked up by id only
 * when a new row is inflated.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvalor.ddmp.bean.VisitorLogBean;

import java.util.List;

import unnamed.ImageLoader2;

public class VisitorLogAdapter extends BaseAdapter {

    private Context context;
    private List<VisitorLogBean> visitors;

    public VisitorLogAdapter(Context context, List<VisitorLogBean> visitors) {
        this.context = context;
        this.visitors = visitors;
    }

    @Override
    public int getCount() {
        // A null visitor list counts as empty instead of failing.
        if (visitors == null)
            return 0;
        return visitors.size();
    }

    @Override
    public Object getItem(int i) {
        // No item objects or ids are provided; getView reads the visitor list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        VisitorViewHolder holder;
        // A null view means there is no row to reuse, so one is inflated and its views are looked
        // up and cached in the tag. Otherwise the cached holder is read back from the tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493388, null);
            holder = new VisitorViewHolder();
            holder.avatarView = (ImageView) view.findViewById(2131297373);
            holder.nameView = (TextView) view.findViewById(2131298969);
            holder.companyView = (TextView) view.findViewById(2131298968);
            holder.timeView = (TextView) view.findViewById(2131298970);
            holder.localView = (TextView) view.findViewById(2131298967);
            holder.clickArea = (RelativeLayout) view.findViewById(2131297531);
            holder.statusView = (ImageView) view.findViewById(2131297578);

            view.setTag(holder);
        } else {
            holder = (VisitorViewHolder) view.getTag();
        }


        VisitorLogBean bean = visitors.get(position);
        ImageLoader2.getInstance().loadCircleImage(this.context, bean.getPic(),holder.avatarView, 2131558922);
        holder.nameView.setText(bean.getName());
        // Company and position are joined by four spaces, e.g. "A" and "B" give "A    B".
        String detail = bean.getCompany() + "    " + bean.getPosition();
        holder.companyView.setText(detail);

        // A null is_black leaves the status background as it was; "0" picks one drawable and any
        // other value picks the other.
        if (bean.getIs_black() != null) {
            if (bean.getIs_black().equals("0")) {
                holder.statusView.setBackgroundResource(2131558622);
            } else {
                holder.statusView.setBackgroundResource(2131558616);
            }
        }

        // crtime is shown when it is non-null and non-empty; otherwise the date field is shown.
        if (bean.getCrtime() != null && bean.getCrtime().length() > 0) {
            holder.timeView.setText(bean.getCrtime());
        } else {
            holder.timeView.setText(bean.getDate());
        }
        holder.localView.setText(bean.getLocal());

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setOnItemClickListener must run
                // before any row is tapped.
                clickListener.onItemClick(position);
            }
        });
        return view;
    }

    private VisitorClickListener clickListener;
    public void setOnItemClickListener(VisitorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface VisitorClickListener {
        public void onItemClick(int position);
    }


    public class VisitorViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView companyView;
        private TextView timeView;
        private TextView localView;
        private RelativeLayout clickArea;
        private ImageView statusView;

    }

    @BindView(2131297578)
    ImageView iv_access;
    @BindView(2131297531)
    RelativeLayout itemMineCard_rl_access;
}
