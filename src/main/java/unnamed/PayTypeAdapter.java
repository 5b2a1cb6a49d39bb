/*
 * Lists payment methods from Pay_typeInfo. Each row shows an icon, a name and a chosen or unchosen
 * check icon taken from the bean's isIsselected flag. Rows are inflated from pay_type_item through
 * the Context given to the constructor and cache their views in a PayTypeViewHolder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.Pay_typeInfo;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {

    private ArrayList<Pay_typeInfo> payTypes;

    private Context context;

    public PayTypeAdapter(Context context, ArrayList<Pay_typeInfo> pay_types) {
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
        PayTypeViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PayTypeViewHolder();
            // Inflating with a null root drops the layout_ attributes of pay_type_item's root
            // element, and the list applies its own default params instead.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.pay_type_item, null);
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.icon);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.text);
            viewHolder.remark = (TextView) convertView
                    .findViewById(R.id.remark);
            viewHolder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.check_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PayTypeViewHolder) convertView.getTag();
        }
        Pay_typeInfo bean = payTypes.get(position);
        viewHolder.nameText.setText(bean.getName());
        // Selection state lives in each bean, so showing a new choice means changing the flags in
        // the shared list and calling notifyDataSetChanged.
        if (bean.isIsselected()) {
            viewHolder.checkIcon.setImageResource(R.drawable.account_icon_choose);
        } else {
            viewHolder.checkIcon
                    .setImageResource(R.drawable.account_icon_nochoose);
        }
        // The icon is loaded from getImg with the stored Context rather than the parent's.
        ImageLoadUtils.loadImageDefault(context,bean.getImg(),viewHolder.icon);
        viewHolder.nameText.setText(bean.getName());




        return convertView;
    }

    class PayTypeViewHolder {
        ImageView icon, checkIcon;
        TextView nameText;
        TextView remark;
    }


}
