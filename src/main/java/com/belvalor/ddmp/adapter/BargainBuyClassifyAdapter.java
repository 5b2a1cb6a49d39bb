/*
 * Shows category cells: at most nine from the list, then always one "更多" (more) cell at the end.
 * getItemCount caps the count at ten, and onBindViewHolder fills the first nine positions from the
 * list and the last one with the fixed more cell.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Classify;

import java.util.ArrayList;

import unnamed.ImageLoader2;
import unnamed.ThemeManager;

public class BargainBuyClassifyAdapter extends RecyclerView.Adapter{

    private ArrayList<Classify> classifies;
    private LayoutInflater inflater;
    private Context context;

    public BargainBuyClassifyAdapter(Context context, ArrayList<Classify> classifies){
        super();
        this.classifies = classifies;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_bargain_buy_classify,parent,false);
        ThemeManager.getInstance().applyTheme(itemView);
        return new ClassifyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClassifyViewHolder classifyHolder = (ClassifyViewHolder) holder;
        // With 12 categories, positions 0 to 8 show data and position 9 shows "更多". With 4,
        // positions 0 to 3 show data and position 4 shows "更多".
        if(position < 9 && position < classifies.size()){
            Classify classifyItem = classifies.get(position);
            // The image is loaded from the category's img value, with default_img as the
            // placeholder.
            ImageLoader2.getInstance().loadWithPlaceholder(context, classifyItem.getImg(), classifyHolder.iconView, R.mipmap.default_img);
            classifyHolder.nameView.setText(classifyItem.getName());
        }else{
            classifyHolder.iconView.setImageResource(R.mipmap.classify_all);
            classifyHolder.nameView.setText("更多");
        }
    }

    @Override
    public int getItemCount() {
        // The count is one more than the list size, capped at 10. For example, 4 items give 5, 12
        // give 10 and an empty list gives 1.
        int count = classifies.size() + 1;
        return classifies.size() > 9 ? 10 : count;
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        public ClassifyViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_head);
            nameView = itemView.findViewById(R.id.classify_name);
        }
    }
}
