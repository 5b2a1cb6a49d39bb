/*
 * Lays out Goods in a two-column grid. Each product image is sized as a square computed from the
 * screen width, and the left and right columns get mirrored margins. getItem returns the element
 * and getItemId returns the position, so callers can look items up by either.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.Goods;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Goods> goods;

    public GoodsAdapter(Context context, ArrayList<Goods> goods) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the Goods element itself; a position outside the list makes ArrayList.get throw.
        return goods.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodsItemHolder holder;
        if (convertView == null) {
            holder = new GoodsItemHolder();
            convertView = inflater.inflate(R.layout.grid_grouppurchase_item, null);
            holder.container = convertView.findViewById(R.id.container);
            holder.image = convertView.findViewById(R.id.productimage);
            holder.title = convertView.findViewById(R.id.title);
            holder.price = convertView.findViewById(R.id.grouppurchase_price);
            holder.sales = convertView.findViewById(R.id.grouppurchase_sales);
            convertView.setTag(holder);
        } else {
            holder = (GoodsItemHolder) convertView.getTag();
        }
        Goods g = goods.get(position);

        //动态对产品图片设置大小
        int width = (DisplayUtils.getScreenWidth(context) - 100 - 50) / 2 - 5;

        // The cast requires the container's layout params to be LinearLayout params. They are
        // changed in place, with no setLayoutParams call.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
        // Even positions are the left column, with 20 on the outer left and 10 inside. Odd
        // positions mirror this, so the grid is assumed to have two columns.
        if (position % 2 == 0) {
            params.setMargins(20, 0, 10, 0);
        } else {
            params.setMargins(10, 0, 20, 0);
        }
        // The background and padding are set again on every bind, so a recycled view always ends
        // up the same.
        holder.container.setBackgroundResource(R.drawable.product_image_border);
        holder.container.setPadding(10, 10, 10, 10);
        // Width and height both get the same computed value, which keeps the image square on every
        // bind.
        holder.image.getLayoutParams().height = width;
        holder.image.getLayoutParams().width = width;

        ImageLoader2.getInstance().loadImage(context,g.getImg_thumb(),holder.image);
        holder.title.setText(g.getTitle());
        holder.price.setText(g.getTeam_price());
        holder.sales.setText(g.getSales_num());

        return convertView;
    }

    class GoodsItemHolder {
        LinearLayout container;
        ImageView image;
        TextView title;
        TextView price;
        TextView sales;
    }

}
