/*
 * Lists payment methods from Pay_typeInfo in pay_type_select_item rows. Each row shows an icon, a
 * name and a check icon driven by the bean's isIsselected flag, and the remark line is always
 * hidden. setSelectedId stores an id and triggers a rebind of the visible rows through
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.Pay_typeInfo;

import java.util.ArrayList;

public class PayTypeSelectAdapter extends BaseAdapter {

    private Context context;
    ArrayList<Pay_typeInfo> payTypes;
    /**
     * Holds the string last passed to setSelectedId, and "0" before any call.
     */
    private String selectedId="0";

    public PayTypeSelectAdapter(Context context, ArrayList<Pay_typeInfo> pay_types) {
        this.context=context;
        this.payTypes=pay_types;
    }

    @Override
    public int getCount() {
        // payTypes is read directly, so the list given to the constructor must not be null.
        return payTypes.size();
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
        PayTypeSelectViewHolder holder = null;
        if (convertView == null) {
            // New rows are inflated with a null root and then passed through autoSize once;
            // recycled rows skip both steps.
            convertView = View.inflate(context, R.layout.pay_type_select_item,null);
            AutoLayoutHelper.getInstance().autoSize(convertView);
            holder = new PayTypeSelectViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PayTypeSelectViewHolder) convertView.getTag();
        }
        Pay_typeInfo bean = payTypes.get(position);
        holder.nameText.setText(bean.getName());
        if (bean.isIsselected()) {
            holder.checkIcon.setImageResource(R.drawable.account_icon_choose);
        } else {
            holder.checkIcon
                    .setImageResource(R.drawable.account_icon_nochoose);
        }
        // Set on every bind so the remark stays hidden whatever a recycled row showed.
        holder.remark.setVisibility(View.GONE);
        ImageLoadUtils.loadImageDefault(context,bean.getImg(),holder.icon);
        holder.nameText.setText(bean.getName());

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it needs only the row view.
     */
    static class PayTypeSelectViewHolder {
        ImageView icon;
        TextView nameText;
        TextView remark;
        ImageView checkIcon;

        PayTypeSelectViewHolder(View view){
            icon = (ImageView) view.findViewById(R.id.icon);
            nameText = (TextView) view.findViewById(R.id.text);
            checkIcon = (ImageView) view.findViewById(R.id.check_icon);
            remark=(TextView)view.findViewById(R.id.remark_text);
        }
    }

    /**
     * notifyDataSetChanged makes the list call getView again for the visible rows.
     */
    public void setSelectedId(String id){
        this.selectedId=id;
        notifyDataSetChanged();
    }




}
