/*
 * Lists ChangeDdbPayType options as rows that show a selection icon, a prefix built from the name,
 * the description and the usable amount. The selection state lives only in each bean's isSelect();
 * the adapter just reflects it. To move the selected icon, the beans' state must change and the
 * list must be redrawn. getItem and getItemId return the bean and its position, unlike most
 * adapters alongside it.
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
import com.belvalor.ddmp.bean.ChangeDdbPayType;

import java.util.ArrayList;

public class ChangeDdbPayTypeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ChangeDdbPayType> items;
    private LayoutInflater inflater;

    public ChangeDdbPayTypeAdapter(Context context, ArrayList<ChangeDdbPayType> items) {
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PayTypeHolder holder = null;
        if(view == null) {
            holder = new PayTypeHolder();
            view = inflater.inflate(R.layout.item_paytype, null);
            // Applied only to freshly inflated rows. Recycled rows keep the result from their
            // first pass, so they skip this step.
            AutoLayoutHelper.getInstance().apply(view);
            holder.icon = (ImageView) view.findViewById(R.id.change_type_icon);
            holder.name = (TextView)view.findViewById(R.id.change_type_usable);
            holder.usable = (TextView)view.findViewById(R.id.tv_goods_count);
            holder.prefix = (TextView)view.findViewById(R.id.change_type_prefix);
            view.setTag(holder);
        } else {
            holder = (PayTypeHolder) view.getTag();
        }

        ChangeDdbPayType payType = items.get(i);

        // The prefix is fixed opening text followed by getName(), rewritten on every bind so
        // recycled rows never keep an earlier name.
        holder.prefix.setText("(可用置换 "+ payType.getName());
        if(payType.isSelect()) {
            holder.icon.setImageResource(R.mipmap.paytype_selected);
        } else {
            holder.icon.setImageResource(R.mipmap.paytype_select);
        }
        // holder.name points at the view with id change_type_usable and gets getDesc(), while
        // holder.usable points at tv_goods_count and gets getUsable(). The field names do not
        // follow the ids.
        holder.name.setText(payType.getDesc());
        holder.usable.setText(payType.getUsable());

        return view;
    }

    class PayTypeHolder {
        ImageView icon;
        TextView name;
        TextView usable;
        TextView prefix;

        /**
         * Although private, this constructor is still callable from the enclosing adapter, because
         * Java lets an outer class use the private members of its inner classes.
         */
        private PayTypeHolder() {}
    }
}
