/*
 * Binds ComGoods entries to grid cells. Each cell shows an image, title, price, a struck-through
 * market price, a sales count and a choose indicator. The image size and left margin are worked
 * out from the screen width on every bind, on a 7500-unit scale. Even and odd positions get
 * different margins. Whether a cell shows as chosen comes only from each entry's is_choose value,
 * so changing the choice means changing the beans and redrawing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ComGoods;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;

public class ComGoodsAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<ComGoods> goods;
    private LayoutInflater inflater;
    private MeGridView grid;

    public ComGoodsAdapter2(MeGridView grid, Context context, ArrayList<ComGoods> goods) {
        this.context = context;
        this.goods = goods;
        this.grid = grid;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goods.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The screen width is read on every bind, so the sizes follow the current width rather
        // than a cached value.
        int sWidth = DisplayUtils.getScreenWidth(context);
        GoodsHolder holder = null;
        if (convertView == null) {
            holder = new GoodsHolder();
            convertView = inflater.inflate(R.layout.item_goods_change, null);
            AutoLayoutHelper.getInstance().apply(convertView);
            holder.image = (ImageView) convertView.findViewById(R.id.item_goods_image);
            holder.check = (ImageView)convertView.findViewById(R.id.item_goods_p);
            holder.title = (TextView) convertView.findViewById(R.id.item_textlist_text);
            holder.price = (TextView) convertView.findViewById(R.id.item_goods_price);
            holder.sales = (TextView) convertView.findViewById(R.id.item_goods_sales);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.item_goods_marketprice);
            convertView.setTag(holder);
        } else {
            holder = (GoodsHolder) convertView.getTag();
        }
        ComGoods com = goods.get(position);
        // Each value is a fraction of the screen width on a 7500 base, multiplied before dividing
        // so integer division loses less. For a 1080-pixel width: width = 3200*1080/7500 = 460.
        // px3 = 360*1080/7500 = 51. px4 = 190*1080/7500 = 27.
        int width = 3200 * sWidth / 7500;
        int px3 = 360 * sWidth / 7500;
        int px4 = 190 * sWidth / 7500;
        // Even positions take left margin px3 and odd positions take px4. The same width is used
        // for both sides, so the image is always square.
        if (position % 2 == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = width;
            layoutParams.height = width;
            layoutParams.setMargins(px3, 0, 0, 0);
            holder.image.setLayoutParams(layoutParams);
        }else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = width;
            layoutParams.height = width;
            layoutParams.setMargins(px4, 0, 0, 0);
            holder.image.setLayoutParams(layoutParams);
        }
        ImageLoadUtils.loadImageDefault(context, com.getImg(), holder.image);
        holder.title.setText(com.getTitle());
        holder.price.setText("¥ " + com.getPrice());
        holder.sales.setText(com.getAgent_num() + context.getResources().getString(R.string.sale_num));
        holder.marketPrice.setText("¥" + com.getMarket_price());
        // The flag is set on every bind, so recycled rows also keep the strike-through on the
        // market price.
        holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Only is_choose equal to 1 shows the checked image; every other value shows the unchecked
        // one.
        if (com.getIs_choose() == 1) {
            holder.check.setImageResource(R.mipmap.order_check_chk);
        } else {
            holder.check.setImageResource(R.mipmap.order_check_rdo);
        }
        return convertView;
    }

    class GoodsHolder {
        ImageView image;
        ImageView check;
        TextView title;
        TextView price;
        TextView sales;
        TextView marketPrice;
    }
}
