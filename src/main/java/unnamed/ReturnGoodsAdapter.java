/*
 * Binds goods to rows with an image, a title, a ¥ price and up to three optional lines, each shown
 * only when its value is not zero. A row is inflated once, its views are cached in
 * ReturnGoodsViewHolder and scaled by AutoLayoutHelper, and later binds reuse it. The values
 * arrive as strings and are compared as text, and each visible line joins resource labels with the
 * raw value.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.GuohuoList;

import java.util.ArrayList;

public class ReturnGoodsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GuohuoList> goods;
    private LayoutInflater inflater;
    public ReturnGoodsAdapter(Context context, ArrayList<GuohuoList> goods) {
        super();
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // goods must not be null, since its size is read directly.
        return goods.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReturnGoodsViewHolder holder;
        if (view == null) {
            holder = new ReturnGoodsViewHolder();
            view = inflater.inflate(R.layout.lay_mall_return_goods_listview_item, null);
            holder.image = (ImageView) view.findViewById(R.id.return_image);
            holder.title = (TextView) view.findViewById(R.id.return_name);
            holder.price = (TextView) view.findViewById(R.id.return_price);
            holder.integral = (TextView) view.findViewById(R.id.return_price_validity);
            holder.agentPrice = (TextView) view.findViewById(R.id.return_price_agent);
            holder.returnIntegral = (TextView) view.findViewById(R.id.return_price_drawback);
            holder.divider = view.findViewById(R.id.return_goods_item_divider);
            // Runs once per inflated row, after the lookups and before the holder is tagged, so
            // reused rows keep the scaling.
            AutoLayoutHelper.getInstance().apply(view);
            view.setTag(holder);
        } else {
            holder = (ReturnGoodsViewHolder) view.getTag();
        }
        GuohuoList item = goods.get(i);
        ImageLoadUtils.loadImageDefault(context, item.getImg(), holder.image);
        holder.title.setText(item.getTitle());
        holder.price.setText("¥" + item.getPrice());
        // Compared as text, so only exactly "0" hides this line and "0.0" would still show;
        // calling equals on the value also means it must not be null.
        if (item.getReturn_integral().equals("0")) {
            // Both branches set visibility because the recycled row may have shown or hidden this
            // line for an earlier item.
            holder.returnIntegral.setVisibility(View.GONE);
        } else {
            holder.returnIntegral.setVisibility(View.VISIBLE);
            holder.returnIntegral.setText(context.getResources().getString(R.string.return_drawback) + item.getReturn_integral() + context.getResources().getString(R.string.zheng));
        }
        if (item.getIntegral().equals("0")) {
            holder.integral.setVisibility(View.GONE);
        } else {
            holder.integral.setVisibility(View.VISIBLE);
            // Unlike the line above, this text puts a space on each side of the value, giving
            // label + " 20 " + unit.
            holder.integral.setText(context.getResources().getString(R.string.return_validity) + " " + item.getIntegral() + " " + context.getResources().getString(R.string.zheng));
        }
        // The agent price hides only for the exact text "0.00"; a value of "0" would still show as
        // ¥0.
        if (item.getAgent_price().equals("0.00")) {
            holder.agentPrice.setVisibility(View.GONE);
        } else {
            holder.agentPrice.setVisibility(View.VISIBLE);
            holder.agentPrice.setText(context.getResources().getString(R.string.return_agent) + "¥" + item.getAgent_price());
        }
        // The last row drops its divider with GONE, so it takes no space either; with 4 goods that
        // is position 3.
        if (i == goods.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }
    /**
     * Plain field holder filled once at inflation and stored as the row's tag.
     */
    class ReturnGoodsViewHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView integral;
        TextView agentPrice;
        TextView returnIntegral;
        View divider;
    }
}
