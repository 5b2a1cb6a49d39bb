/*
 * Shows RedWarsListBean entries as rows with a circular picture, a name, a money amount, a count
 * and a remaining count. A tap on a row's title view sends the row position to an
 * OnRedWarsItemClickListener. getView inflates a row only when no recycled view is given and
 * caches the looked-up views in a RedWarsViewHolder tag. It then rebinds the data and the title's
 * click handler on every call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.RedWarsListBean;

import java.util.ArrayList;

public class RedWarsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RedWarsListBean> items;
    private LayoutInflater inflater;

    private OnRedWarsItemClickListener listener;

    public RedWarsAdapter(Context context, ArrayList<RedWarsListBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count follows the list passed to the constructor, which therefore must not be null.
        return items.size();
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
        RedWarsViewHolder holder;
        if (view == null) {
            holder = new RedWarsViewHolder();
            view = inflater.inflate(2131493379, null);

            holder.titleView = (TextView) view.findViewById(2131299070);
            holder.imageView = (ImageView) view.findViewById(2131297396);
            holder.nameView = (TextView) view.findViewById(2131299068);
            holder.moneyView = (TextView) view.findViewById(2131299067);
            holder.numView = (TextView) view.findViewById(2131299069);
            holder.remainView = (TextView) view.findViewById(2131299062);

            view.setTag(holder);
        } else {
            holder = (RedWarsViewHolder) view.getTag();
        }

        // The handler is replaced on every bind, so a recycled row reports its current position.
        // setOnItemClickListener must be called before any tap.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
        RedWarsListBean redWarsBean = items.get(position);
        // The picture loads as a circle with a placeholder resource.
        ImageLoader2.getInstance().loadCircleImage(context, redWarsBean.getPic(), holder.imageView, 2131558922);

        holder.nameView.setText(redWarsBean.getName());
        // Money gets the suffix 元 and both counts get 个; a money value of 5 shows as "5元", and a
        // num of 3 shows as "3个".
        holder.moneyView.setText(redWarsBean.getMoney() + "元");
        holder.numView.setText(redWarsBean.getNum() + "个");
        holder.remainView.setText(redWarsBean.getRemain() + "个");
        return view;
    }

    public void setOnItemClickListener(OnRedWarsItemClickListener listener) {
        this.listener = listener;
    }

    class RedWarsViewHolder {
        TextView titleView;
        ImageView imageView;
        TextView nameView;
        TextView moneyView;
        TextView numView;
        TextView remainView;
    }

    public interface OnRedWarsItemClickListener {
        void onItemClick(int position);
    }
}
