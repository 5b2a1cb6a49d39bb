package unnamed;

import android.view.View;

/**
 * Implemented by the screen its presenter drives.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
