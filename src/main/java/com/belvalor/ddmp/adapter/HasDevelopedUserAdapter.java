/*
 * Backs an AdapterView of developed users, where each cell shows an avatar and a name. An optional
 * action cell is added whose icon and label depend on the mode. getCount and getView both read
 * mode, and setMode does not notify the view, so the caller has to refresh the view after changing
 * modes. Each cell keeps its ViewHolder in the view tag so recycled cells skip inflation and
 * binding.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DevelopmentPeople;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;
import unnamed.Logger2;

public class HasDevelopedUserAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DevelopmentPeople> people;
    private LayoutInflater inflater;

    /**
     * MODE_DEFAULT shows every person with no action cell; MODE_MORE and MODE_COLLAPSE bring in
     * the action cell as decided in getView.
     */
    public final int MODE_DEFAULT = 0;
    public final int MODE_MORE = 1;
    public final int MODE_COLLAPSE = 2;

    private int mode = MODE_DEFAULT;

    public HasDevelopedUserAdapter(Context context, ArrayList<DevelopmentPeople> people) {

        this.context = context;
        this.people = people;
        inflater = LayoutInflater.from(context);
    }

    private void bindPeople(ViewHolder viewHolder, DevelopmentPeople people) {

        ImageLoader2.getInstance()
                .loadCircleImage(context, people.getUrl(), viewHolder.photo_iv, R.drawable.personal_photo);

        String name = people.getName();
        // Names longer than 6 characters are cut to 6 and followed by "..."; an 8-character name
        // keeps its first 6 characters.
        if (name.length() > 6) {
            name = name.substring(0, 6) + "...";
        }
        viewHolder.name_tv.setText(name);
    }

    private void bindActionItem(ViewHolder viewHolder) {

        // MODE_DEFAULT never reaches this method, so neither branch needs to cover it.
        if (mode == MODE_MORE) {

            viewHolder.photo_iv.setImageResource(R.drawable.more);
            viewHolder.name_tv.setText("更多");
        } else if (mode == MODE_COLLAPSE) {

            viewHolder.photo_iv.setImageResource(R.drawable.collapse);
            viewHolder.name_tv.setText("收起");
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int getCount() {

        int target = people.size();
        // Only collapse mode adds a slot for the action cell; 5 people give 6 cells. In more mode
        // the count stays people.size().
        return mode == MODE_COLLAPSE ? target + 1 : target;
    }

    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        // A new cell is inflated and tagged only when no recycled view is passed; otherwise the
        // holder is read back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_common_has_developed_user, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Logger2.debug("i:" + i + ",count:" + getCount());

        if (mode == MODE_DEFAULT) {
            bindPeople(viewHolder, people.get(i));
        } else {

            // in "more" mode only the first 23 people are shown before the action item
            int moreLimit = 23;
            int size = people.size();
            // Positions below the limit show people: 23 in more mode, the full list size in
            // collapse mode. In collapse mode with 5 people, i = 5 gets the action cell; in more
            // mode every i from 23 upward gets it.
            if (i < (mode == MODE_MORE ? moreLimit : size)) {
                bindPeople(viewHolder, people.get(i));
            } else {
                bindActionItem(viewHolder);
            }
        }

        return view;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo_iv)
        ImageView photo_iv;
        @BindView(R.id.name_tv)
        TextView name_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            AutoLayoutHelper.getInstance().autoSize(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
