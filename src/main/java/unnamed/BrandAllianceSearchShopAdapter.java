/*
 * Shows shop search results in the same row layout as the agency goods search. Each row has a
 * logo, a shop name with the first keyword match coloured red, and a goods count followed by a
 * unit string. Child views are cached in a ShopHolder on inflation. Logos load through Universal
 * Image Loader with options from ImageLoaderManager, and a bundled image is used when the logo
 * string is empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.BrandAllianceSearchShopBean;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BrandAllianceSearchShopAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BrandAllianceSearchShopBean> shopList;
    private String keyword;

    public BrandAllianceSearchShopAdapter(Context context, ArrayList<BrandAllianceSearchShopBean> shopList, String keyword) {
        this.context = context;
        this.shopList = shopList;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return shopList.size();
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

        ShopHolder holder = null;

        if(convertView == null){
            convertView = View.inflate(context, R.layout.brand_agency_search_list_item, null);
            holder = new ShopHolder();
            holder.logoView = (ImageView) convertView.findViewById(2131297609);
            holder.nameText = (TextView) convertView.findViewById(2131299142);
            holder.goodsCountText = (TextView) convertView.findViewById(2131299012);
            convertView.setTag(holder);
        }else{
            holder= (ShopHolder) convertView.getTag();
        }

        BrandAllianceSearchShopBean shopBean = shopList.get(position);

        if(keyword != null){

            // For the name "Green Farm Shop" and the keyword "Farm", index is 6 and the span
            // covers characters 6 to 9. A name that does not contain the keyword gives -1 and is
            // shown plain.
            int index = shopBean.getName().indexOf(keyword);

            holder.nameText.setText(shopBean.getName());
            //创建一个 SpannableStringBuilder对象，可以对字符串指定的位置设置不同的颜色、字体大小等操作
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(holder.nameText.getText().toString());
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.RED);
            //设置指定位置的文字颜色
            if(index >= 0){
                spannableBuilder.setSpan(textSpan, index,index + keyword.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.nameText.setText(spannableBuilder);
        }

        // Only an exactly empty logo string selects R.mipmap.nongfu. A string of spaces still goes
        // to the loader. The check calls equals on the returned value, so the getter has to return
        // non-null.
        if(!shopBean.getLogo().equals("")){
            ImageLoader.getInstance().displayImage(shopBean.getLogo(),holder.logoView, ImageLoaderManager.getInstance().buildDisplayOptions());
        }else{
            holder.logoView.setImageResource(R.mipmap.nongfu);
        }

        // The goods count is followed directly by the unit_some string.
        holder.goodsCountText.setText(shopBean.getCount_goods() + context.getResources().getString(R.string.unit_some));

        return convertView;
    }

    class ShopHolder{
        ImageView logoView;
        TextView nameText;
        TextView goodsCountText;
    }

}
