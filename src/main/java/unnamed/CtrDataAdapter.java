/*
 * Lists CtrDataBean records, each showing a type, a creation time and a total rendered from HTML.
 * Every row has a divider except the last. Each row's views are cached in a CtrDataViewHolder
 * stored as the view tag.
 */
package unnamed;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.CtrDataBean;

import java.util.List;

public class CtrDataAdapter extends BaseAdapter {
    private List<CtrDataBean> items;

    public CtrDataAdapter(List<CtrDataBean> items){
        this.items = items;
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(items);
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
        CtrDataViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ctr_data_item,parent,false);
            viewHolder = new CtrDataViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CtrDataViewHolder) convertView.getTag();
        }

        CtrDataBean ctrDataBean = items.get(position);
        viewHolder.type.setText(ctrDataBean.getType());
        viewHolder.createTime.setText(ctrDataBean.getCreateTime());
        // Html.fromHtml parses the total as markup, so any tags in it style the text instead of
        // showing literally.
        viewHolder.total.setText(Html.fromHtml(ctrDataBean.getTotal()));
        // Both branches set visibility because a row that was last may be recycled further up.
        // With 5 items only position 4 hides its divider. INVISIBLE keeps the divider's space, so
        // the last row keeps the same height as the others.
        if (position == items.size() - 1){
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class CtrDataViewHolder{
        TextView type;
        TextView createTime;
        TextView total;
        View divider;

        CtrDataViewHolder(View view){
            type = (TextView) view.findViewById(R.id.ctr_type);
            createTime = (TextView) view.findViewById(R.id.create_time);
            total = (TextView) view.findViewById(R.id.total);
            divider = view.findViewById(R.id.divider);
        }
    }
}
