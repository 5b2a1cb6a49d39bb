/*
 * Lists Preferential entries, each drawn with one of two layouts chosen by the entry's type
 * string. Type 1, or a blank type, shows a picture, a title and a three-column grid of goods; any
 * other type shows a title, an action view and a horizontal strip of goods. getView inflates a new
 * view on every call, runs AutoLayoutHelper over it, wraps it in the matching holder and passes it
 * to bindTypeOne or bindTypeTwo. Those methods copy the entry's goods into a new list and build a
 * goods adapter over it. Clicks on goods and on the entry go to the OnPreferentialClickListener,
 * which must be set before any click.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltelio.basetool.library.view.recyclerView.ItemDecoration.DefaultItemDecoration;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;
import com.belvalor.ddmp.adapter.PreferentailGoodListAdapterTwo;
import com.belvalor.ddmp.adapter.PreferentialGoodListAdapterOne;
import com.belvalor.ddmp.bean.GoodBean;
import com.belvalor.ddmp.bean.Preferential;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;

public class PreferentialAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Preferential> preferentials;
    private LayoutInflater inflater;
    private OnPreferentialClickListener listener;

    public PreferentialAdapter(Context context, ArrayList<Preferential> preferentials) {
        this.context = context;
        this.preferentials = preferentials;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return preferentials.size();
    }

    @Override
    public Object getItem(int i) {
        return preferentials.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the positions themselves.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Logger2.debug("position:" + i);
        // Views are inflated anew for every position; the item type picks the layout
        if (getItemViewType(i) == 1) {
            view = inflater.inflate(2131493532, null);
            AutoLayoutHelper.getInstance().adapt(view);
            TypeOneViewHolder holder1 = new TypeOneViewHolder(view);
            final Preferential preferential = preferentials.get(i);
            bindTypeOne(preferential, holder1);
        } else {
            view = inflater.inflate(2131493533, null);
            AutoLayoutHelper.getInstance().adapt(view);
            TypeTwoViewHolder holder2 = new TypeTwoViewHolder(view);
            final Preferential preferential = preferentials.get(i);
            bindTypeTwo(preferential, holder2);
        }
        return view;
    }

    @Override
    public int getItemViewType(int i) {
        final Preferential preferential = preferentials.get(i);
        // A null or empty type counts as 1; otherwise the string is parsed, so "2" gives 2 and a
        // non-numeric string throws NumberFormatException. getView treats every result other than
        // 1 as the second layout.
        return preferential.getType() != null && !preferential.getType().isEmpty() ?
                Integer.parseInt(preferential.getType()) : 1;
    }

    /**
     * Holder for the first layout; goodsList shows the entry's goods as a grid.
     */
    class TypeOneViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView thumbView;
        SwipeMenuRecyclerView goodsList;

        public TypeOneViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(2131298199);
            this.iconView = (ImageView) itemView.findViewById(2131298196);
            this.thumbView = (ImageView) itemView.findViewById(2131296667);
            this.goodsList = (SwipeMenuRecyclerView) itemView.findViewById(2131297233);
        }
    }

    /**
     * Holder for the second layout; actionView reports the entry, and goodsList shows its goods in
     * one scrolling row.
     */
    class TypeTwoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView actionView;
        SwipeMenuRecyclerView goodsList;

        public TypeTwoViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(2131299177);
            this.actionView = (TextView) itemView.findViewById(2131299176);
            this.goodsList = (SwipeMenuRecyclerView) itemView.findViewById(2131299173);
        }
    }

    private void bindTypeOne(final Preferential preferential, TypeOneViewHolder holder) {
        // The entry's picture loads into thumbView, with a placeholder resource.
        ImageLoader2.getInstance().loadWithPlaceholder(context, preferential.getImg(), holder.thumbView, 2131558500);
        holder.titleView.setText(preferential.getName());
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Tapping the icon reports the entry's name and getPtopenid value to the listener.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPreferentialClick(preferential.getName(), preferential.getPtopenid());
            }
        });
        // A three-column grid whose layout manager refuses vertical scrolling, so the goods do not
        // scroll inside the row. For example, 7 goods fill rows of 3, 3 and 1.
        holder.goodsList.setLayoutManager(new GridLayoutManager(context, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
                }
        });
        // The decoration takes a transparent colour and two sizes, 11 and 30, scaled through
        // AutoLayoutHelper. getView inflates a new view on every bind, so each grid receives this
        // decoration once.
        holder.goodsList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.transparent),
                (int) AutoLayoutHelper.getInstance().scale(11.0F), (int) AutoLayoutHelper.getInstance().scale(30.0F)));
        // The goods are copied into a new list, so a null or empty getGoods gives an empty list
        // rather than null; both the adapter and the click handler use this copy.
        final ArrayList<GoodBean> goodList = new ArrayList<>();
        if (preferential.getGoods() != null && preferential.getGoods().size() > 0) {
            goodList.addAll(preferential.getGoods());
        }
        PreferentialGoodListAdapterOne adapter
                = new PreferentialGoodListAdapterOne(context, goodList);
        // The item click listener is attached only when getOriginAdapter returns null, and this
        // check runs before setAdapter is called.
        if (holder.goodsList.getOriginAdapter() == null) {
            holder.goodsList.setSwipeItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // position indexes goodList, the same list the goods adapter was built over.
                    listener.onGoodClick(goodList.get(position));
                }
            });
        }
        holder.goodsList.setAdapter(adapter);

    }

    private void bindTypeTwo(final Preferential preferential, final TypeTwoViewHolder holder) {
        holder.titleView.setText(preferential.getName());
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPreferentialClick(preferential.getName(), preferential.getPtopenid());
            }
        });
        // Sizes 14, scaled through AutoLayoutHelper, and 0, with a transparent colour; each new
        // view receives this decoration once.
        holder.goodsList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(context, R.color.transparent),
                (int)AutoLayoutHelper.getInstance().scale(14.0F), 0));
        // The goods lay out sideways in a single scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.goodsList.setLayoutManager(layoutManager);
        final ArrayList<GoodBean> goodList = new ArrayList<>();
        if (preferential.getGoods() != null && preferential.getGoods().size() > 0) {
            goodList.addAll(preferential.getGoods());
        }
        // Same rule as for the grid: the click listener is attached only while getOriginAdapter
        // returns null, before the adapter is set below.
        if (holder.goodsList.getOriginAdapter() == null) {
            holder.goodsList.setSwipeItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                        listener.onGoodClick(goodList.get(position));
                    }
            });
        }
        PreferentailGoodListAdapterTwo adapter
                = new PreferentailGoodListAdapterTwo(context, goodList);
        holder.goodsList.setAdapter(adapter);
    }

    public void setListener(OnPreferentialClickListener listener) {
        this.listener = listener;
    }

    /**
     * onGoodClick gets the tapped good; onPreferentialClick gets the entry's name and getPtopenid
     * value.
     */
    public interface OnPreferentialClickListener {
        void onGoodClick(GoodBean goodBean);

        void onPreferentialClick(String name, String id);
    }
}
