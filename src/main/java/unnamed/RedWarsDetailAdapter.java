/*
 * Lists RedWarsDetailListBean records as ranked rows, or one placeholder row when the list is
 * null. getView picks the layout by whether items is null and caches view lookups in a holder tag.
 * For real rows it binds the picture, name, time, an amount and a rank counted from 1, and
 * highlights the top three.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.RedWarsDetailListBean;

import java.util.List;

public class RedWarsDetailAdapter extends BaseAdapter {
    private Context context;
    private List<RedWarsDetailListBean> items;
    private OnRedWarsDetailClickListener listener;

    public RedWarsDetailAdapter(Context context, List<RedWarsDetailListBean> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        // Without data a single empty-state row is shown
        if (items!=null)
        return items.size();
        return 1;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        RedWarsDetailViewHolder holder;

        if (convertView == null) {
            // The layout is chosen only when a view is inflated; a null list gets the empty-state
            // layout.
            if (items != null){
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(2131493380, null);
            }else {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(2131493356, null);
            }
            holder = new RedWarsDetailViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(2131297395);
            holder.nameView = (TextView) convertView.findViewById(2131299060);
            holder.timeView = (TextView) convertView.findViewById(2131299061);
            holder.numView = (TextView) convertView.findViewById(2131299059);
            holder.rankView = (TextView) convertView.findViewById(2131299039);
            convertView.setTag(holder);
        } else {
            holder = (RedWarsDetailViewHolder) convertView.getTag();
        }

        // In the empty state the view is returned at once, so none of the holder's views are
        // bound.
        if (items == null) {
            return convertView;
        }

        RedWarsDetailListBean redWarsDetailBean = items.get(i);
        // The picture loads as a circle with a placeholder resource.
        ImageLoader2.getInstance().loadCircleImage(context, redWarsDetailBean.getPic(), holder.imageView, 2131558922);
        holder.nameView.setText(redWarsDetailBean.getName());
        holder.timeView.setText(redWarsDetailBean.getCrtime());
        // A non-empty num is shown with 个; otherwise the money value is shown with 元. For example,
        // an empty num and a money value of 2 show "2元".
        if (redWarsDetailBean.getNum() != null && redWarsDetailBean.getNum().length() > 0) {
            holder.numView.setText(redWarsDetailBean.getNum() + "个");
        } else {

            holder.numView.setText(redWarsDetailBean.getMoney() + "元");
        }

        // The rank is the position plus one, followed by a space, so position 0 shows "1 ".
        holder.rankView.setText((i + 1) + " ");
        // The first three ranks are highlighted
        if (i == 0 || i == 1 || i == 2) {
            // Positions 0 to 2 get one colour in italic, and the rest get another colour in normal
            // style. Both are set on every bind, so a recycled row loses a top-three style it had
            // before.
            holder.rankView.setTextColor(context.getResources().getColor(2131099825));
            holder.rankView.setTypeface(null, Typeface.ITALIC);
        } else {
            holder.rankView.setTextColor(context.getResources().getColor(2131099909));
            holder.rankView.setTypeface(null, Typeface.NORMAL);
        }
        return convertView;
    }
    public void setOnItemClickListener(OnRedWarsDetailClickListener listener) {
        this.listener = listener;
    }

    public class RedWarsDetailViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView timeView;
        private TextView numView;
        private TextView rankView;
    }

    public interface OnRedWarsDetailClickListener{

    }
}
