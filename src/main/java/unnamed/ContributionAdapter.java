/*
 * Feeds a ListView with contribution-ranking rows from a list of ContributionValueListItem.
 * getView reuses row views through a ContributionViewHolder kept in each view's tag, then fills
 * the row. The first three positions show a medal image instead of the rank text, later positions
 * show the item's rank, and row backgrounds alternate by position. The adapter reads the list it
 * was given rather than a copy.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ContributionValueListItem;

import java.util.ArrayList;

/**
 * 贡献值List的适配器
 */

public class ContributionAdapter extends BaseAdapter {
    private ArrayList<ContributionValueListItem> items;
    private Context context;
    private LayoutInflater inflater;

    public ContributionAdapter(Context context, ArrayList<ContributionValueListItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and do not stay with an item if
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContributionViewHolder holder = null;
        // Only a fresh row is inflated and has its child views looked up; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ContributionViewHolder();
            convertView = inflater.inflate(R.layout.item_contribution, null);
            holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.medalView = (ImageView) convertView.findViewById(R.id.iv_medal);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.ll_contribution_row);
            convertView.setTag(holder);
        } else {
            holder = (ContributionViewHolder) convertView.getTag();
        }

        ContributionValueListItem item = items.get(position);
        // Both views' visibility is set on every bind because a recycled row may come from the
        // other branch. Example: position 1 hides the rank text and shows the silver medal;
        // position 3 hides the medal and shows item.getRank().
        if (position < 3) {
            holder.medalView.setVisibility(View.VISIBLE);
            holder.rankView.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    holder.medalView.setImageResource(R.mipmap.img_gold);
                    break;
                case 1:
                    holder.medalView.setImageResource(R.mipmap.img_silver);
                    break;
                case 2:
                    holder.medalView.setImageResource(R.mipmap.img_copper);
                    break;
            }
        } else {
            holder.medalView.setVisibility(View.GONE);
            holder.rankView.setVisibility(View.VISIBLE);
            holder.rankView.setText(item.getRank());
        }
        holder.nameView.setText(item.getName());
        holder.valueView.setText(item.getValue());

        // Even positions get white and odd ones the mine-item background color, giving striped
        // rows; for example, position 4 is white and position 5 is tinted.
        if (position % 2 == 0) {
            holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        } else {
            holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorMineItemBackground));
        }
        return convertView;
    }

    /**
     * Caches the row's child views so getView can skip findViewById when a row is reused.
     */
    class ContributionViewHolder {
        TextView rankView;
        ImageView medalView;
        TextView nameView;
        TextView valueView;
        LinearLayout rowLayout;
    }
}
