/*
 * Binds a list of BrandAllianceListBean entries to list rows and reuses each inflated row through
 * a holder kept in the view's tag, so the child views are looked up once per row view. Each bind
 * loads the image, sets the title, sets a price prefixed with the yuan sign, and builds a sales
 * line from two string resources around the sales count. It then hides the divider on the last row
 * only.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.BrandAllianceListBean;

import java.util.ArrayList;

public class BrandAllianceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Only the reference is stored, so later changes the caller makes to this list show once the
     * adapter is told to redraw.
     */
    private ArrayList<BrandAllianceListBean> brands;

    public BrandAllianceAdapter(Context context,ArrayList<BrandAllianceListBean> brands) {
        this.context =context;
        this.brands=brands;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the stored list, so an empty list gives no rows.
        return brands.size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandItemHolder holder;
        // A holder is created only when a new view is inflated; a recycled view already carries
        // its holder in the tag.
        if(convertView==null){
            holder = new BrandItemHolder();
            convertView=inflater.inflate(R.layout.item_brand_alliance_list, null);
            holder.image=(ImageView)convertView.findViewById(2131297609);
            holder.title=(TextView)convertView.findViewById(2131299142);
            holder.price=(TextView)convertView.findViewById(R.id.team_price);
            holder.salesText=(TextView)convertView.findViewById(R.id.sales);
            holder.divider=(TextView)convertView.findViewById(R.id.divder);
            // Runs only on newly inflated views, so a recycled row is not adapted a second time.
            AutoLayoutHelper.getInstance().adapt(convertView);
            convertView.setTag(holder);
        }else{
            holder=(BrandItemHolder)convertView.getTag();
        }

        BrandAllianceListBean bean=brands.get(position);
        ImageLoadUtils.loadImageDefault(context,bean.getImg(),holder.image);
        holder.title.setText(bean.getTitle());
        holder.price.setText("¥"+bean.getPrice());
        // The count sits between the two resource strings, for example prefix + "120" + suffix.
        holder.salesText.setText(context.getResources().getString(R.string.sales_count)+bean.getSales_num()+context.getResources().getString(R.string.single));

        // Both branches are needed because rows are recycled: a view that was the last row can
        // come back in mid-list and must show its divider again. With 5 brands, only position 4
        // hides it.
        if(position==brands.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class BrandItemHolder{
        ImageView image;
        TextView title;
        TextView price;
        TextView salesText;
        TextView divider;
    }
}
