/*
 * setData replaces all child tags with one TextView per spec value, each wired to select its own
 * index, and leaves none highlighted. showSelected restyles every tag on each selection: the
 * chosen tag gets the selected outline and text color, and the others get the normal ones.
 * setSelectPosition combines that restyling with the listener call.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.bean.GoodsSpeclist;

import java.util.List;

/**
 * The values of one goods spec as a row of tags, exactly one of them selected. Selecting a tag,
 * by tap or by setSelectPosition, reports its index to OnSelectListener.
 */
public class SingleSelectCheckBoxs extends FlowLayout {

    private static final int SELECTED_COLOR = Color.rgb(0xF2, 0x3D, 0x3D);
    private static final int NORMAL_COLOR = Color.rgb(0x66, 0x66, 0x66);

    private OnSelectListener onSelectListener;

    public SingleSelectCheckBoxs(Context context) {
        this(context, null);
    }

    public SingleSelectCheckBoxs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMargins(10, 10);
    }

    public void setData(List<GoodsSpeclist> list) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < list.size(); i++) {
            TextView tag = new TextView(getContext());
            tag.setText(list.get(i).getSpec_value_value());
            // 12 dp at the sides and 5 dp at top and bottom, which is 24 and 10 px at density 2.
            tag.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
            // A final copy of the loop index for the click listener, so each tag reports its own
            // position.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectPosition(position);
                }
            });
            addView(tag);
        }
        // -1 matches no index, so all tags start in the normal style.
        showSelected(-1);
    }

    public void setSelectPosition(int position) {
        showSelected(position);
        // Reports even when the position is already selected or matches no tag; in the latter case
        // all tags turn normal.
        if (onSelectListener != null) {
            onSelectListener.onSelect(position);
        }
    }

    private void showSelected(int position) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tag = (TextView) getChildAt(i);
            int color = i == position ? SELECTED_COLOR : NORMAL_COLOR;
            // Each tag gets its own drawable with a 4 dp corner and a stroke width of density
            // truncated to int: 1 px at 1.5, 3 px at 3.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            background.setStroke((int) density, color);
            tag.setBackground(background);
            tag.setTextColor(color);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {

        void onSelect(int position);
    }
}
