/*
 * Lists payment methods, each row showing an icon, the method's name in two text views, an
 * availability text and a selected or unselected indicator. Selection is read from
 * PaymentMethod.isSelect when a row is bound. getItem returns the actual PaymentMethod, so code
 * working from a position can get the object. Rows are inflated once, adjusted by
 * AutoLayoutHelper, and cached in a PaymentMethodHolder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.PaymentMethod;

import java.util.ArrayList;

public class PaymentMethodAdapter extends BaseAdapter {

    private ArrayList<PaymentMethod> paymentMethods;
    private Context context;
    private LayoutInflater inflater;

    public PaymentMethodAdapter(Context context, ArrayList<PaymentMethod> paymentMethods) {
        super();
        this.paymentMethods = paymentMethods;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return paymentMethods.size();
    }

    @Override
    public Object getItem(int i) {
        // Lets a caller call getItemAtPosition on the list to get the PaymentMethod. An index
        // outside the list makes ArrayList throw IndexOutOfBoundsException.
        return paymentMethods.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so an id refers to a different method if the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        PaymentMethodHolder holder;

        if(view==null){
            holder = new PaymentMethodHolder();
            view = inflater.inflate(R.layout.lv_payment_model,null);
            AutoLayoutHelper.getInstance().adjust(view);
            holder.iconView = (ImageView)view.findViewById(2131298314);
            holder.nameText = (TextView)view.findViewById(2131298133);
            holder.usableText = (TextView)view.findViewById(R.id.usable_tv);
            holder.selectIcon = (ImageView)view.findViewById(2131298547);
            holder.titleText = (TextView)view.findViewById(2131299193);
            view.setTag(holder);
        }else{
            holder = (PaymentMethodHolder)view.getTag();
        }

        PaymentMethod paymentMethod = paymentMethods.get(i);
        // ImageLoader2 loads the method's icon URL and shows guo_ao_logo_small as the placeholder.
        ImageLoader2.getInstance().loadWithPlaceholder(context,paymentMethod.getImg(),holder.iconView,R.mipmap.guo_ao_logo_small);
        holder.nameText.setText(paymentMethod.getName());
        // The same name goes to both nameText and titleText, and the layout decides which one is
        // visible.
        holder.titleText.setText(paymentMethod.getName());
        holder.usableText.setText(paymentMethod.getUsable());
        // Both branches set the indicator image, so a recycled row never keeps the previous
        // method's state.
        if(paymentMethod.isSelect()){
            holder.selectIcon.setImageResource(R.mipmap.pay_type_select);
        }else{
            holder.selectIcon.setImageResource(R.mipmap.pay_type_unselect);
        }

        return view;
    }


    class PaymentMethodHolder{
        ImageView iconView;
        TextView nameText;
        TextView usableText;
        ImageView selectIcon;
        TextView titleText;
    }

}
