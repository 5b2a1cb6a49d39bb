/*
 * Lists customers with avatar, name, position, company, type and ratio, plus two action areas that
 * report taps to an optional SendCallListener. The call area appears only for customers whose
 * phone status is "1", and it passes that customer's mobile number. The send area is bound on
 * every row and calls onCall with no arguments. Both listeners are rebuilt on each bind, so a
 * recycled row always acts on the customer it currently shows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.CustomerManageListDataBean;

import java.util.List;

public class CustomerManageAdapter extends BaseAdapter {
    private List<CustomerManageListDataBean> customers;

    public CustomerManageAdapter(List<CustomerManageListDataBean> customers){
        this.customers = customers;
    }

    /**
     * May stay null, since every click checks it and does nothing without a listener. Clicks read
     * the field when they fire, so a listener set after the rows are drawn still receives them.
     */
    private SendCallListener sendCallListener;

    public void setOnSendCallListener(SendCallListener listener) {
        sendCallListener = listener;
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(customers);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerManageViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_manage_list_item,parent,false);
            viewHolder = new CustomerManageViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomerManageViewHolder) convertView.getTag();
        }

        // Final so the click listeners below capture this row's customer rather than whatever the
        // view showed before recycling.
        final CustomerManageListDataBean customer = customers.get(position);
        // Loads the picture as a circle, with user_small as the fallback drawable.
        ImageLoader2.getInstance().loadCircleImage(parent.getContext(),customer.getPic(),viewHolder.avatar, R.drawable.user_small);
        viewHolder.name.setText(customer.getName());
        viewHolder.position.setText(customer.getPosition());
        viewHolder.company.setText(customer.getCompany());
        viewHolder.type.setText(customer.getType());
        viewHolder.ratio.setText(customer.getRatioString());
        // Any other phone status, including null, hides the call area with GONE so it takes no
        // space in the row.
        if ("1".equals(customer.getPhoneStatus())){
            viewHolder.callLayout.setVisibility(View.VISIBLE);
            viewHolder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendCallListener != null) {
                        sendCallListener.onCallNumber(customer.getMobile());
                    }
                }
            });
        } else {
            viewHolder.callLayout.setVisibility(View.GONE);
        }
        // Bound on every row regardless of phone status; onCall carries no customer data.
        viewHolder.sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendCallListener != null){
                    sendCallListener.onCall();
                }
            }
        });
        return convertView;
    }

    public interface SendCallListener{
        void onCall();
        void onCallNumber(String mobile);
    }

    class CustomerManageViewHolder{
        ImageView avatar;
        TextView name;
        TextView position;
        TextView company;
        TextView type;
        TextView ratio;
        RelativeLayout sendLayout;
        RelativeLayout callLayout;

        public CustomerManageViewHolder(View view){
            avatar = (ImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            position = (TextView) view.findViewById(R.id.position);
            company = (TextView) view.findViewById(R.id.company);
            type = (TextView) view.findViewById(R.id.type);
            ratio = (TextView) view.findViewById(R.id.ratio);
            sendLayout = (RelativeLayout) view.findViewById(R.id.send_layout);
            callLayout = (RelativeLayout) view.findViewById(R.id.call_layout);
        }
    }
}
