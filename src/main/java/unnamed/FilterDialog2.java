/*
 * Builds a top-anchored filter panel for a customer list, offering single-choice option groups
 * under three fixed titles. showDialog keeps only beans titled 时间, 客户类型 or 客户状态, then adds a title
 * TextView and a FlowLayout of options for each bean with a non-empty list. Each FlowLayout stores
 * its selected index in its tag, which resetSelection resets to 0 and buildRequest reads to copy
 * the chosen ids into a request. The reset and submit buttons only notify FilterListener; the
 * caller decides whether to call resetSelection, buildRequest or dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.CustomerManageScreenDataBean;
import com.belvalor.ddmp.bean.CustomerManageScreenInfoBean;
import com.belvalor.ddmp.bean.GetMyCustomerReqBean;
import com.belvalor.ddmp.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的客户管理-筛选
 */
public class FilterDialog2 implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private LinearLayout container;
    private FilterListener listener;
    /**
     * Holds only the beans that filterTitles accepted, in their original order, and is rebuilt on
     * every showDialog.
     */
    private List<CustomerManageScreenInfoBean> screenInfos
            = new ArrayList<>();

    /**
     * Creates and configures the dialog but does not display it; show() must follow. y is set as
     * the window's vertical offset from the top.
     */
    public void showDialog(Context context, List<CustomerManageScreenInfoBean> screenInfos,
                           FilterListener listener, int y) {
        this.context = context;
        this.listener = listener;
        this.screenInfos.clear();
        this.screenInfos.addAll(filterTitles(screenInfos));

        dialog = new Dialog(context, 2131755217);
        dialog.setCanceledOnTouchOutside(true);

        View contentView = LayoutInflater.from(context).inflate(2131493166, null);
        initViews(contentView);


        Window window = dialog.getWindow();
        window.setWindowAnimations(2131755536);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = y;
        window.setAttributes(lp);
    }

    private void initViews(View contentView) {
        container = (LinearLayout) contentView.findViewById(R.id.dialog_filter_container);

        // Beans with no options add no views, so every title added here is directly followed by
        // its option group.
        for (CustomerManageScreenInfoBean bean : screenInfos) {
            if (ListUtils.isNullOrEmpty(bean.getList()))
                continue;

            addTitle(bean.getTitle());
            addOptions(ListUtils.extractScreenNames(bean.getList()));
        }

        contentView.findViewById(R.id.dialog_filler_Btn_reset).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_filler_Btn_submit).setOnClickListener(this);
    }

    private void addTitle(String title) {
        TextView textView = new TextView(container.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, toPixels("dp", 15), 0, toPixels("dp", 15));
        textView.setLayoutParams(lp);
        textView.setTextColor(context.getResources().getColor(2131099909));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setText(title);

        container.addView(textView);
    }

    /**
     * Builds one single-choice group. The FlowLayout's tag holds the position of the chosen option
     * within titles.
     */
    private void addOptions(final List<String> titles) {
        final FlowLayout layout = new FlowLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setMargins(5, 5);

        for (final String title : titles) {
            final TextView option = new TextView(context);
            styleOption(option);
            option.setText(title);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSelection(layout);
                    styleSelected(option);
                    // indexOf returns the first match, so if two options share a label, choosing
                    // either stores the index of the first one.
                    layout.setTag(titles.indexOf(title));
                }
            });

            layout.addView(option);
        }

        // Selecting through performClick runs the same listener as a user tap, so the group's tag
        // is set before any read of getSelectedIndex.
        selectChild(layout, 0);

        container.addView(layout);
    }

    private void styleOption(TextView textView) {
        textView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(toPixels("dp", 15),
                toPixels("dp", 8),
                toPixels("dp", 15),
                toPixels("dp", 8));
        textView.setTextColor(0xff666666);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setBackgroundResource(2131230977);
    }

    private void styleSelected(TextView textView) {
        textView.setTextColor(0xffff8c68);

        textView.setBackgroundResource(2131230978);
    }

    /**
     * Restores the unselected style on every TextView child, so only the option styled afterwards
     * looks selected.
     */
    private void clearSelection(FlowLayout layout) {
        int count = layout.getChildCount();

        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            if (!(v instanceof TextView))
                continue;

            styleOption((TextView) v);
            v.setTag(false);
        }
    }

    private void selectChild(FlowLayout layout, int index) {
        int count = layout.getChildCount();
        // An index past the last child falls back to 0: with 3 children and index 5, count - 1 = 2
        // < 5, so child 0 is clicked.
        layout.getChildAt(count - 1 < index ? 0 : index).performClick();
    }

    private int getSelectedIndex(FlowLayout layout) {
        // The unboxing cast works only after selectChild or a tap has stored an Integer in the
        // tag.
        return (int) layout.getTag();
    }

    /**
     * 重置选项
     */
    public void resetSelection() {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = container.getChildAt(i);
            if (!(v instanceof FlowLayout))
                continue;

            selectChild((FlowLayout) v, 0);
        }
    }

    /**
     * Relies on container children alternating title, options, so groups sit at indices 1, 3 and 5
     * and are read as time, status and type. This assumes the filtered beans arrived in that order
     * and that each had options.
     */
    public GetMyCustomerReqBean buildRequest(GetMyCustomerReqBean bean) {
        int timeIndex = getSelectedIndex((FlowLayout) container.getChildAt(1));
        int statusIndex = getSelectedIndex((FlowLayout) container.getChildAt(3));
        int typeIndex = getSelectedIndex((FlowLayout) container.getChildAt(5));


        bean.setDateLimitId("" + ((CustomerManageScreenDataBean) ListUtils.findScreenListByTitle(screenInfos, "时间").get(timeIndex)).getId());
        bean.setStatusId("" + ((CustomerManageScreenDataBean) ListUtils.findScreenListByTitle(screenInfos, "客户状态").get(statusIndex)).getId());
        bean.setTypeId("" + ((CustomerManageScreenDataBean) ListUtils.findScreenListByTitle(screenInfos, "客户类型").get(typeIndex)).getId());


        // An id of "0" is turned into null, so that criterion is left out of the request; for
        // example, choosing an option whose id is 0 clears the date limit.
        if ("0".equals(bean.getDateLimitId()))
            bean.setDateLimitId(null);

        if ("0".equals(bean.getStatusId()))
            bean.setStatusId(null);

        if ("0".equals(bean.getTypeId()))
            bean.setTypeId(null);


        return bean;
    }

    /**
     * Both listener setters use the dialog, so they are valid only after showDialog.
     */
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons only forward to the listener and neither changes the selections or
            // closes the dialog here.
            case R.id.dialog_filler_Btn_reset:
                if (listener != null) {
                    listener.onReset();
                }
                break;
            case R.id.dialog_filler_Btn_submit:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface FilterListener {
        void onReset();

        void onConfirm();
    }

    /**
     * Converts a value in dp or sp to pixels for this context's display metrics and truncates
     * toward zero: 15 dp at density 2.0 gives 30. Any other unit string returns 0.
     */
    private int toPixels(String type, int value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        switch (type) {
            case "dp":
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
            case "sp":
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, metrics);
        }

        return 0;
    }

    /**
     * Keeps beans whose title equals one of the three fixed titles, in input order; beans that
     * repeat a title are all kept.
     */
    private static List<CustomerManageScreenInfoBean> filterTitles(
            List<CustomerManageScreenInfoBean> beans) {
        List<CustomerManageScreenInfoBean> result = new ArrayList<>();

        for (CustomerManageScreenInfoBean bean : beans) {
            if (!("时间".equals(bean.getTitle())
                    || "客户类型".equals(bean.getTitle())
                    || "客户状态".equals(bean.getTitle())))
                continue;

            result.add(bean);
        }

        return result;
    }
}
