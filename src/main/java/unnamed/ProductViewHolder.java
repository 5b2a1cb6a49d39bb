/*
 * Holds the four TextViews of a product row for a RecyclerView, looking each one up once when the
 * holder is created so binding code can set them directly.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ProductViewHolder extends RecyclerView.ViewHolder{

    public TextView titleView;
    public TextView subtitleView;
    public TextView badgeView;
    public TextView priceView;

    public ProductViewHolder(View itemView) {
        super(itemView);

        titleView=(TextView)itemView.findViewById(R.id.title);
        subtitleView=(TextView)itemView.findViewById(R.id.sub_title);
        badgeView=(TextView)itemView.findViewById(2131298070);
        priceView=(TextView)itemView.findViewById(R.id.price);
    }
}
