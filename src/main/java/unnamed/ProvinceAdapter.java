/*
 * Shows Province names and tracks one selected position, highlighting that row and reporting taps
 * on other rows to an OnProvinceSelectedListener. selectedPosition starts at -1, meaning no
 * selection. setSelectedPosition and row taps change it, and getSelectedProvince reads it back.
 * Each bind recolours its row from scratch, so recycled views never keep an old highlight.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.Province;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    private List<Province> provinces;
    private OnProvinceSelectedListener listener;
    /**
     * -1 means no selection; any other value is an index into provinces.
     */
    private int selectedPosition = -1;
    private List<Integer> selectedPositions = new ArrayList<>();

    public ProvinceAdapter(List<Province> list) {
        this.provinces = list;
    }

    public void setOnProvinceSelectedListener(OnProvinceSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(this.provinces);
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // notifyDataSetChanged makes the visible rows rebind, so the highlight moves to the new
        // position.
        notifyDataSetChanged();
    }

    public Province getSelectedProvince() {
        // With no selection this returns null; otherwise the stored index must still be inside
        // provinces.
        if (this.selectedPosition == -1) {
            return null;
        }
        return this.provinces.get(this.selectedPosition);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2131493375, parent, false);
            ProvinceViewHolder viewHolder = new ProvinceViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ProvinceViewHolder holdView = (ProvinceViewHolder) convertView.getTag();
        holdView.nameView.setText(this.provinces.get(position).getName());
        // The selected row gets a white background and its own text colour, and every other row
        // gets the other pair. Both are set on every bind, so a recycled row drops a stale
        // highlight.
        if (position == this.selectedPosition) {
            holdView.nameView.setBackgroundColor(Color.WHITE);
            holdView.nameView.setTextColor(-29592);
        } else {
            holdView.nameView.setTextColor(-13421773);
            holdView.nameView.setBackgroundColor(-592138);
        }
        holdView.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing. With a listener set, a
                // new row moves the highlight and the listener receives that province. Without a
                // listener only selectedPosition changes and no refresh happens, so the highlight
                // appears at the next rebind.
                if (ProvinceAdapter.this.selectedPosition != position) {
                    if (ProvinceAdapter.this.listener != null) {
                        ProvinceAdapter.this.setSelectedPosition(position);
                        listener.onProvinceSelected((Province) ProvinceAdapter.this.provinces.get(position));
                    }
                    ProvinceAdapter.this.selectedPosition = position;
                }
            }
        });

        // Positions in selectedPositions get another text colour, set after the branch above so
        // that it overrides both cases.
        if (ListUtils.containsValue(selectedPositions, position)) {
            holdView.nameView.setTextColor(-4539718);
        }
        return convertView;
    }

    public interface OnProvinceSelectedListener {
        void onProvinceSelected(Province province);
    }

    class ProvinceViewHolder {
        TextView nameView;
        View divider;

        public ProvinceViewHolder(View itemView) {
            this.nameView = (TextView) itemView.findViewById(2131297559);
            this.divider = itemView.findViewById(2131297560);
        }
    }
}
