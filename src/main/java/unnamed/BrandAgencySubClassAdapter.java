/*
 * Lists subclasses, each with a square icon sized in proportion to the screen width and a name
 * below or beside it. Rows are inflated once, adjusted by AutoLayoutHelper and cached in a
 * SubClassHolder. The icon size and the image are applied again on every bind, so recycled rows
 * always get the current size and picture.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.BrandAgencySearchSubClass;

import java.util.ArrayList;

public class BrandAgencySubClassAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BrandAgencySearchSubClass> subClassList;

    public BrandAgencySubClassAdapter(Context context, ArrayList<BrandAgencySearchSubClass> subClassList) {
        this.context = context;
        this.subClassList = subClassList;
    }

    @Override
    public int getCount() {
        return subClassList.size();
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

        SubClassHolder holder;

        if(convertView == null){
            convertView = View.inflate(context, R.layout.brand_agency_search_sub_class_list_item,null);

            AutoLayoutHelper.getInstance().adjust(convertView);

            holder = new SubClassHolder();
            holder.iconView = (ImageView) convertView.findViewById(2131297609);
            holder.nameText = (TextView) convertView.findViewById(2131299003);

            convertView.setTag(holder);
        }else{
            holder= (SubClassHolder) convertView.getTag();
        }
        //设置imageview尺寸
        int width = 140 * DisplayUtils.getScreenWidth(context) / 750;
        // Integer arithmetic multiplies before it divides. On a 1080-pixel-wide screen, 140 * 1080
        // / 750 = 151200 / 750, which truncates to 201. Dividing first would give 1080 / 750 = 1
        // and a size of 140. These fresh params replace any width, height or margins given to the
        // icon in the layout file.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width;
        params.height= width;
        holder.iconView.setLayoutParams(params);

        // ImageLoadUtils fetches the subclass image URL into the icon with its default settings.
        ImageLoadUtils.loadImageDefault(context,subClassList.get(position).getImg(),holder.iconView);
        holder.nameText.setText(subClassList.get(position).getName());

        return convertView;
    }

    /**
     * Holds the icon and name views looked up once per inflated row.
     */
    class SubClassHolder{
        ImageView iconView;
        TextView nameText;
    }

}
