/*
 * Lists the name of each GradeList entry in a single TextView per row, reusing inflated rows
 * through a GradeViewHolder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.GradeList;

import java.util.ArrayList;

public class GradeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<GradeList> grades;

    public GradeAdapter(Context context, ArrayList<GradeList> grades) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.grades = grades;
    }

    @Override
    public int getCount() {
        // Needs the non-null list passed to the constructor.
        return this.grades.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeViewHolder holder = new GradeViewHolder();
        if (convertView == null) {
            holder = new GradeViewHolder();
            // Inflated with no parent, so the layout params of the row's root element are not
            // applied.
            convertView = this.inflater.inflate(2131493451, null);
            holder.nameText = ((TextView) convertView.findViewById(2131297577));
            convertView.setTag(holder);
        } else {
            holder = (GradeViewHolder) convertView.getTag();
        }
        GradeList gradeInfo = this.grades.get(position);
        holder.nameText.setText(gradeInfo.getName());
        return convertView;
    }

    /**
     * Caches the row's one name TextView so findViewById runs once per inflated view.
     */
    class GradeViewHolder {
        TextView nameText;

        private GradeViewHolder() {

        }
    }
}
