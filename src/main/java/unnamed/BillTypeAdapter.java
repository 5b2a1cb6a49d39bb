/*
 * Renders bill-type labels, each a single TextView whose background and text colour switch between
 * a selected style and a normal style. The selected flag is read from BillType.isSelect when the
 * row is bound, so selection state lives in the BillType objects. The LayoutInflater is created
 * once in the constructor and reused for each new row. Child views are cached through the holder
 * tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.BillType;

import java.util.ArrayList;

public class BillTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BillType> billTypes;

    public BillTypeAdapter(Context context, ArrayList<BillType> billTypes) {
        super();
        this.context = context;
        // Creating the inflater once saves a lookup on every new row.
        inflater = LayoutInflater.from(context);
        this.billTypes = billTypes;
    }

    @Override
    public int getCount() {
        return billTypes.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        BillTypeHolder holder;

        if(view == null) {
            holder = new BillTypeHolder();
            view = inflater.inflate(R.layout.lv_bill_type_model, null);
            holder.labelText = (TextView) view.findViewById(R.id.label_tv);
            view.setTag(holder);
        } else {
            holder = (BillTypeHolder) view.getTag();
        }

        BillType billType = billTypes.get(i);
        holder.labelText.setText(billType.getName());
        // Both branches set both the background and the text colour, so a recycled label never
        // keeps the previous item's style.
        if(billType.isSelect()){
            holder.labelText.setBackgroundResource(R.drawable.bill_label_select_bg);
            holder.labelText.setTextColor(context.getResources().getColor(R.color.fuzhu_red));
        }else{
            holder.labelText.setBackgroundResource(R.drawable.bill_label_normal_bg);
            holder.labelText.setTextColor(context.getResources().getColor(R.color.second_level_text_color));
        }

        return view;
    }

    /**
     * Holds the single label view found when the row is inflated.
     */
    class BillTypeHolder{
        TextView labelText;
    }

}
