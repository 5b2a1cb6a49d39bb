/*
 * Shows a customer-management timeline in which each bean becomes one of three row forms that
 * share one inflated layout: a date header, a staff follow-up entry, or a customer entry with an
 * action button. getView picks the form, sets the other two GONE and fills the visible one through
 * bindStaffFollowItem or bindCustomerItem. Action-button clicks go to the CustomerActionListener
 * given to setOnClickListener, if one was set. CustomerViewHolder caches the sub-views of all
 * three forms, so a recycled row can switch forms by visibility alone.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.CustomerManageCommListDataBean;

import java.util.List;

public class CustomerManageAdapter2 extends BaseAdapter {

    private List<CustomerManageCommListDataBean> beans;
    private Context context;
    /**
     * May stay null. The click handlers read it at click time, so a listener set after rows are
     * drawn still receives clicks.
     */
    private CustomerActionListener listener;

    public CustomerManageAdapter2(List<CustomerManageCommListDataBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    public void setOnClickListener(CustomerActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(beans);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        CustomerViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(2131493344, viewGroup, false);
            holder = new CustomerViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CustomerViewHolder) view.getTag();
        }

        CustomerManageCommListDataBean bean = beans.get(position);

        // The date check comes first, so a date-only bean is shown as a header whatever its action
        // value.
        if (bean.isOnlyDate()) {
            holder.itemRoot.setVisibility(View.VISIBLE);
            holder.normalItem.setVisibility(View.GONE);
            holder.staffFollowItem.setVisibility(View.GONE);
            holder.dateText.setText(bean.getDate());
        } else {
            // Only the exact action "staff_follow" gets the follow-up form. Any other action, null
            // included, falls through to the customer row.
            if ("staff_follow".equals(bean.getAction())) {

                holder.itemRoot.setVisibility(View.GONE);
                holder.normalItem.setVisibility(View.GONE);
                holder.staffFollowItem.setVisibility(View.VISIBLE);
                bindStaffFollowItem(holder, bean);

            } else {

                holder.itemRoot.setVisibility(View.GONE);
                holder.staffFollowItem.setVisibility(View.GONE);
                holder.normalItem.setVisibility(View.VISIBLE);
                bindCustomerItem(holder, bean, position);
            }
        }

        return view;
    }

    /**
     * A null or empty isCustomer makes the button read 转为客户 and report the bean with its row
     * position. Any non-empty value shows 客户详情 and reports only the bean. A fresh click handler is
     * set on every bind, replacing the one left by the bean this recycled row showed before.
     */
    private void bindCustomerItem(CustomerViewHolder holder, final CustomerManageCommListDataBean bean, final int position) {
        ImageLoader2.getInstance().loadCircleImage(context, bean.getPic(),
                holder.avatar, 2131558922);
        holder.timeText.setText(bean.getCrTime());
        holder.colorInfoText.setText(bean.getColorInfo());

        String isCustomer = bean.getIsCustomer();

        if (TextUtils.isEmpty(isCustomer)) {
            holder.actionButton.setText("转为客户");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (listener != null) {
                        listener.onConvertToCustomer(bean, position);
                    }

                }
            });
        } else {
            holder.actionButton.setText("客户详情");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onViewDetail(bean);
                    }
                }
            });

        }
    }

    /**
     * The avatar here is the logged-in user's own picture, read from AppPrefs, not the bean's. The
     * time and push-record text come from the bean.
     */
    private void bindStaffFollowItem(CustomerViewHolder holder, CustomerManageCommListDataBean bean) {
        ImageLoader2.getInstance().loadCircleImage(context, AppPrefs.getInstance(context).getLoginBean().getDangdang().getPic(),
                holder.staffAvatar, 2131558922);
        holder.staffTimeText.setText(bean.getCrTime());
        holder.pushInfoText.setText(bean.getPushRecordInfo());
    }

    /**
     * Receives action-button clicks from customer rows. onConvertToCustomer also gets the row
     * position, while onViewDetail gets only the bean.
     */
    public interface CustomerActionListener {

        void onViewDetail(CustomerManageCommListDataBean bean);

        void onConvertToCustomer(CustomerManageCommListDataBean bean, int position);
    }


    /**
     * Holds the views of all three row forms, since one layout contains them all and getView only
     * toggles which container is visible.
     */
    class CustomerViewHolder {

        RelativeLayout itemRoot;
        TextView dateText;

        LinearLayout normalItem;
        ImageView avatar;
        TextView timeText;
        TextView colorInfoText;
        TextView actionButton;

        LinearLayout staffFollowItem;
        ImageView staffAvatar;
        TextView staffTimeText;
        TextView pushInfoText;

        CustomerViewHolder(View view) {
            itemRoot =  (RelativeLayout)view.findViewById(2131297520);
            dateText = (TextView)view.findViewById(2131297523);
            normalItem = (LinearLayout)view.findViewById(2131297518);
            avatar = (ImageView) view.findViewById(2131297516);
            timeText = (TextView)view.findViewById(2131297524);
            colorInfoText = (TextView)view.findViewById(2131297521);
            actionButton = (TextView)view.findViewById(2131297526);

            staffFollowItem = (LinearLayout)view.findViewById(2131297519);
            staffAvatar = (ImageView)view.findViewById(2131297517);
            staffTimeText = (TextView)view.findViewById(2131297525);
            pushInfoText = (TextView)view.findViewById(2131297522);
        }
    }

}
