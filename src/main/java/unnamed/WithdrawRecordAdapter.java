/*
 * Feeds an AdapterView with withdraw-record rows showing status, creation time and amount, taken
 * from the list passed to the constructor. A row layout is inflated only when no view is given for
 * reuse; its RecordViewHolder is stored in the view's tag, so recycled rows skip the id lookups.
 * The divider under each row is shown on every row except the last.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.WithdrawRecordDataBean;

import java.util.List;

public class WithdrawRecordAdapter extends BaseAdapter {
    
    private List<WithdrawRecordDataBean> records;
    
    public WithdrawRecordAdapter(List<WithdrawRecordDataBean> records) {
        this.records = records;
    }
    
    @Override
    public int getCount() {
        // The row count comes from ListUtils.safeSize, while getView indexes records directly.
        return ListUtils.safeSize(records);
    }
    
    @Override
    public Object getItem(int i) {
        // getView reads rows from records itself and does not go through getItem.
        return null;
    }
    
    @Override
    public long getItemId(int i) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        RecordViewHolder holder = null;
        View view = null;
        // A null convertView means no view can be reused, so a new row is inflated and its holder
        // attached.
        if (convertView == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.withdraw_record_item, viewGroup, false);
            holder = new RecordViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RecordViewHolder) view.getTag();
        }
        
        // position lies within the count reported by getCount.
        WithdrawRecordDataBean data = records.get(position);
        holder.statusView.setText(data.getStatus());
        holder.createTimeView.setText(data.getCreateTime());
        holder.moneyView.setText(data.getMoney());
        // With 3 records, rows 0 and 1 show the divider and row 2 hides it; INVISIBLE keeps the
        // space, and both branches are needed because a reused row keeps its old visibility.
        if (position == records.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        
        return view;
    }
    
    class RecordViewHolder {
        
        TextView statusView;
        
        TextView createTimeView;
        
        TextView moneyView;
        
        View dividerView;
        
        RecordViewHolder(View convertView) {
            this.statusView = (TextView) convertView.findViewById(R.id.statusView);
            this.createTimeView = (TextView) convertView.findViewById(R.id.createTimeView);
            this.moneyView = (TextView) convertView.findViewById(R.id.moneyView);
            this.dividerView = convertView.findViewById(R.id.divider_view);
        }
    }
}
