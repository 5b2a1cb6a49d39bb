/*
 * Shows package cards whose look depends on a string state of "1", "2" or "3": each state sets the
 * status text, a background drawable and which of the action and sentence lines appear. Every card
 * also loads its image with Universal Image Loader and shows a selection mark when the item
 * reports itself selected. getItem returns the list entry and getItemId its position, so a click
 * handler can reach the package behind a row.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.ValuesPackage;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 价值包adapter
 */
public class ValuesPackageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ValuesPackage> values;
    private LayoutInflater inflater;
    private int mode;

    public ValuesPackageAdapter(Context context, ArrayList<ValuesPackage> values, int mode) {
        this.context = context;
        this.values = values;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // values must not be null, since its size is read directly.
        return values.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the entry held in the list, so a caller reads the same object that getView
        // draws.
        return values.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ValuesPackageViewHolder holder;
        if (view == null) {
            holder = new ValuesPackageViewHolder();
            // Inflated with no parent, so the layout_ attributes on the layout's root are not
            // applied.
            view = inflater.inflate(R.layout.lay_me_valuespackage_adapter, null);
            holder.frame = (FrameLayout) view.findViewById(R.id.values_frame);
            holder.background = (RelativeLayout) view.findViewById(R.id.values_background);
            holder.statusText = (TextView) view.findViewById(R.id.values_status);
            holder.actionText = (TextView) view.findViewById(R.id.values_action);
            // Keeps the action text's colors from the layout, captured once per row, so state "1"
            // can restore them after the row was tinted by state "3".
            holder.actionColors = holder.actionText.getTextColors();
            holder.sentenceText = (TextView) view.findViewById(R.id.values_sentence);
            holder.selectMark = (RelativeLayout) view.findViewById(R.id.values_mark_layout);
            holder.image = (ImageView) view.findViewById(R.id.iv_address_item_select_status);
            view.setTag(holder);
        } else {
            holder = (ValuesPackageViewHolder) view.getTag();
        }
        ValuesPackage value = values.get(i);
        String state = value.getState();
        // state must not be null, since equals is called on it; "1", "2" and "3" each set their
        // own text, background and line visibility.
        if (state.equals("1")) {
            holder.statusText.setText("未激活");
            holder.background.setBackgroundResource(R.drawable.values_gray);
            holder.actionText.setVisibility(View.VISIBLE);
            holder.actionText.setTextColor(holder.actionColors);
            holder.actionText.setText("可转赠");
            // In states "1" and "2" the sentence has its own line; in state "3" it moves into the
            // action text instead.
            holder.sentenceText.setVisibility(View.VISIBLE);
            holder.sentenceText.setText(value.getSentence());
        } else if (state.equals("2")) {
            holder.statusText.setText("已激活");
            holder.background.setBackgroundResource(R.drawable.values_gold);
            // The action text hides only in state "2", and state "1" shows it again when the row
            // is reused.
            holder.actionText.setVisibility(View.GONE);
            holder.sentenceText.setVisibility(View.VISIBLE);
            holder.sentenceText.setText(value.getSentence());
        } else if (state.equals("3")) {
            holder.statusText.setText("已转赠");
            holder.background.setBackgroundResource(R.drawable.values_disable);
            holder.sentenceText.setVisibility(View.GONE);
            holder.actionText.setVisibility(View.VISIBLE);
            holder.actionText.setText(value.getSentence());
            // This fixed color is why state "1" resets the color from actionColors instead of
            // keeping what a reused row had.
            holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.transparent_white_100));
        }
        ImageLoader.getInstance().displayImage(value.getImg(), holder.image);
        // Both branches set visibility because the row may be reused from a selected item.
        if (value.isSelected()) {
            holder.selectMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectMark.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Field holder built only inside this adapter, filled at inflation and stored as the row's
     * tag.
     */
    class ValuesPackageViewHolder {
        FrameLayout frame;
        RelativeLayout background;
        TextView statusText;
        TextView actionText;
        ColorStateList actionColors;
        TextView sentenceText;
        ImageView image;
        RelativeLayout selectMark;

        private ValuesPackageViewHolder() {}
    }
}
