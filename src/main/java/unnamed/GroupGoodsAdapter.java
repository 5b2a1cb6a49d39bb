/*
 * Binds a list of goods to rows showing an image, a title, a price after a ¥ sign, a team count
 * and a sales count. A row is inflated once, scaled through AutoLayoutHelper, and its child views
 * are cached in GroupGoodsViewHolder on the view's tag, so later binds only fill in text and the
 * image. The display strings join resource strings from the stored context with the item's values.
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

import com.belvalor.ddmp.bean.GroupGoodsList;

import java.util.ArrayList;

public class GroupGoodsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GroupGoodsList> goods;
    private LayoutInflater inflater;
    public GroupGoodsAdapter(Context context, ArrayList<GroupGoodsList> goods) {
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
        GroupGoodsViewHolder holder;
        if (view == null) {
            holder = new GroupGoodsViewHolder();
            view = inflater.inflate(R.layout.lay_group_buy_goods_list_item, null);
            // Applied once at inflation, before the views are looked up, so recycled rows keep
            // their scaled sizes without applying it again.
            AutoLayoutHelper.getInstance().apply(view);
            holder.image = (ImageView) view.findViewById(R.id.group_goods_image);
            holder.title = (TextView) view.findViewById(R.id.good_name);
            holder.price = (TextView) view.findViewById(R.id.group_buy_price);
            holder.teamNum = (TextView) view.findViewById(R.id.group_buy_team_people);
            holder.salesNum = (TextView) view.findViewById(R.id.group_buy_good_saled);
            holder.badgeLayout = (LinearLayout) view.findViewById(R.id.group_buy_tag);
            view.setTag(holder);
        } else {
            holder = (GroupGoodsViewHolder) view.getTag();
        }
        GroupGoodsList item = goods.get(i);
        holder.title.setText(item.getTitle());
        // The price is appended as returned, with no formatting, so "39.9" shows as ¥39.9.
        holder.price.setText("¥" + item.getTeam_price());
        holder.teamNum.setText(item.getTeam_num() + context.getResources().getString(R.string.group_buy_person));
        // The text is the sale label, then the number, then a unit label, with no spaces added
        // between them.
        holder.salesNum.setText(context.getResources().getString(R.string.group_buy_sale) + item.getSales_num() + context.getResources().getString(R.string.ge));
        ImageLoadUtils.loadImageDefault(context, item.getImg(), holder.image);
        return view;
    }

    /**
     * Plain field holder filled in getView at inflation and stored as the row's tag.
     */
    class GroupGoodsViewHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView teamNum;
        TextView salesNum;
        LinearLayout badgeLayout;
    }
}
