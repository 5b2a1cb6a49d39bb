/*
 * Shows shop services as rows, each with a cover image, a title, a selected mark and two buttons.
 * Taps on the buttons go to the ShopServiceListener given at construction. The cover size is
 * computed once from the screen width and applied when a row is first inflated, so recycled rows
 * keep it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.ShopServiceModelList;

import java.util.ArrayList;

public class ShopServiceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ShopServiceModelList> services;
    /**
     * Receives chat and link taps. It must be non-null by the time a button is tapped.
     */
    private ShopServiceListener listener;
    private int itemWidth;

    public ShopServiceAdapter(Context context, ArrayList<ShopServiceModelList>
            services, ShopServiceListener listener) {
        this.context = context;
        this.services = services;
        this.listener = listener;
        // Half of the screen width minus 40. For example, a width of 1080 gives (1080 - 40) / 2 =
        // 520.
        itemWidth = (DisplayUtils.getScreenWidth(context) - 40) / 2;
    }

    @Override
    public int getCount() {
        return services.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .item_shop_service, null);
            holder.divider = convertView.findViewById(R.id.v_divider);
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id
                    .iv_selected);
            holder.chatButton = (TextView) convertView.findViewById(R.id
                    .btn_chat);
            holder.urlButton = (TextView) convertView.findViewById(R.id
                    .btn_url);
            holder.titleText = (TextView) convertView.findViewById(R.id
                    .tv_title);
            holder.cover.getLayoutParams().width = itemWidth;
            // The height is 1.6 times the width, truncated to an int, so a width of 520 gives 832.
            holder.cover.getLayoutParams().height = (int) (itemWidth * 1.6);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        final ShopServiceModelList item = services.get(position);
        holder.titleText.setText(item.getTitle());

        ImageLoadUtils.loadBitmap(context, holder.cover, item.getImg());

        // Only a selected value of exactly "1" shows the mark. The divider is made visible in both
        // branches.
        if ("1".equals(services.get(position).getSelected())) {
            holder.selectedMark.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Listeners are rebound on every call, so a recycled row reports its current position. The
        // item is read from the list again at tap time.
        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the service's usvopenid together with its row position.
                listener.onChatClick(services.get(position).getUsvopenid(),
                        position);
            }
        });
        holder.urlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the service's url.
                listener.onUrlClick(services.get(position).getUrl());
            }
        });
        return convertView;
    }

    class ItemHolder {
        ImageView cover;
        ImageView selectedMark;
        TextView chatButton;
        TextView urlButton;
        TextView titleText;
        View divider;
    }

    /**
     * Implemented by the owner to react to the two row buttons.
     */
    public interface ShopServiceListener {
        void onUrlClick(String url);

        void onChatClick(String usvopenid, int position);
    }
}
