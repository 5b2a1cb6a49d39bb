/*
 * Builds one ImageView per image in setAdapter, capped at maxNum, and hands each URL to the image
 * loader. onMeasure picks the column count and cell size from the child count and the fill modes
 * and stores them in fields. onLayout then places the children row by row from those stored
 * values, so layout depends on measure having run first.
 */
package com.belvalor.ddmp.widget.x_gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Up to maxNum images of an XNineGridViewAdapter in rows of three, spacing dp apart, each loaded
 * by the XImageLoader. One image, two and four images are laid out as their fill modes say. A tap
 * on an image goes to the adapter's onImageItemClick with its index.
 */
public class XNineGridView extends ViewGroup {

    private XImageLoader imageLoader;
    private int maxNum = 9;
    private int spacing;
    private X1FillMode x1FillMode = X1FillMode.MATCH_PARENT;
    private X2FillMode x2FillMode = X2FillMode.MODE_11;
    private X4FillMode x4FillMode = X4FillMode.MODE_3X1;
    private XNineGridViewAdapter adapter;
    private int columns;
    private int cellWidth;
    private int cellHeight;

    public XNineGridView(Context context) {
        super(context);
    }

    public XNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XNineGridView imageLoader(XImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public XNineGridView maxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public XNineGridView spacing(int spacing) {
        // Converted from dp to pixels here: 4 at density 3 gives 12 px.
        this.spacing = (int) (spacing * getResources().getDisplayMetrics().density);
        return this;
    }

    public XNineGridView x1FillMode(X1FillMode x1FillMode) {
        this.x1FillMode = x1FillMode;
        return this;
    }

    public XNineGridView x2FillMode(X2FillMode x2FillMode) {
        this.x2FillMode = x2FillMode;
        return this;
    }

    public XNineGridView x4FillMode(X4FillMode x4FillMode) {
        this.x4FillMode = x4FillMode;
        return this;
    }

    /**
     * The image loader is read only here, so it has to be set first. Children are rebuilt on each
     * call, at most maxNum of them.
     */
    public void setAdapter(final XNineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> images = adapter.getImageInfo();
        int count = Math.min(images.size(), maxNum);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter's full list, including any images past maxNum.
                    adapter.onImageItemClick(getContext(), XNineGridView.this, index, adapter.getImageInfo());
                }
            });
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, images.get(i).getImageUrl());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // The default cell is a third of the width after two gaps: width 1000 and spacing 12 give
        // 325.
        int third = (width - spacing * 2) / 3;
        columns = 3;
        cellWidth = third;
        cellHeight = third;
        if (count == 1) {
            ImageInfo info = adapter.getImageInfo().get(0);
            columns = 1;
            // One image fills the width in MATCH_PARENT mode or when its width is unknown;
            // otherwise it keeps its own width, up to the view's. Its height follows the aspect
            // ratio, capped at the width: a 400x800 image in a 1000 px view gives a cell 400 wide
            // and 800 high.
            cellWidth = x1FillMode == X1FillMode.MATCH_PARENT || info.getImageWidth() <= 0
                    ? width : Math.min(width, info.getImageWidth());
            cellHeight = info.getImageWidth() > 0 && info.getImageHeight() > 0
                    ? Math.min(width, cellWidth * info.getImageHeight() / info.getImageWidth()) : cellWidth;
        } else if (count == 2) {
            columns = 2;
            // MODE_11 splits the width into two equal squares, (1000 - 12) / 2 = 494; any other
            // mode keeps the third-size cells in two columns.
            if (x2FillMode == X2FillMode.MODE_11) {
                cellWidth = cellHeight = (width - spacing) / 2;
            }
        } else if (count == 4 && x4FillMode != X4FillMode.MODE_3X1) {
            columns = 2;
            if (x4FillMode == X4FillMode.MODE_2X2_FILL) {
                cellWidth = cellHeight = (width - spacing) / 2;
            }
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // Ceiling division: 7 images in 3 columns make 3 rows, 3 x 325 + 2 x 12 = 999 px high; no
        // images give height 0.
        int rows = (count + columns - 1) / columns;
        int height = rows == 0 ? 0 : rows * cellHeight + (rows - 1) * spacing;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Cells go row by row: with 3 columns, the child at index 4 lands in column 1 of row
            // 1.
            int left = getPaddingLeft() + (i % columns) * (cellWidth + spacing);
            int top = getPaddingTop() + (i / columns) * (cellHeight + spacing);
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
