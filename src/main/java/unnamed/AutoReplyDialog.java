/*
 * Builds a bottom sheet of quick replies and forwards three events to one listener: a tapped
 * reply, a tap on the close icon and a tap on the manage button. showWithReplies copies the
 * replies into the dialog's own list and builds a fresh dialog each time it is called. Nothing
 * appears until show() is called, and hide() dismisses the sheet. The adapter and the listener are
 * replaced on every build, so callbacks go to the listener passed most recently.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.AutoReplyRepListBean;
import com.belvalor.ddmp.widget.MaxHeightListView;

import java.util.ArrayList;

/**
 * 快捷回复--自动回复弹框
 */
public class AutoReplyDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private ImageView closeIcon;
    private MaxHeightListView replyListView;
    private TextView manageButton;
    private OnAutoReplyListener listener;
    private AutoReplyAdapter2 adapter;
    /**
     * Cleared and refilled on every showWithReplies, never replaced.
     */
    private ArrayList<AutoReplyRepListBean> replies = new ArrayList<>();

    public static AutoReplyDialog create() {
        return new AutoReplyDialog();
    }

    public void showWithReplies(Context context, ArrayList<AutoReplyRepListBean> replyList, OnAutoReplyListener listener) {
        this.context = context;
        this.listener = listener;
        replies.clear();
        // A null or empty list still gives one row, a placeholder reply with content type 12, so
        // the sheet is never blank.
        if (ListUtils.isNullOrEmpty(replyList)) {
            replies.add(createEmptyReply());
        } else {
            // The caller's beans are marked in place before being copied, so the caller's own
            // objects also end up with content type 11.
            markContentType(replyList);
            replies.addAll(replyList);
        }
        dialog = new Dialog(context, R.style.app_dialog_style2);
        View view = LayoutInflater.from(context).inflate(R.layout.auto_reply_manager_dialog, null);
        initView(view);
        dialog.setContentView(view);
        // Read after setContentView because a view inflated with a null parent has no layout
        // params until it is attached. The width is then forced to the screen width in pixels, for
        // example 1080 on a display 1080 pixels wide.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_animation);
    }

    private void initView(View view) {
        closeIcon = (ImageView) view.findViewById(R.id.auto_reply_close);
        replyListView = (MaxHeightListView) view.findViewById(R.id.app_reply_listview);
        manageButton = (TextView) view.findViewById(R.id.auto_reply_manager);
        // Gives the list a height of one third of the screen height, for example 640 on a screen
        // 1920 pixels tall.
        replyListView.setListViewHeight(DisplayUtils.getScreenHeight(context) / 3);
        adapter = new AutoReplyAdapter2(context, replies);
        adapter.setListener(new AutoReplyAdapter2.OnReplyClickListener() {
            @Override
            public void onReplyClick(AutoReplyRepListBean bean) {
                if (listener != null) {
                    listener.onReplySelected(bean);
                }
            }
        });
        replyListView.setAdapter(adapter);
        closeIcon.setOnClickListener(this);
        manageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon reports onAddClick and does not dismiss the sheet; only a touch
            // outside, the back key or hide() does.
            case R.id.auto_reply_close:
                if (listener != null) {
                    listener.onAddClick();
                }
                break;
            case R.id.auto_reply_manager:
                if (listener != null) {
                    listener.onManageClick();
                }
                break;
            default:
                break;
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void markContentType(ArrayList<AutoReplyRepListBean> replyList) {
        for (AutoReplyRepListBean reply : replyList) {
            reply.setContentType(11);
        }
    }

    private AutoReplyRepListBean createEmptyReply() {
        AutoReplyRepListBean reply = new AutoReplyRepListBean("暂无快捷回复");
        reply.setContentType(12);
        return reply;
    }

    public interface OnAutoReplyListener {
        void onAddClick();
        void onReplySelected(AutoReplyRepListBean reply);
        void onManageClick();
    }
}
