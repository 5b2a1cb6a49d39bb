package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.GradeList;

import java.util.ArrayList;

/**
 * Adapter that shows only the name of each GradeList entry.
 */
public class GradeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<GradeList> grades;

    public GradeAdapter(Context paramContext, ArrayList<GradeList> paramList) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
        this.grades = paramList;
    }

    @Override
    public int getCount() {
        return this.grades.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return null;
    }

    @Override
    public long getItemId(int paramInt) {
        return 0L;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        GradeViewHolder localGradeViewHolder = new GradeViewHolder();
        if (paramView == null) {
            localGradeViewHolder = new GradeViewHolder();
            // Inflated with a null parent, so layout params on the row's XML root are not applied.
            paramView = this.inflater.inflate(2131493451, null);
            localGradeViewHolder.nameText = ((TextView) paramView.findViewById(2131297577));
            paramView.setTag(localGradeViewHolder);
        } else {
            // A recycled view already carries its holder in the tag, so the holder created above
            // is replaced here.
            localGradeViewHolder = (GradeViewHolder) paramView.getTag();
        }
        // Position must be below grades.size(), and the list is read as passed in.
        GradeList gradeInfo = this.grades.get(paramInt);
        localGradeViewHolder.nameText.setText(gradeInfo.getName());
        return paramView;
    }

    class GradeViewHolder {
        TextView nameText;

        private GradeViewHolder() {

        }
    }
}
