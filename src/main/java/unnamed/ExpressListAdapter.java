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

/**
 * Adapter for a timeline of ExpressListInfo entries. The list is kept as passed, so changes the
 * caller makes appear after notifyDataSetChanged.
 */
public class ExpressListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ExpressListInfo> list;

    public ExpressListAdapter(Context paramContext, ArrayList<ExpressListInfo> paramList) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
        this.list = paramList;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return null;
    }

    @Override
    public long getItemId(int paramInt) {
        return 0L;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ExpressViewHolder expressViewHolder;
        if (paramView == null) {
            expressViewHolder = new ExpressViewHolder();
            paramView = this.inflater.inflate(2131493434, null);
            expressViewHolder.timeText = ((TextView) paramView.findViewById(2131298748));
            expressViewHolder.contentText = ((TextView) paramView.findViewById(2131296861));
            expressViewHolder.icon = ((ImageView) paramView.findViewById(R.id.icon));
            expressViewHolder.upperLine = ((TextView) paramView.findViewById(2131297695));
            expressViewHolder.statusText = ((TextView) paramView.findViewById(2131298642));
            expressViewHolder.lowerLine = ((TextView) paramView.findViewById(2131297117));
            // The holder is stored as the tag so a recycled convertView skips the findViewById
            // lookups.
            paramView.setTag(expressViewHolder);
        } else {
            expressViewHolder = (ExpressViewHolder) paramView.getTag();
        }
        ExpressListInfo expressListInfo = this.list.get(paramInt);
        // A null time leaves whatever text the recycled row last showed.
        if (expressListInfo.getTime() != null)
            expressViewHolder.timeText.setText(expressListInfo.getTime());
        expressViewHolder.contentText.setText(expressListInfo.getContext());
        if (this.list.size() > 1) {
            if (paramInt == 0) {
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
            // With a single entry, only the content colour and status visibility are set here;
            // icon and time colour stay as they are.
            expressViewHolder.contentText.setTextColor(this.context.getResources().getColor(2131099752));
            expressViewHolder.statusText.setVisibility(View.INVISIBLE);
        }
        // Only the last row shows the lower line and hides the upper one, and every other row does
        // the reverse. With one entry, row 0 is also the last row.
        if (paramInt == this.list.size() - 1) {
            expressViewHolder.upperLine.setVisibility(View.GONE);
            expressViewHolder.lowerLine.setVisibility(View.VISIBLE);
        } else {
            expressViewHolder.upperLine.setVisibility(View.VISIBLE);
            expressViewHolder.lowerLine.setVisibility(View.GONE);
        }
        return paramView;
    }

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
