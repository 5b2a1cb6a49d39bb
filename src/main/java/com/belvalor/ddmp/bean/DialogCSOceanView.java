/*
 * Builds a tag-picker panel inside a given root view and reads the user's picks back out. For each
 * data group that has entries it adds a title and a FlowLayout of single-choice tags. It then adds
 * a row of user-added custom tags that ends in an add chip. initUI must run before any other call,
 * because it looks up ll_autoLineTags, which every later lookup and rebuild uses; a second initUI
 * call resets the panel instead of rebuilding it. Selection state lives on each tag TextView under
 * the R.id.id_stu_position key, and getSelectedReqBean reads it back by matching each FlowLayout's
 * tag to a group title.
 */
package com.belvalor.ddmp.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.widget.FlowLayout;
import com.belvalor.ddmp.widget.MaxHeightScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomerManageUtils;
import unnamed.ListUtils;
import unnamed.DisplayUtils;

public class DialogCSOceanView implements View.OnClickListener {
    /**
     * Used in three places: as the add chip's label, as the last entry of customTagList, and as
     * the tag on the custom FlowLayout so resetAllDefault can tell that row apart from the choice
     * groups.
     */
    private static final String TAG_ADD = "+添加标签";
    private View rootView;
    private Context context;
    /**
     * Set at the end of the first initUI; every later initUI call takes the reset path instead of
     * adding views again.
     */
    private boolean isInit = false;
    /**
     * Holds a reordered copy of the constructor's list (see reverseList), so later changes to the
     * caller's list are not seen here.
     */
    private List<CustomerManageFollowDataBean> dataList = new ArrayList<>();
    private OnClickListener onClickListener;
    private OnAddTagListener onAddTagListener;
    private FlowLayout customTagLayout;
    /**
     * The code here keeps TAG_ADD as the last entry; user tags sit before it in the order they
     * were added.
     */
    private List<String> customTagList = new ArrayList<>();

    // Layout for all of the flow layouts
    private LinearLayout ll_autoLineTags;

    /**
     * Seeds customTagList with TAG_ADD so the add chip is drawn even before any custom tag exists;
     * no views are built until initUI.
     */
    public DialogCSOceanView(View rootView, List<CustomerManageFollowDataBean> dataList, OnClickListener listener) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        this.dataList.clear();
        this.dataList.addAll(reverseList(dataList));
        this.onClickListener = listener;

        this.customTagList.add(TAG_ADD);
    }

    public void setOnAddTagListener(OnAddTagListener onAddTagListener) {
        this.onAddTagListener = onAddTagListener;
    }

    /**
     * Requires initUI first, since getSelected walks ll_autoLineTags. Each of type, ratio and
     * status is set only when its group list is non-empty and a chip in that group is selected;
     * otherwise the bean keeps its default for that field.
     */
    public FollowSaveReqBean getSelectedReqBean() {
        FollowSaveReqBean bean = new FollowSaveReqBean();

        List<CustomerManageFollowListBean> typeList = CustomerManageUtils.getFollowListByTitle(dataList, "客户类型");
        List<CustomerManageFollowListBean> rationList = CustomerManageUtils.getFollowListByTitle(dataList, "预计成交率");
        List<CustomerManageFollowListBean> statusList = CustomerManageUtils.getFollowListByTitle(dataList, "客户状态");

        int typePosition = getSelected("客户类型");
        int rationPosition = getSelected("预计成交率");
        int statusPosition = getSelected("客户状态");

        if (!ListUtils.isNullOrEmpty(typeList) && typePosition != -1) {
            // The position is a child index within the group's FlowLayout, used directly as an
            // index into typeList. For example, if the second chip is selected, typePosition is 1
            // and typeList.get(1).getValue() becomes the type string.
            bean.setType(typeList.get(typePosition).getValue() + "");
        }

        if (!ListUtils.isNullOrEmpty(rationList) && rationPosition != -1) {
            bean.setRatio(rationList.get(rationPosition).getValue() + "");
        }

        if (!ListUtils.isNullOrEmpty(statusList) && statusPosition != -1) {
            bean.setStatus(statusList.get(statusPosition).getValue() + "");
        }

        String tags = getSelectedCustomTag();
        // An empty join, which happens when customTagList holds only TAG_ADD, is sent as null
        // rather than as an empty string.
        bean.setTags(TextUtils.isEmpty(tags) ? null : tags);

        return bean;
    }

    /**
     * Returns the live list, including the trailing TAG_ADD entry, so changes made by the caller
     * affect what initCustomTag draws next.
     */
    public List<String> getCustomTagList() {
        return customTagList;
    }

    /**
     * Joins every entry except the last one, which is the add marker, and puts a comma after each.
     * For example, ["a","b",TAG_ADD] gives "a,b,".
     */
    private String getSelectedCustomTag() {
        StringBuilder builder = new StringBuilder();

        int size = customTagList.size();
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                continue;
            }

            String tag = customTagList.get(i);
            builder.append(tag);
            builder.append(",");
        }

        return builder.toString();
    }

    /**
     * Inserts each tag just before the last index, keeping their order. For example, [TAG_ADD]
     * plus ["a","b"] becomes ["a","b",TAG_ADD]. Duplicates are not filtered out. A null or empty
     * input returns without a rebuild. Otherwise the custom row is redrawn, which needs
     * ll_autoLineTags from initUI.
     */
    public void addCustomTag(List<String> selectedTag) {
        if (ListUtils.isNullOrEmpty(selectedTag)) {
            return;
        }

        for (String tag : selectedTag) {
            customTagList.add(customTagList.size() - 1, tag);
        }

        initCustomTag();
    }

    public void initUI() {
        // Reset path: drops all custom tags, reselects the first chip in every group and redraws
        // the custom row, reusing the group views already built.
        if (isInit) {
            customTagList.clear();
            customTagList.add(TAG_ADD);

            resetAllDefault();
            initCustomTag();
            return;
        }

        MaxHeightScrollView scrollView = (MaxHeightScrollView) rootView.findViewById(R.id.scroll_view);
        // Caps the scroll area at this fixed fraction of the screen height.
        scrollView.setMaxHeight((int) (DisplayUtils.getScreenHeight(context) * 0.6008010680907877));

        ll_autoLineTags = (LinearLayout) rootView.findViewById(R.id.ll_autoLineTags);

        // Groups with a null or empty list get neither a title nor a FlowLayout, so getSelected
        // later returns -1 for their title.
        for (CustomerManageFollowDataBean dataBean : dataList) {
            if (ListUtils.isNullOrEmpty(dataBean.getList())) {
                continue;
            }

            initTitle(dataBean.getTitle());
            initFlowLayout(CustomerManageUtils.getFollowTexts(dataBean.getList()), dataBean.getTitle());
        }

        initTitle("添加自定义标签");
        initCustomTag();

        //按钮初始化
        rootView.findViewById(R.id.id_customer_close_btn).setOnClickListener(this);
        rootView.findViewById(R.id.id_customer_confirm_btn).setOnClickListener(this);

        isInit = true;
    }



    /**
     * 初始化自定义标签布局
     */
    private void initCustomTag() {
        // The custom FlowLayout is created once; later calls clear it and refill it from
        // customTagList, so the list is the only source of truth for this row.
        if (customTagLayout == null) {
            customTagLayout = new FlowLayout(context);
            customTagLayout.setTag(TAG_ADD);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            customTagLayout.setLayoutParams(params);
            customTagLayout.setMargins(5, 10);
        } else {
            customTagLayout.removeAllViews();
        }

        int count = customTagList.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty(customTagList.get(i))) {
                continue;
            }

            // The last list entry becomes the add chip and every earlier entry becomes a removable
            // chip; empty entries are skipped at any position.
            if (i == count - 1) {
                addDefaultCustomTag(context);
            } else {
                addAddedCustomTag(context, customTagList.get(i));
            }
        }

        // Attaches the row only when it is not already a child, so repeated rebuilds do not add it
        // twice.
        int index = ll_autoLineTags.indexOfChild(customTagLayout);
        if (index == -1) {
            ll_autoLineTags.addView(customTagLayout);
        }
    }


    /**
     * The title view gets no plain tag, so both getSelected and resetAllDefault skip it. Its 15dp
     * margin is converted to pixels for the current display.
     */
    private void initTitle(String title) {
        TextView textView = new TextView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        params.setMargins(0, padding, 0, padding);
        textView.setLayoutParams(params);

        textView.setTextColor(context.getResources().getColor(R.color.colortextdark));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setText(title);

        ll_autoLineTags.addView(textView);
    }

    /**
     * The FlowLayout's tag is the group title, which is the key getSelected matches against. Each
     * chip's click first clears the whole group and then marks itself, so at most one chip per
     * group holds a true flag.
     */
    private void initFlowLayout(final List<String> textList, String tag) {
        final FlowLayout flowLayout = new FlowLayout(context);
        flowLayout.setTag(tag);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        flowLayout.setLayoutParams(params);
        flowLayout.setMargins(5, 10);

        for (String text : textList) {
            // Skipped empty texts produce no child, so later chips have a smaller child index than
            // their position in textList.
            if (TextUtils.isEmpty(text)) {
                continue;
            }

            final TextView tv = new TextView(flowLayout.getContext());
            tv.setText(text);

            setDefaultTag(tv);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetDefault(flowLayout);
                    setSelectedTag(tv);
                }
            });

            flowLayout.addView(tv);
        }

        // Preselects the first chip by simulating a click, so every non-empty group starts at
        // position 0.
        setDefaultSelected(flowLayout, 0);

        ll_autoLineTags.addView(flowLayout);
    }

    private void resetAllDefault() {
        int count = ll_autoLineTags.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = ll_autoLineTags.getChildAt(i);
            // A null tag marks a title and TAG_ADD marks the custom row; every other child is
            // assumed to be a choice-group FlowLayout and is cast to one below.
            if (child.getTag() == null || TAG_ADD.equals(child.getTag())) {
                continue;
            }

            setDefaultSelected((FlowLayout) child, 0);
        }
    }

    private void setDefaultTag(TextView textView) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        int paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());

        textView.setPadding(padding, paddingV, padding, paddingV);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setBackgroundResource(R.drawable.id_selector_filter_tag_bg);
        textView.setTextColor(0xff666666);
    }

    /**
     * The boolean tag is what getSelected reads; the background and text color only change how the
     * chip looks.
     */
    private void setSelectedTag(TextView textView) {
        textView.setTag(R.id.id_stu_position, true);

        textView.setBackgroundResource(R.drawable.id_country_selected_tag_bg);
        textView.setTextColor(0xffff8c68);
    }

    /**
     * Clears the flag on every chip in the group and restores the default style; each child is
     * cast to TextView.
     */
    private void resetDefault(FlowLayout flowLayout) {
        int count = flowLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) flowLayout.getChildAt(i);
            textView.setTag(R.id.id_stu_position, false);

            setDefaultTag(textView);
        }
    }

    /**
     * 设置默认选择第index个
     *
     * @param index
     */
    private void setDefaultSelected(FlowLayout parent, int index) {
        // Clicks only when the index exists. For an empty group the check is 0 - 1 >= 0, which is
        // false, so nothing is selected and getSelected gives -1.
        if (parent.getChildCount() - 1 >= index) {
            parent.getChildAt(index).performClick();
        }
    }

    /**
     * 通过title获取当前选择的position
     *
     * @param title
     * @return
     */
    private int getSelected(String title) {
        // Finds the FlowLayout tagged with title and returns the index of its first chip whose
        // flag is true. It returns -1 when no group has that title or no chip is flagged; chips
        // never touched have a null flag and are skipped.
        int count = ll_autoLineTags.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = ll_autoLineTags.getChildAt(i);
            if (child.getTag() == null) {
                continue;
            }

            if (!title.equals(child.getTag())) {
                continue;
            }

            FlowLayout flowLayout = (FlowLayout) child;
            int childCount = flowLayout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View childChild = flowLayout.getChildAt(j);
                if (childChild.getTag(R.id.id_stu_position) == null) {
                    continue;
                }

                if ((boolean) childChild.getTag(R.id.id_stu_position)) {
                    return flowLayout.indexOfChild(childChild);
                }
            }
        }

        return -1;
    }

    /**
     * Clicking this chip only notifies onAddTagListener; customTagList stays unchanged until
     * addCustomTag is called.
     */
    private void addDefaultCustomTag(Context context) {
        final TextView tag = new TextView(context);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        int paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        tag.setPadding(padding, paddingV, padding, paddingV);

        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tag.setBackgroundResource(R.drawable.id_shape_customer_ocean_add_tag);
        tag.setTextColor(0xffffffff);

        tag.setText(TAG_ADD);

        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddTagListener != null) {
                    onAddTagListener.onAddTag();
                }
            }
        });

        customTagLayout.addView(tag);
    }

    private void addAddedCustomTag(Context context, final String tag) {
        final View tagView = View.inflate(context, R.layout.id_layout_custom_tag_item, null);
        TextView tagText = (TextView) tagView.findViewById(R.id.id_custom_text);
        final ImageView iv_delete = (ImageView) tagView.findViewById((R.id.id_delete_icon));
        // Runs after layout so the measured widths are known. It pins the delete icon 10 pixels in
        // from the chip's right edge and 20 pixels down. These values are raw pixels, not dp.
        tagView.post(new Runnable() {
            @Override
            public void run() {
                int mDeleteWidth = iv_delete.getMeasuredWidth();
                iv_delete.setX(tagView.getMeasuredWidth() - mDeleteWidth - 10 /*位移量*/);
                iv_delete.setY(20);
            }
        });
        tagText.setText(tag);

        // A click anywhere on the chip removes the tag by its text and then redraws the whole row.
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeTag(tag);
                initCustomTag();
            }
        });

        customTagLayout.addView(tagView);
    }

    /**
     * Removes only the first entry equal to tag and returns at once, so the stale count is never
     * used after the removal. With no match, the list is left as it was.
     */
    private void removeTag(String tag) {
        int count = customTagList.size();
        for (int i = 0; i < count; i++) {
            if (!tag.equals(customTagList.get(i))) {
                continue;
            }

            customTagList.remove(i);
            return;
        }
    }

    /**
     * 列表至少有3项时，交换第2项和第3项的位置
     *
     * @param dataList
     * @return
     */
    private List<CustomerManageFollowDataBean> reverseList(List<CustomerManageFollowDataBean> dataList) {
        // With at least three items, only positions 1 and 2 trade places. For example, [A,B,C,D]
        // becomes [A,C,B,D]. With fewer items the order is kept as it is.
        List<CustomerManageFollowDataBean> temp = new ArrayList<>();
        if (ListUtils.safeSize(dataList) >= 3) {
            for (int i = 0; i < dataList.size(); i++) {
                if (i == 1) {
                    temp.add(dataList.get(2));
                } else if (i == 2) {
                    temp.add(dataList.get(1));
                } else {
                    temp.add(dataList.get(i));
                }

            }
        } else {
            temp.addAll(dataList);
        }

        return temp;
    }

    @Override
    public void onClick(View v) {
        // Routes the close and confirm button clicks, wired in initUI, to onClickListener; any
        // other view id is ignored.
        switch (v.getId()) {
            case R.id.id_customer_close_btn:
                if (onClickListener != null) {
                    onClickListener.onClose();
                }

                break;
            case R.id.id_customer_confirm_btn:
                if (onClickListener != null) {
                    onClickListener.onConfirm();
                }

                break;
        }
    }

    /**
     * Callback for the panel's close and confirm buttons; either call is skipped when no listener
     * is set.
     */
    public interface OnClickListener {
        void onClose();

        void onConfirm();
    }

    /**
     * Called when the add chip is tapped; feeding the chosen tags back through addCustomTag adds
     * them to the row.
     */
    public interface OnAddTagListener {
        void onAddTag();
    }
}
