/*
 * Binds a list of CardGroup entries to rows that each show a title and a nested SodukuGridView.
 * Each row gets its own CardMouldItemAdapter, built from that group's items and the row's
 * position. Taps inside a nested grid come back through that inner adapter's listener. They are
 * passed on to the one OnCardMouldClickListener held here, along with the group position and the
 * index within the group. The passing callback reads the listener field at tap time, so
 * setOnItemClickListener has to be called before any cell is tapped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CardMouldListBean;
import com.belvalor.ddmp.widget.SodukuGridView;

import java.util.ArrayList;

public class CardMouldAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CardGroup> items;
    private LayoutInflater inflater;
    private OnCardMouldClickListener listener;
    public CardMouldAdapter(Context context, ArrayList<CardGroup> items) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as its tag, so findViewById runs only when a
        // row is first inflated.
        CardMouldHolder holder = null;
        if (convertView == null) {
            holder = new CardMouldHolder();
            convertView = inflater.inflate(R.layout.item_card_mould, null);
            holder.title = (TextView) convertView.findViewById(R.id.mould_title);
            holder.grid = (SodukuGridView) convertView.findViewById(R.id.card_mould_grid);
            convertView.setTag(holder);
        } else {
            holder = (CardMouldHolder) convertView.getTag();
        }
        CardGroup group = items.get(position);
        holder.title.setText(group.getTitle());
        final ArrayList<CardMouldListBean> list = group.getItems();
        // A new inner adapter is built on every bind, because a recycled row may now show a
        // different group. Passing position lets its taps report which group they came from.
        CardMouldItemAdapter adapter = new CardMouldItemAdapter(context, list, position);
        holder.grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new CardMouldItemAdapter.OnCardClickListener() {
            @Override
            public void onItemClick(int groupPosition, int position) {
                listener.onItemClick(groupPosition, position);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnCardMouldClickListener listener) {
        this.listener = listener;
    }

    class CardMouldHolder{
        TextView title;
        SodukuGridView grid;
    }

    public interface OnCardMouldClickListener {
        void onItemClick(int groupPosition, int position);
    }
}
