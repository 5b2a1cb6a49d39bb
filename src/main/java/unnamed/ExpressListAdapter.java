/*
 * Renders shipment tracking entries as a vertical timeline. Each row shows the time and text of an
 * ExpressListInfo. When there are two or more entries, the first row gets its own colour and icon
 * and hides the status label, while later rows show it. The upper and lower connector lines swap
 * so that only the last row shows the lower one. An ExpressViewHolder built on first inflation and
 * kept as the tag lets recycled rows skip the view lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.ExpressListInfo;
import com.tencent.imsdk.R;

import java.util.ArrayList;

public class ExpressListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ExpressListInfo> list;

    public ExpressListAdapter(Context context, ArrayList<ExpressListInfo> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // Needs the non-null list passed to the constructor.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpressViewHolder expressViewHolder;
        if (convertView == null) {
            expressViewHolder = new ExpressViewHolder();
            // Inflated with no parent, so the layout params of the row's root element are not
            // applied.
            convertView = this.inflater.inflate(2131493434, null);
            expressViewHolder.timeText = ((TextView) convertView.findViewById(2131298748));
            expressViewHolder.contentText = ((TextView) convertView.findViewById(2131296861));
            expressViewHolder.icon = ((ImageView) convertView.findViewById(R.id.icon));
            expressViewHolder.upperLine = ((TextView) convertView.findViewById(2131297695));
            expressViewHolder.statusText = ((TextView) convertView.findViewById(2131298642));
            expressViewHolder.lowerLine = ((TextView) convertView.findViewById(2131297117));
            convertView.setTag(expressViewHolder);
        } else {
            expressViewHolder = (ExpressViewHolder) convertView.getTag();
        }
        ExpressListInfo expressListInfo = this.list.get(position);
        // A null time skips setText, leaving whatever text the view already holds.
        if (expressListInfo.getTime() != null)
            expressViewHolder.timeText.setText(expressListInfo.getTime());
        expressViewHolder.contentText.setText(expressListInfo.getContext());
        // With two or more entries, position 0 gets the first colour and icon and an invisible
        // status. Every later row uses the second colour and icon and shows its status. For
        // example, with three entries row 0 is highlighted and rows 1 and 2 show status.
        if (this.list.size() > 1) {
            if (position == 0) {
                expressViewHolder.contentText.setTextColor(this.context.getResources().getColor(2131099778));
                expressViewHolder.timeText.setTextColor(this.context.getResources().getColor(2131099778));
                expressViewHolder.icon.setImageResource(2131558483);
                expressViewHolder.statusText.setVisibility(View.INVISIBLE);
            } else {
                expressViewHolder.contentText.setTextColor(this.context.getResources().getColor(2131099752));
                expressViewHolder.timeText.setTextColor(this.context.getResources().getColor(2131099752));
                expressViewHolder.icon.setImageResource(2131558482);
                expressViewHolder.statusText.setVisibility(View.VISIBLE);
            }
        } else {
            // A single entry sets only the content colour and hides the status. Its time colour
            // and icon stay as they were last set on this view.
            expressViewHolder.contentText.setTextColor(this.context.getResources().getColor(2131099752));
            expressViewHolder.statusText.setVisibility(View.INVISIBLE);
        }
        // Only the last row hides the upper line and shows the lower one. With a single entry, row
        // 0 is also the last.
        if (position == this.list.size() - 1) {
            expressViewHolder.upperLine.setVisibility(View.GONE);
            expressViewHolder.lowerLine.setVisibility(View.VISIBLE);
        } else {
            expressViewHolder.upperLine.setVisibility(View.VISIBLE);
            expressViewHolder.lowerLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the six child views of a tracking row so getView finds them only once per inflated
     * view.
     */
    class ExpressViewHolder {
        TextView contentText;
        ImageView icon;
        TextView statusText;
        TextView timeText;
        TextView upperLine;
        TextView lowerLine;

        private ExpressViewHolder() {

        }
    }
}
