package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.NoticeDataBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ListUtils;

/**
 * Notice list in which one row, index 0 by default, is drawn with the large highlighted
 * background.
 */
public class NoticeAdapter extends RecyclerView.Adapter {
    private Context context;
    private int selectedPosition = 0;
    private ArrayList<NoticeDataBean> items;

    public NoticeAdapter(Context context, ArrayList<NoticeDataBean> items) {
        this.context = context;
        this.items = items;
    }

    private NoticeListener listener;

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    /**
     * This only stores the index. Rows change background only when they are rebound, so the caller
     * must notify the adapter afterwards.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_normal, parent, false);
        // The row is adjusted before the holder looks up its child views.
        AutoLayoutHelper.getInstance().adjust(view);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NoticeDataBean bean = items.get(position);
        // Only is_read "1" hides the unread dot, and a null value shows it. INVISIBLE keeps the
        // dot's space so titles stay aligned.
        if ("1".equals(bean.getIs_read())) {
            ((NoticeHolder) holder).unreadDot.setVisibility(View.INVISIBLE);
        } else {
            ((NoticeHolder) holder).unreadDot.setVisibility(View.VISIBLE);
        }
        // Type "1" shows the action layout and type "2" shows the action text. Any other type
        // hides both.
        if ("1".equals(bean.getType())) {
            ((NoticeHolder) holder).actionLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(bean.getType())) {
            ((NoticeHolder) holder).actionText.setVisibility(View.VISIBLE);
        } else {
            ((NoticeHolder) holder).actionLayout.setVisibility(View.GONE);
            ((NoticeHolder) holder).actionText.setVisibility(View.GONE);
        }
        ((NoticeHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Click handlers pass the position captured at bind time. The listener is
                    // optional and may be null.
                    listener.onItemClick(position);
                }
            }
        });
        ((NoticeHolder) holder).actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(position);
                }
            }
        });
        // The comparison runs on every bind, so a recycled holder never keeps another row's
        // highlight.
        if (selectedPosition == position) {
            ((NoticeHolder) holder).itemLayout.setBackgroundResource(R.drawable.il_message_receive_back_large);
        } else {
            ((NoticeHolder) holder).itemLayout.setBackgroundResource(R.drawable.il_message_receive_back);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(items);
    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView unreadDot;
        TextView titleText;
        TextView timeText;
        RelativeLayout actionLayout;
        TextView actionText;
        RelativeLayout extraLayout;
        TextView extraText;

        NoticeHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layout_item);
            unreadDot = itemView.findViewById(R.id.tv_unread);
            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
            actionLayout = itemView.findViewById(R.id.layout_action);
            actionText = itemView.findViewById(R.id.tv_action);
            extraLayout = itemView.findViewById(R.id.layout_extra);
            extraText = itemView.findViewById(R.id.tv_extra);
        }
    }

    public interface NoticeListener {
        void onItemClick(int position);

        void onActionClick(int position);
    }
}
