/*
 * Lists classification names and highlights the one entry whose index equals selectedPosition. The
 * highlighted row gets a white background and a visible indicator, and every other row gets a
 * different background colour with the indicator hidden. setSelectedPosition stores the new index
 * and calls notifyDataSetChanged, so the visible rows are rebound and the highlight moves. Rows
 * are inflated once, adjusted by AutoLayoutHelper, and cached in a ClassifyHolder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.BrandAgencySearchClassify;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;

public class BrandAgencyClassifyAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BrandAgencySearchClassify> classifyList;
    /**
     * Starts at 0, so the first entry is highlighted before any call. No range check is made, so
     * an index outside 0..getCount()-1 highlights no row.
     */
    private int selectedPosition = 0;

    public BrandAgencyClassifyAdapter(Context context, ArrayList<BrandAgencySearchClassify> classifyList) {
        this.context = context;
        this.classifyList = classifyList;
    }

    @Override
    public int getCount() {
        return classifyList.size();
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

        ClassifyHolder holder;

        if(convertView == null){
            convertView = View.inflate(context, 2131493284,null);

            AutoLayoutHelper.getInstance().adjust(convertView);

            holder = new ClassifyHolder();
            holder.nameText = (TextView) convertView.findViewById(2131298802);
            holder.indicatorText = (TextView) convertView.findViewById(2131298962);

            convertView.setTag(holder);
        }else{
            holder = (ClassifyHolder) convertView.getTag();
        }

        // With selectedPosition 2, only row 2 takes the white background and the indicator. Both
        // branches set both properties so recycled rows are fully reset.
        if(position == selectedPosition){
            holder.indicatorText.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            holder.indicatorText.setVisibility(View.GONE);
            convertView.setBackgroundColor(context.getResources().getColor(2131099675));
        }

        String name = classifyList.get(position).getName();
        holder.nameText.setText(name);

        return convertView;
    }

    /**
     * Without notifyDataSetChanged, the rows already on screen would keep the old highlight until
     * they were rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class ClassifyHolder{
        TextView nameText;
        TextView indicatorText;
    }

}
