/*
 * Lists MineRedWarsLogBean records, showing each one's name, creation time and amount followed by
 * 元. An icon marks records of type random. Rows are inflated without a parent and reused through a
 * RedWarsLogViewHolder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.MineRedWarsLogBean;

import java.util.List;

public class RedWarsLogAdapter extends BaseAdapter {
    private RedWarsLogListener listener;
    private Context context;

    private List<MineRedWarsLogBean> records;

    public RedWarsLogAdapter(Context context, List<MineRedWarsLogBean> records) {
        this.context = context;
        this.records = records;

    }

    public void setOnItemClickListener(RedWarsLogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position.
        if (records != null) {
            return records.size();
        } else return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RedWarsLogViewHolder holder = null;

        if (convertView == null) {
            // Inflated with no parent, so the layout params of the row's root element are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(2131493381, null);
            holder = new RedWarsLogViewHolder();

            holder.nameText = (TextView) convertView.findViewById(2131299064);
            holder.timeText = (TextView) convertView.findViewById(2131299065);
            holder.moneyText = (TextView) convertView.findViewById(2131299063);
            holder.randomIcon = (ImageView) convertView.findViewById(2131297376);

            convertView.setTag(holder);
        } else {
            holder = (RedWarsLogViewHolder) convertView.getTag();
        }

        MineRedWarsLogBean bean = records.get(position);
        // getType is called on the value, so each record needs a non-null type. Only the exact
        // value "random" shows the icon. Otherwise it is set GONE, so a recycled row does not keep
        // it.
        if (bean.getType().equals("random")) {
            holder.randomIcon.setVisibility(View.VISIBLE);
        } else {
            holder.randomIcon.setVisibility(View.GONE);
        }

        holder.nameText.setText(bean.getName());
        holder.timeText.setText(bean.getCrtime());
        // The amount is shown as text with 元 appended; for example, "1.50" is shown as 1.50元.
        holder.moneyText.setText(bean.getMoney() + "元");

        return convertView;
    }
    /**
     * The fields are private but getView can still set them, because the holder is nested in the
     * adapter.
     */
    public class RedWarsLogViewHolder {

        private TextView nameText;
        private TextView timeText;
        private TextView moneyText;
        private ImageView randomIcon;

    }

    public interface RedWarsLogListener {

    }
}
