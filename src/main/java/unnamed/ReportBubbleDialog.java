/*
 * Pops up a full-screen transparent dialog holding a speech-bubble menu of report actions placed
 * at a given vertical anchor, and reports the text of the tapped entry. create chooses the entries
 * by menu type. show stores the anchors and listener, then builds the dialog, sizes the list and
 * points the bubble's arrow, and displays it. A tap on the backdrop dismisses the menu. Item taps
 * only notify the listener and leave the menu open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xujiaji.happybubble.BubbleLayout;

import java.util.ArrayList;

public class ReportBubbleDialog {

    private ArrayList<String> items = new ArrayList<>();
    private int lookPosition;
    private int anchorY;

    private Context context;
    private Dialog dialog;
    private ListView listView;
    private ReportAdapter adapter;
    private BubbleLayout bubbleLayout;
    private OnReportSelectListener listener;

    /**
     * Type 1 yields one entry and type 2 yields three. Any other value leaves items empty, so the
     * menu has no rows.
     */
    private ReportBubbleDialog(int groupMenuItemType) {
        switch (groupMenuItemType) {
            case 1:
                items.add("投诉");
                break;
            case 2:
                items.add("屏蔽该条信息");
                items.add("屏蔽此人所有信息");
                items.add("投诉");
                break;
        }
    }

    public static ReportBubbleDialog create(int groupMenuItemType) {
        return new ReportBubbleDialog(groupMenuItemType);
    }

    public void show(Context context, OnReportSelectListener listener, int anchorY, int menuAnchorX) {
        this.context = context;
        this.listener = listener;
        // Both anchors must be stored before setupViews runs, because it and setupWidth read them.
        this.lookPosition = menuAnchorX;
        this.anchorY = anchorY;
        dialog = new Dialog(context, R.style.DialogTransparentStyle);
        dialog.setCanceledOnTouchOutside(true);
        final View view = LayoutInflater.from(context).inflate(R.layout.report_menu_layout, null);
        // Taps on the root view, which fills the window around the bubble, close the menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setupViews(view);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        // Top gravity plus y equal to the status bar height shifts the whole window down below the
        // status bar.
        params.y = DisplayUtils.getStatusBarHeight(context);
        window.setAttributes(params);
        show();
    }

    private void setupViews(View view) {
        listView = (ListView) view.findViewById(R.id.report_list);
        bubbleLayout = (BubbleLayout) view.findViewById(R.id.layout_bubble);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
        // Puts the bubble's top 8dp above anchorY. Example at density 2: anchorY 600 gives a top
        // margin of 600 minus 16, which is 584px.
        layoutParams.topMargin = (int) (anchorY - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
        bubbleLayout.setLayoutParams(layoutParams);

        setupWidth();

        adapter = new ReportAdapter(items);
        adapter.setOnItemClickListener(listener);
        listView.setAdapter(adapter);
    }

    /**
     * textSize is in sp and padding in dp; setupWidth uses both to size the list width.
     */
    private final float textSize = 12;
    private final int padding = 15;
    private final int margin = 5;

    /**
     * The list width is the measured width of the longest label plus the padding. The arrow
     * position is that width plus two 8dp spacings minus lookPosition. Example at density 2: a
     * label measuring 200px plus 30px padding gives 230, and the total is 230 + 32 = 262. With
     * lookPosition 100, the arrow sits at 162.
     */
    private void setupWidth() {

        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
        int paddingSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                padding, context.getResources().getDisplayMetrics());
        // Always measures the eight-character label from type 2, the longest entry, so both menu
        // types get the same width.
        int textLength = (int) (paint.measureText("屏蔽此人所有信息") + paddingSpace);
        int textViewWidth = textLength;
        ViewGroup.LayoutParams listLp = listView.getLayoutParams();
        listLp.width = textViewWidth;
        // getLayoutParams returns the same object edited above, so this applies the new width.
        listView.setLayoutParams(listView.getLayoutParams());

        int total = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics()) * 2 + textViewWidth;
        int finalShowX = total - lookPosition;
        bubbleLayout.setLookPosition(finalShowX);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    class ReportAdapter extends BaseAdapter {
        private ArrayList<String> items;
        private OnReportSelectListener listener;

        ReportAdapter(ArrayList<String> items) {
            this.items = items;
        }

        void setOnItemClickListener(OnReportSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            // ListUtils.safeSize supplies the row count of items, the list created in the
            // constructor.
            return ListUtils.safeSize(items);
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
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_menu_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.textView.setText(items.get(position));

            // The last row hides its divider with INVISIBLE rather than GONE, so it keeps the same
            // height as the other rows.
            if (position == items.size() - 1) {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

            // The click listener is set on every bind because recycled rows must capture their
            // current position; each bind replaces the previous listener.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the label text rather than the index, so callers match on the
                        // displayed string.
                        listener.onSelect(items.get(position));
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            View itemView;
            TextView textView;
            View divider;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                textView = (TextView) itemView.findViewById(R.id.menu_item_text);
                divider = itemView.findViewById(R.id.menu_divider);
            }
        }
    }

    public interface OnReportSelectListener {
        void onSelect(String text);
    }
}
