/*
 * Lists customers with the same fields as a customer-management row, plus one button per row. The
 * button hands the shown CustomerManageListDataBean and its position to an optional
 * CustomListener. Its listener is replaced on every bind, so a recycled row reports the customer
 * and position it currently displays.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.CustomerManageListDataBean;

import java.util.List;

public class CustomerManageCustomAdapter extends BaseAdapter {

    private List<CustomerManageListDataBean> customers;

    public CustomerManageCustomAdapter(List<CustomerManageListDataBean> customers){
        this.customers = customers;
    }

    /**
     * Null until setOnGetCustomListener is called; a click with no listener does nothing.
     */
    private CustomListener customListener;

    public void setOnGetCustomListener(CustomListener listener){
        this.customListener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CustomerManageCustomViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_manage_custom_item,parent,false);
            viewHolder = new CustomerManageCustomViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomerManageCustomViewHolder) convertView.getTag();
        }

        // customer and the position parameter are final so the listener can capture them. A
        // recycled view bound at position 7 reports the bean at index 7 together with 7.
        final CustomerManageListDataBean customer = customers.get(position);
        // Loads the picture as a circle, with user_small as the fallback.
        ImageLoader2.getInstance().loadCircleImage(parent.getContext(),customer.getPic(),viewHolder.avatar, R.drawable.user_small);
        viewHolder.name.setText(customer.getName());
        viewHolder.position.setText(customer.getPosition());
        viewHolder.company.setText(customer.getCompany());
        viewHolder.type.setText(customer.getType());
        viewHolder.ratio.setText(customer.getRatioString());
        viewHolder.customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListener != null){
                    customListener.onCustom(customer, position);
                }
            }
        });
        return convertView;
    }

    /**
     * position is the index at the last bind, so it matches customers only while the list has not
     * changed since then.
     */
    public interface CustomListener{
        void onCustom(CustomerManageListDataBean customerManageListDataBean, int position);
    }

    class CustomerManageCustomViewHolder{
        ImageView avatar;
        TextView name;
        TextView position;
        TextView company;
        TextView type;
        TextView ratio;
        TextView customButton;

        public CustomerManageCustomViewHolder(View view){
            avatar = (ImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            position = (TextView) view.findViewById(R.id.position);
            company = (TextView) view.findViewById(R.id.company);
            type = (TextView) view.findViewById(R.id.type);
            ratio = (TextView) view.findViewById(R.id.ratio);
            customButton = (TextView) view.findViewById(R.id.custom_button);
        }
    }
}
