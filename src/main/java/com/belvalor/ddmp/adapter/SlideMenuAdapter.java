/*
 * Shows SlideMenuData entries as tappable rows made of an icon, the jt_iv image and a name, and
 * highlights one chosen row. The chosen index lives in selectedPosition, which starts at 0.
 * Binding first draws a row from the entry's own selected flag and then forces the highlight when
 * the row's index matches selectedPosition. A tap on any of the three views reports the old index,
 * the tapped index, the icon's screen position and the whole list to the listener, and then moves
 * selectedPosition to the tapped index.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.bean.SlideMenuData;

import java.util.List;

import unnamed.AutoLayoutHelper;

public class SlideMenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    List<SlideMenuData> menuItems;
    /**
     * Index of the highlighted row; it starts at 0, so the first entry is highlighted before any
     * tap.
     */
    private int selectedPosition = 0;
    private boolean enabled = false;

    /**
     * 设置菜单点击事件
     */
    public void setClickListener(OnMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnMenuClickListener clickListener;

    /**
     * lastSelected is the index before the tap, and location holds the x then y screen position of
     * item_iv.
     */
    public interface OnMenuClickListener {
        void onMenuClick(int lastSelected, int currentSelected, int[] location, List<SlideMenuData> menuItems);
    }


    public SlideMenuAdapter(Context context, List<SlideMenuData> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
        this.inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131493446, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SlideMenuData data = menuItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Filled once at bind time and shared by the three click handlers below, so a tap reports
        // where the icon was when the row was bound.
        final int[] location = new int[2];
        (viewHolder).item_iv.getLocationOnScreen(location);
        if (data.isSelected()) {
            viewHolder.item_iv.setImageResource(data.getItemPicSelected());
            viewHolder.jt_iv.setVisibility(View.VISIBLE);
            viewHolder.name_tv.setTextColor(Color.parseColor("#f8efc0"));
        } else {
            viewHolder.item_iv.setImageResource(data.getItemPic());
            viewHolder.jt_iv.setVisibility(View.INVISIBLE);
            viewHolder.name_tv.setTextColor(Color.parseColor("#cf9531"));
        }
        viewHolder.name_tv.setText(data.getItemName());
        // Runs after the flag-based branch, so the selected index gets the selected icon and a
        // visible jt_iv even when its flag is false; the text color stays as that branch set it,
        // e.g. index 0 with a false flag shows the selected icon with the second color.
        if (position == getSelectedPosition()) {
            viewHolder.item_iv.setImageResource(data.getItemPicSelected());
            viewHolder.jt_iv.setVisibility(View.VISIBLE);
            // Setting the flag keeps this entry highlighted by its own flag on later binds; this
            // adapter does not clear it.
            data.setSelected(true);
        }
        viewHolder.name_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setClickListener must run before
                // any tap; the old index is read before it is replaced.
                clickListener.onMenuClick(getSelectedPosition(), position, location, menuItems);
                setSelectedPosition(position);
            }
        });
        viewHolder.item_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListener.onMenuClick(getSelectedPosition(), position, location, menuItems);
                setSelectedPosition(position);
            }
        });
        viewHolder.jt_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onMenuClick(getSelectedPosition(), position, location, menuItems);
                setSelectedPosition(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only and does not notify the adapter, so the highlight moves when rows are
     * bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131298637)
        ImageView item_iv;
        @BindView(2131298638)
        ImageView jt_iv;
        @BindView(2131298639)
        TextView name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoLayoutHelper.getInstance().autoLayout(itemView);
        }


    }


}
