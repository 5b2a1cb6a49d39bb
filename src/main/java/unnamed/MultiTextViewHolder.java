/*
 * Holds the five TextViews of a RecyclerView row, looked up once when the holder is built, so that
 * binding code can set their text without searching the view tree again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class MultiTextViewHolder extends RecyclerView.ViewHolder {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView fifthText;

    /**
     * findViewById returns null for any of the five ids that the row layout lacks, and that field
     * then stays null.
     */
    public MultiTextViewHolder(View itemView) {
        super(itemView);
        firstText= (TextView) itemView.findViewById(R.id.first_text);
        secondText= (TextView) itemView.findViewById(R.id.second_text);
        thirdText= (TextView) itemView.findViewById(R.id.third_text);
        fourthText= (TextView) itemView.findViewById(R.id.fourth_text);
        fifthText= (TextView) itemView.findViewById(R.id.fifth_text);
    }
}
