/*
 * Draws the items of one card group as grid cells, each with a cover image and a text label. Taps
 * on the label are reported with two values: the group position fixed at construction and the cell
 * index. The label text depends on the logged-in user's DDUserInfo, read from AppPrefs on every
 * bind, and on the item's type and payment fields. The listener must be set before a label is
 * tapped, since the click handler calls it directly.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CardMouldListBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.model.ImageLoadModel;

import java.util.ArrayList;

public class CardMouldItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * The outer group index, fixed per adapter instance, so every cell reports the same value as
     * the first argument of onItemClick.
     */
    private final int position;
    private ArrayList<CardMouldListBean> items;
    private LayoutInflater inflater;
    private OnCardClickListener listener;
    public CardMouldItemAdapter(Context context, ArrayList<CardMouldListBean> items, int position) {
        this.position = position;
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
    public View getView(final int index, View convertView, ViewGroup parent) {
        CardHolder holder = null;
        if (convertView == null) {
            holder = new CardHolder();
            convertView = inflater.inflate(R.layout.item_card_mould_item, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.card_mould_item_av);
            holder.name = (TextView) convertView.findViewById(R.id.card_mould_item_name);
            convertView.setTag(holder);
        } else {
            holder = (CardHolder) convertView.getTag();
        }
        // The handler is replaced on every bind, so a recycled cell reports the index it now shows
        // and not the one it was inflated for.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, index);
            }
        });
        new ImageLoadModel().loadImage(items.get(index).getCover_pic(), holder.cover, context, 9);
        DDUserInfo user = AppPrefs.getInstance(context).getLoginBean().getDangdang();
        CardMouldListBean cardMouldItem = items.get(index);
        // Example: a user with is_vip "0" and is_company "0" looking at an item with tmp_type "2"
        // and is_payment "0" sees getTmp_jf() followed by a fixed suffix. A "1" in either user
        // flag, any other tmp_type, or any other is_payment value gives the other fixed label. The
        // equals calls run on the bean values, so those fields must be non-null.
        if (!user.getIs_vip().equals("1") && !user.getIs_company().equals("1")) {
            if (cardMouldItem.getTmp_type().equals("2")) {
                if (cardMouldItem.getIs_payment().equals("0")) {
                    holder.name.setText(cardMouldItem.getTmp_jf() + "贡献值");
                } else {
                    holder.name.setText("应用");
                }
            } else {
                holder.name.setText("应用");
            }
        } else {
            holder.name.setText("应用");
        }
        return convertView;
    }

    public void setOnItemClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    public interface OnCardClickListener {
        void onItemClick(int position, int index);
    }

    class CardHolder {
        ImageView cover;
        TextView name;
    }
}
