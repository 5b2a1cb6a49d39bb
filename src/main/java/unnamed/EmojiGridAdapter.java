/*
 * Fills a grid with EmojiItem cells of fixed height itemSize, each showing the item's bitmap
 * scaled to itemSize / ratio, and routes taps by item type: emoji cells call onEmojiClick, delete
 * cells call onClear, and other cells ignore taps. Cells are recycled through a ViewHolder kept in
 * the view's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvalor.ddmp.R;

import java.util.ArrayList;

public class EmojiGridAdapter extends BaseAdapter{
    private int itemSize ;
    private ArrayList<EmojiItem> items;
    private EmojiClickListener listener;
    private double ratio;
    public EmojiGridAdapter(ArrayList<EmojiItem> items,int itemSize,double ratio){
        this.items = items;
        this.itemSize = itemSize;
        // A ratio of 0 falls back to 2.5, which also keeps getView from dividing by zero.
        this.ratio = ratio == 0 ? 2.5 : ratio;
    }

    public void setListener(EmojiClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ?  0 : items.size();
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
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            // 表情格子布局
            convertView = LayoutInflater.from(parent.getContext()).inflate(2131493318,parent,false);
            // Fixes each cell's height to itemSize while letting it fill the column width.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EmojiItem item = items.get(i);
        // Square image side: itemSize 100 with ratio 2.5 gives 40 px.
        holder.image.getLayoutParams().width = (int) (itemSize / this.ratio);
        holder.image.getLayoutParams().height = (int) (itemSize / this.ratio);
        holder.image.setLayoutParams(holder.image.getLayoutParams());
        holder.image.setImageBitmap(item.getBitmap());
        if(item.getType() == 11){
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at tap time, so setListener can be called after the
                    // cells are built.
                    if(listener != null) listener.onEmojiClick(item);
                }
            });
        }else if(item.getType() == 12){
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if(listener != null) listener.onClear();
                }
            });
        }else{
            // Clears any listener left on a recycled view from an earlier emoji or delete cell, so
            // blank cells do nothing.
            holder.root.setOnClickListener(null);
        }
        return convertView;
    }

    class ViewHolder{
        ImageView image;
        View root;
        public ViewHolder(View convertView){
            root = convertView;
            image = (ImageView) convertView.findViewById(R.id.image);
        }
    }
}
