package com.belvalor.ddmp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A group of tag views laid out in rows; the gaps come from each tag's margins.
 */
public class FlowTagGroup extends FlowLayout {

    public FlowTagGroup(Context context) {
        super(context);
    }

    public FlowTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
