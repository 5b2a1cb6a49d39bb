/*
 * Shows search results as rows with a cover image, a company name and a goods count followed by a
 * unit string. The first occurrence of the search keyword in the name is coloured red. The keyword
 * is fixed when the adapter is built, so highlighting a different term needs a new adapter. Cover
 * images are loaded from a URL through Universal Image Loader with options from
 * ImageLoaderManager, or a bundled image is shown when no URL is set.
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

import com.belvalor.ddmp.bean.BrandAgencyGoodsBean;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BrandAgencyGoodsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BrandAgencyGoodsBean> goodsList;
    /**
     * Final and without a setter, so every row is highlighted against the same term.
     */
    private final String keyword;

    public BrandAgencyGoodsAdapter(Context context, ArrayList<BrandAgencyGoodsBean> goodsList, String keyword) {
        this.context = context;
        this.goodsList = goodsList;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return goodsList.size();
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

        GoodsHolder holder = null;

        if(convertView == null){
            convertView = View.inflate(context, R.layout.brand_agency_search_list_item, null);
            holder = new GoodsHolder();
            holder.coverView = (ImageView) convertView.findViewById(2131297609);
            holder.companyNameText = (TextView) convertView.findViewById(2131299142);
            holder.goodsCountText = (TextView) convertView.findViewById(2131299012);
            convertView.setTag(holder);
        }else{
            holder= (GoodsHolder) convertView.getTag();
        }

        BrandAgencyGoodsBean goodsBean = goodsList.get(position);

        // When the keyword is null, the company name is shown without colour.
        holder.companyNameText.setText(goodsBean.getCompany_name());
        // indexOf finds only the first match. For the name "ABC Trading" and the keyword "Trad",
        // index is 4 and the red span covers characters 4 to 7, ending before 8. A name without
        // the keyword gives -1, so no span is set and the name stays plain. An empty keyword gives
        // index 0 and a zero-length span, so nothing is coloured.
        if(keyword != null){

            int index = goodsBean.getCompany_name().indexOf(keyword);

            holder.companyNameText.setText(goodsBean.getCompany_name());
            //创建一个 SpannableStringBuilder对象，可以对字符串指定的位置设置不同的颜色、字体大小等操作
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(holder.companyNameText.getText().toString());
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.RED);
            //设置指定位置的文字颜色
            if(index >= 0){
                spannableBuilder.setSpan(textSpan, index,index + keyword.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.companyNameText.setText(spannableBuilder);
        }

        // Only a null image falls back to R.mipmap.cai_shen_ye. Any non-null string, even an empty
        // one, goes to the loader.
        if(goodsBean.getImg() != null){
            ImageLoader.getInstance().displayImage(goodsBean.getImg(),holder.coverView, ImageLoaderManager.getInstance().buildDisplayOptions());
        }else{
            holder.coverView.setImageResource(R.mipmap.cai_shen_ye);
        }

        // Concatenation places the count directly before the unit_some string.
        holder.goodsCountText.setText(goodsBean.getGoods_num() + context.getResources().getString(R.string.unit_some));

        return convertView;
    }

    class GoodsHolder{
        ImageView coverView;
        TextView companyNameText;
        TextView goodsCountText;
    }

}
