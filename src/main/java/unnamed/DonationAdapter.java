/*
 * Supplies one row for each SuPacDonationList entry, but every row shows the same two string
 * resources, so the list only sets how many rows there are. Rows reuse their views through a
 * holder kept in the tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.SuPacDonationList;

import java.util.ArrayList;

public class DonationAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<SuPacDonationList> donations;
    private LayoutInflater inflater;

    public DonationAdapter(Context context, ArrayList<SuPacDonationList> donations) {
        this.context = context;
        this.donations = donations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the list size; the entries' contents are never read.
        return donations.size();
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

        DonationItemHolder holder;
        // The holder is built and tagged only for a fresh inflation; a recycled view returns the
        // holder it already carries.
        if(convertView==null){

            holder = new DonationItemHolder();
            convertView = inflater.inflate(R.layout.item_donation,null);
            holder.label = (TextView)convertView.findViewById(2131299194);
            holder.value = (TextView)convertView.findViewById(R.id.body);
            convertView.setTag(holder);
        }else{
            holder = (DonationItemHolder)convertView.getTag();
        }

        // The label and value texts are set on every bind, not only on inflation. Because the item
        // at this position is never read, all rows look the same.
        holder.label.setText(context.getResources().getString(R.string.donation));
        holder.value.setText(context.getResources().getString(R.string.dontation_pic_and_desc));

        return convertView;
    }

    class DonationItemHolder {
        TextView label;
        TextView value;
    }
}
