/*
 * Shows information entries in msg_item_new rows through the shared MessageHolder, which lives in
 * the row's tag for reuse. The picture, name and creation time go to separate setters, and then
 * the whole bean goes to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvalor.ddmp.bean.InformationDataBean;
import com.belvalor.ddmp.view.holder.MessageHolder;

import java.util.ArrayList;

public class InformationAdapter extends BaseAdapter {

    private ArrayList<InformationDataBean> informations;

    public InformationAdapter(ArrayList<InformationDataBean> informations){
        this.informations = informations;
    }

    @Override
    public int getCount() {
        // Row count comes from ListUtils.safeSize, while getView reads informations by index.
        return ListUtils.safeSize(informations);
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
        MessageHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_new, parent, false);
            // autoSize runs once, when the row is first inflated; reused rows keep the sizes
            // already applied.
            AutoLayoutHelper.getInstance().autoSize(convertView);
            holder = new MessageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
        }
        InformationDataBean informationDataBean = informations.get(position);
        holder.loadImage(informationDataBean.getPic());
        holder.setTitle(informationDataBean.getName());
        holder.setTime(informationDataBean.getCrtime());
        // bind runs after the individual setters, so anything it sets from the bean is applied
        // last.
        holder.bind(informationDataBean);
        return convertView;
    }
}
