/*
 * Binds InformationDataBean items to rows backed by a MessageHolder. A row is inflated once,
 * scaled by AutoLayoutHelper and tagged with its holder. On every bind it receives the bean's
 * picture, its name as the title, its creation time and then the whole bean.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvalor.ddmp.bean.InformationDataBean;
import com.belvalor.ddmp.view.holder.MessageHolder;

import java.util.ArrayList;

public class InformationAdapter2 extends BaseAdapter {

    private ArrayList<InformationDataBean> beans;

    public InformationAdapter2(ArrayList<InformationDataBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(beans);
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        MessageHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(2131493337, viewGroup, false);
            // Scaling runs only once per inflated view, before the holder looks up its children,
            // so recycled rows are not adjusted again.
            AutoLayoutHelper.getInstance().adjust(view);
            holder = new MessageHolder(view);
            view.setTag(holder);
        } else {
            holder = (MessageHolder) view.getTag();
        }

        InformationDataBean bean = beans.get(position);
        holder.loadImage(bean.getPic());
        holder.setTitle(bean.getName());
        holder.setTime(bean.getCrtime());
        // The whole bean is passed after the individual fields, and MessageHolder decides what
        // else to show from it.
        holder.bind(bean);

        return view;
    }


}
