/*
 * Shows each auto-reply's content text in one row, and makes the final row's divider invisible
 * while keeping its space. A fresh row is inflated, passed once through AutoLayoutHelper's adjust,
 * and its two text views are cached in a ContentHolder kept as the row's tag. Recycled rows go
 * straight to binding. A listener can be stored through setOnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.AutoReplyRepListBean;

import java.util.List;

public class AutoReplyAdapter extends BaseAdapter {

    private Context context;
    private List<AutoReplyRepListBean> replyList;

    private ItemClickListener itemClickListener;

    public AutoReplyAdapter(Context context, List<AutoReplyRepListBean> replyList) {
        this.context = context;
        this.replyList = replyList;
    }

    @Override
    public int getCount() {
        return replyList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ContentHolder holder;

        if(convertView == null) {
            // Inflating with a null root skips parent-based layout params. The adjust call runs
            // only here, so each inflated row is adjusted once rather than on every bind.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sl_new_auto_reply_list_item, null);
            AutoLayoutHelper.getInstance().adjust((ViewGroup)convertView);
            holder = new ContentHolder();
            holder.contentText = (TextView)convertView.findViewById(R.id.content_tv);
            holder.dividerView = (TextView)convertView.findViewById(2131298962);

            convertView.setTag(holder);
        } else {
            holder = (ContentHolder)convertView.getTag();
        }

        holder.contentText.setText(replyList.get(position).getContent());

        // INVISIBLE hides the last divider but keeps its height, unlike GONE. The VISIBLE branch
        // restores it when a recycled last row is reused higher up.
        if(position == replyList.size() - 1){
            holder.dividerView.setVisibility(View.INVISIBLE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Its private fields are still reachable from getView because the holder is a nested class of
     * the adapter.
     */
    public class ContentHolder {
        private TextView contentText;
        private TextView dividerView;
    }


    //点击回调
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
    }

}
