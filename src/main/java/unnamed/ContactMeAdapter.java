/*
 * Lists contact entries, each an icon and a title from a ContactMeDataBean. The two child views
 * are cached in a ContactMeViewHolder stored as the row's tag, so recycled rows skip findViewById.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.ContactMeDataBean;

import java.util.ArrayList;

public class ContactMeAdapter extends BaseAdapter {
    private ArrayList<ContactMeDataBean> contacts;

    public ContactMeAdapter(ArrayList<ContactMeDataBean> contacts){
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        // The count comes from ListUtils.safeSize, while getView indexes contacts by position
        // directly.
        return ListUtils.safeSize(contacts);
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
        ContactMeViewHolder viewHolder;
        if (convertView == null){
            // Inflating against parent without attaching lets the row root keep its layout_
            // attributes from contact_me_item while the ListView still adds it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_me_item,parent,false);
            viewHolder = new ContactMeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactMeViewHolder) convertView.getTag();
        }

        ContactMeDataBean contactMeDataBean = contacts.get(position);
        // getImg goes to setImageResource, so it must hold a drawable resource id rather than an
        // image URL.
        viewHolder.icon.setImageResource(contactMeDataBean.getImg());
        viewHolder.title.setText(contactMeDataBean.getTitle());
        return convertView;
    }

    class ContactMeViewHolder{
        ImageView icon;
        TextView title;

        ContactMeViewHolder(View view){
            icon = (ImageView) view.findViewById(R.id.contact_icon);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
