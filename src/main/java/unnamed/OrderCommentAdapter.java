/*
 * Shows each ordered goods entry with an editable comment field. Typed text is kept in the
 * comments list at the same index as the goods entry. Each inflated row gets one
 * CommentTextWatcher, which finds the row's current position from its EditText's tag. Because of
 * that, a recycled field writes into the comment it now shows. On bind, the tag is cleared around
 * the setText call, so loading a stored comment is not taken for user typing.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CommentBean;
import com.belvalor.ddmp.bean.Order_goodsInfo;

import java.util.ArrayList;

public class OrderCommentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Order_goodsInfo> items;
    /**
     * Runs alongside items: comments.get(i) holds the text for items.get(i), so it needs at least
     * as many entries as items.
     */
    private ArrayList<CommentBean> comments;

    
    public OrderCommentAdapter(Context context, ArrayList<Order_goodsInfo> items, ArrayList<CommentBean> comments) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        CommentHolder holder;
        if(view == null) {
            holder = new CommentHolder();
            view = inflater.inflate(R.layout.item_comment,null);
            holder.image = (ImageView)view.findViewById(R.id.image);
            holder.name = (TextView)view.findViewById(R.id.tv_title);
            holder.spec = (TextView)view.findViewById(R.id.tv_spec);
            holder.count = (TextView)view.findViewById(R.id.tv_goods_count);
            holder.input = (EditText)view.findViewById(R.id.et_review_content);
            // The tag must be set before the watcher is created, because the watcher reads it as
            // an Integer. It is updated below to the position the view is currently bound to.
            holder.input.setTag(position);
            // The watcher is created only once per inflated row and stays on the EditText across
            // recycling. On each change it reads the tag again rather than trusting the position
            // given here.
            holder.input.addTextChangedListener(new CommentTextWatcher(holder.input,items));
            view.setTag(holder);
        } else {
            holder = (CommentHolder) view.getTag();
        }
        
        Order_goodsInfo info = items.get(position);
        ImageLoadUtils.loadImageDefault(context, info.getImg(), holder.image);
        holder.name.setText(info.getName());
        holder.spec.setText(info.getSpec_name());
        holder.count.setText("x" + info.getNum());
        // The order matters. Say a view bound to position 5 is reused for position 2. If the tag
        // still held 5 during setText, the watcher would copy comment 2's text into comment 5.
        // Clearing it first makes afterTextChanged return early.
        holder.input.setTag(null);
        holder.input.setText(comments.get(position).getContent());
        holder.input.setTag(position);
        return view;
    }

    class CommentHolder {
        ImageView image;
        TextView name;
        TextView spec;
        TextView count;
        EditText input;

        private CommentHolder() {}
    }

    class CommentTextWatcher implements TextWatcher {
        private ArrayList<Order_goodsInfo> items;
        private int position;
        private EditText editText;

        public CommentTextWatcher(EditText editText,ArrayList<Order_goodsInfo> items) {
            this.items = items;
            this.editText = editText;
            this.position = (Integer) editText.getTag();
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void afterTextChanged(Editable editable) {
            Object tag = editText.getTag();
            if (tag == null) {
                return;
            }
            position = (Integer) tag;
            Log.e("5666", "afterTextChanged: " + position );
            // Every edit also copies the goods entry's getGopenid() onto the matching comment, so
            // each edited comment carries the value of its own goods entry.
            comments.get(position).setGopenid(items.get(position).getGopenid());
            comments.get(position).setContent(editable.toString());
        }
    }
}
