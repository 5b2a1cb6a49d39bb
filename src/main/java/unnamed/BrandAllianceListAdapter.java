/*
 * Shows brand-alliance product rows with an image, a title, a price and a sales line. The sales
 * line is built as a prefix string, then the sales number, then a suffix string. A fresh row is
 * inflated, adjusted by AutoLayoutHelper, and its views are cached in an AllianceItemHolder set as
 * the tag. Recycled rows reuse that holder, and each bind reads the bean at the row's position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.BrandAllianceListBean;

import java.util.ArrayList;

public class BrandAllianceListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BrandAllianceListBean>itemList;

    public BrandAllianceListAdapter(Context context, ArrayList<BrandAllianceListBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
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

        AllianceItemHolder holder = null;

        if(convertView==null){
            convertView = View.inflate(context,R.layout.brand_alliance_goods_list_item,null);
            // adjust runs only on freshly inflated rows, so a row is not rescaled again when it is
            // recycled.
            AutoLayoutHelper.getInstance().adjust(convertView);

            holder = new AllianceItemHolder();
            holder.imageView = (ImageView) convertView.findViewById(2131297609);
            holder.titleText = (TextView) convertView.findViewById(2131299142);
            holder.priceText = (TextView) convertView.findViewById(2131299041);
            holder.marketPriceText = (TextView) convertView.findViewById(R.id.market_price_tv);
            holder.salesText = (TextView) convertView.findViewById(R.id.sale_count_tv);
            holder.shopNameText = (TextView) convertView.findViewById(2131298951);

            convertView.setTag(holder);
        }else{
            holder= (AllianceItemHolder) convertView.getTag();
        }

        BrandAllianceListBean itemBean = itemList.get(position);

        // ImageLoadUtils loads the product image URL into the row's image view.
        ImageLoadUtils.loadImageDefault(context, itemBean.getImg(), holder.imageView);
        holder.titleText.setText(itemBean.getTitle());
        holder.priceText.setText(itemBean.getPrice());
        // For a sales_num of 35, the text is the brand_alliance_sale_count_prefix string, then
        // "35", then the some string, joined with no spaces.
        holder.salesText.setText(context.getResources().getString(R.string.brand_alliance_sale_count_prefix) + itemBean.getSales_num() + context.getResources().getString(R.string.some));

        return convertView;
    }


    /**
     * Caches the six child views found when the row is inflated.
     */
    class AllianceItemHolder{
        ImageView imageView;
        TextView titleText;
        TextView priceText;
        TextView marketPriceText;
        TextView salesText;
        TextView shopNameText;
    }

}
