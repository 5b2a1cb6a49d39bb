/*
 * Fills grid cells for goods, each with a square image sized from the screen width, a title, a
 * price with "￥", and a points line. A tap on a cell's click area reports the cell's position to
 * the OnGoodsClickListener given to the constructor. Cells are inflated from one layout and cached
 * in a GoodsHolder. The image size, the image and the click handler are set again on every bind.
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

import com.belvalor.ddmp.bean.ComGoods;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ComGoodsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ComGoods> goodsList;
    private LayoutInflater inflater;

    /**
     * Receives the adapter position of the tapped cell, which the caller can use to index its own
     * goods list.
     */
    public interface OnGoodsClickListener{
        void onItemClicked(int pos);
    }

    private OnGoodsClickListener clickListener;


    public ComGoodsAdapter(Context context, ArrayList<ComGoods> goodsList,OnGoodsClickListener listener) {
        this.context = context;
        this.goodsList = goodsList;
        this.clickListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goodsList.size();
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
        GoodsHolder holder ;
        // The screen width is read on every bind, so the size follows the current display width.
        int width = DisplayUtils.getScreenWidth(context);
        if(view==null){
            view = inflater.inflate(R.layout.tj_goods_gv_model, null);
            holder = new GoodsHolder();
            holder.imageView = (ImageView)view.findViewById(2131297609);
            holder.titleText = (TextView)view.findViewById(2131299142);
            holder.priceText = (TextView)view.findViewById(2131299041);
            holder.integralText = (TextView)view.findViewById(2131298951);
            holder.clickArea = view.findViewById(R.id.click_view);

            view.setTag(holder);
        }else{
            holder = (GoodsHolder)view.getTag();
        }

        // Integer math again multiplies first. On a 1080-pixel-wide screen, 1080 * 3200 / 7500 =
        // 3456000 / 7500 = 460.8, which truncates to 460. Even and odd positions both get a square
        // of this size.
        int imageWidth = width * 3200 / 7500;
        if(position % 2 ==0){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = imageWidth;
            params.height = imageWidth;
            holder.imageView.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = imageWidth;
            params.height = imageWidth;
            holder.imageView.setLayoutParams(params);
        }

        ComGoods goods = goodsList.get(position);
        // Picasso shows default_store_v2 while loading and scales the bitmap to 420 by 420 pixels
        // before placing it in the image view.
        Picasso.with(context).load(goods.getImg()).placeholder(R.mipmap.default_store_v2).resize(420,420).into(holder.imageView);
        holder.titleText.setText(goods.getTitle());
        holder.priceText.setText("￥"+goods.getPrice());
        // The text is the integral string, then the points value, then the integral_m9 string.
        holder.integralText.setText(context.getResources().getString(R.string.integral) + goods.getIntegral()+context.getResources().getString(R.string.integral_m9));

        // A new listener is attached on each bind, so the captured final position always matches
        // the goods now shown in a recycled cell. When no listener was supplied, taps are ignored.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    clickListener.onItemClicked(position);
                }
            }
        });

        return view;
    }

    class GoodsHolder{
        ImageView imageView;
        TextView titleText;
        TextView priceText;
        TextView integralText;
        View clickArea;
    }

}
