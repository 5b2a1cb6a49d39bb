/*
 * Shows money records with their source, creation time and amount on each row. The amount's colour
 * follows the record type, and the last row hides its divider. Rows reuse a MoneyRecordViewHolder,
 * which caches the four child views, through the view tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.MoneyRecordDataBean;

import java.util.List;

public class MoneyRecordAdapter extends BaseAdapter {

    private List<MoneyRecordDataBean> records;

    public MoneyRecordAdapter(List<MoneyRecordDataBean> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(records);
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        MoneyRecordViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493390, viewGroup, false);
            holder = new MoneyRecordViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MoneyRecordViewHolder) view.getTag();
        }

        MoneyRecordDataBean record = records.get(i);

        holder.sourceText.setText(record.getSource());
        holder.timeText.setText(record.getCreateTime());
        holder.moneyText.setText(record.getMoney());

        // Example: with 3 records, only position 2 gets an invisible divider. INVISIBLE keeps that
        // row the same height as rows that show a divider.
        if (i == records.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Only type "in" uses the first ARGB colour. Any other type, null included, uses the
        // second, which also resets rows recycled from an "in" record.
        if ("in".equals(record.getType())) {
            holder.moneyText.setTextColor(0xFFFF8C68);
        } else {
            holder.moneyText.setTextColor(0xFF333333);
        }

        return view;
    }

    /**
     * Looks up the source, time, amount and divider views once when the holder is created.
     */
    class MoneyRecordViewHolder {

        TextView sourceText;
        TextView timeText;
        TextView moneyText;
        View divider;

        MoneyRecordViewHolder(View view) {
            sourceText = (TextView) view.findViewById(2131297566);
            timeText = (TextView) view.findViewById(2131297565);
            moneyText = (TextView) view.findViewById(2131297567);
            divider = view.findViewById(2131297568);
        }
    }
}
