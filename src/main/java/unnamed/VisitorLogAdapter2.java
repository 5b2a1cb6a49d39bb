package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.VisitorLogBean;

import java.util.List;

/**
 * 来访日志适配器
 */
public class VisitorLogAdapter2 extends BaseAdapter {

    /**
     * Visitor log rows: avatar, name, content with emoji, date and an unread marker.
     */
    private List<VisitorLogBean> logs;
    private Context context;

    public VisitorLogAdapter2(Context context, List<VisitorLogBean> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(logs);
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
        VisitorLogHolder holder = null;
        if (view == null) {
            // AutoLayoutHelper runs only on a newly inflated view, and recycled rows reuse that
            // result.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitor_logs2, null);
            AutoLayoutHelper.getInstance().apply(view);
            holder = new VisitorLogHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.visitor_log_item_avatar);
            holder.title = (TextView) view.findViewById(R.id.visitor_log_item_title);
            holder.content = (TextView) view.findViewById(R.id.visitor_log_item_content);
            holder.time = (TextView) view.findViewById(R.id.visitor_log_item_time);
            holder.unreadFlag = (TextView) view.findViewById(R.id.visitor_log_item_unreadflag);
            view.setTag(holder);
        } else {
            holder = (VisitorLogHolder)view.getTag();
        }
        final VisitorLogBean log = logs.get(position);
        // Loaded as a circle, with default_avatar as the placeholder.
        ImageLoader2.getInstance().loadCircleImage(context, log.getPic(), holder.avatar, R.mipmap.default_avatar);
        holder.title.setText(log.getName());
        // When content is null, the content view is left untouched for this bind.
        if (log.getContent() != null) {
            EmojiManager2.setTextWithEmoji(holder.content, log.getContent());
        }
        holder.time.setText(log.getDate());
        // GONE collapses the flag's space for read logs. Both branches are needed because rows are
        // recycled.
        if (log.isRead()) {
            holder.unreadFlag.setVisibility(View.GONE);
        } else {
            holder.unreadFlag.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class VisitorLogHolder {
        private ImageView avatar;
        private TextView title;
        private TextView content;
        private TextView time;
        private TextView unreadFlag;
    }
}
