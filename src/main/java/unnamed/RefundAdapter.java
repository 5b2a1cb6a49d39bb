/*
 * Renders the steps of a refund as list rows. Each RefundTopContent becomes one row with a title,
 * a formatted time and a stack of sub-entries, and each RefundContent inside it is inflated as
 * either a text line or a row of up to three images. Only the first row shows action buttons:
 * updateButtons picks them from returnStatus and type, while handleAction and handleClick turn the
 * same status into RefundActionListener calls. The click handlers read returnStatus when clicked,
 * so setReturnStatus affects routing at once.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RefundContent;
import com.belvalor.ddmp.bean.RefundTopContent;

import java.util.ArrayList;

/**
 * 退货流程页面数据适配器
 */
public class RefundAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RefundTopContent> refunds;
    /**
     * Compared only against 2 in updateButtons. With type 2, states 11, 21 and 24 show both
     * buttons; with any other type they show fewer.
     */
    private int type;
    /**
     * Current refund state code that drives both the button layout and the click routing; public,
     * and also settable through setReturnStatus.
     */
    public int returnStatus;

    private LayoutInflater inflater;

    private RefundActionListener listener;
    private String orderNo;

    public RefundAdapter(Context context, ArrayList<RefundTopContent> tops, int type, int status, String orderNo, RefundActionListener listener) {
        this.context = context;
        this.refunds = tops;
        inflater = LayoutInflater.from(context);
        this.type = type;
        this.returnStatus = status;
        this.listener = listener;
        this.orderNo = orderNo;
    }

    @Override
    public int getCount() {
        return refunds.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        RefundHolder holder;
        if (view == null) {
            holder = new RefundHolder();
            view = inflater.inflate(R.layout.item_refund_proces, null);
            holder.title = (TextView) view.findViewById(R.id.txt_pro);
            holder.container = (LinearLayout) view.findViewById(R.id.linear_container);
            holder.time = (TextView) view.findViewById(R.id.txt_time);
            holder.returnButton = (TextView) view.findViewById(R.id.btn_return);
            holder.cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
            holder.divider = view.findViewById(R.id.line1);
            view.setTag(holder);
        } else {
            holder = (RefundHolder) view.getTag();
        }

        // Only the first row draws the divider. The else branch is needed because a recycled
        // first-row view may come back at a later position.
        if (i == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        final RefundTopContent content = refunds.get(i);
        holder.title.setText(content.getTitle());
        holder.time.setText(DateFormatUtil.formatSecondsTimestamp(content.getTime()));

        ArrayList<RefundContent> list = content.getList();
        // Sub-entry views are rebuilt on every bind; without this clear, a recycled row would keep
        // the previous step's entries and add the new ones below them.
        holder.container.removeAllViews();
        for (int j = 0; j < list.size(); j++) {
            final RefundContent temp = list.get(j);
            // Content types 0, 2 and 3 are rendered as text lines; any other type value is treated
            // as a list of images.
            if (temp.getType() != 0 && temp.getType() != 2 && temp.getType() != 3) {
                // 图片内容部分
                View textView = inflater.inflate(R.layout.item_refund, null);
                TextView titleView = (TextView) textView.findViewById(R.id.txt_title);
                FrameLayout frame1 = (FrameLayout) textView.findViewById(R.id.frame1);
                FrameLayout frame2 = (FrameLayout) textView.findViewById(R.id.frame2);
                FrameLayout frame3 = (FrameLayout) textView.findViewById(R.id.frame3);

                final ImageView image1 = (ImageView) textView.findViewById(R.id.img_1);
                final ImageView image2 = (ImageView) textView.findViewById(R.id.img_2);
                final ImageView image3 = (ImageView) textView.findViewById(R.id.img_3);

                titleView.setText(temp.getTitle());

                // The content holds comma-separated image URLs, and their count picks how many of
                // the three frames appear; entries past the third are never shown. For example,
                // "a,b" splits into two entries, so frames 1 and 2 show a and b and frame 3 is
                // hidden.
                final String[] imgs = temp.getContent().split(",");
                if (imgs.length < 1) {
                    frame1.setVisibility(View.GONE);
                    frame2.setVisibility(View.GONE);
                    frame3.setVisibility(View.GONE);
                } else if (imgs.length < 2) {
                    frame1.setVisibility(View.VISIBLE);
                    frame2.setVisibility(View.GONE);
                    frame3.setVisibility(View.GONE);

                    ImageLoadUtils.loadImageDefault(context, imgs[0], image1);
                    image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onImageClick(imgs[0], null, 0);
                        }
                    });
                } else if (imgs.length < 3) {
                    frame1.setVisibility(View.VISIBLE);
                    frame2.setVisibility(View.VISIBLE);
                    frame3.setVisibility(View.GONE);

                    ImageLoadUtils.loadImageDefault(context, imgs[0], image1);
                    ImageLoadUtils.loadImageDefault(context, imgs[1], image2);
                    // With two images, both taps report the pair (imgs[0], imgs[1]) and differ
                    // only in the index, 0 or 1.
                    image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onImageClick(imgs[0], imgs[1], 0);
                        }
                    });
                    image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onImageClick(imgs[0], imgs[1], 1);
                        }
                    });
                } else {
                    frame1.setVisibility(View.VISIBLE);
                    frame2.setVisibility(View.VISIBLE);

                    ImageLoadUtils.loadImageDefault(context, imgs[0], image1);
                    ImageLoadUtils.loadImageDefault(context, imgs[1], image2);
                    ImageLoadUtils.loadImageDefault(context, imgs[2], image3);
                    image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onImageClick(imgs[0], imgs[1], 0);
                        }
                    });
                    image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onImageClick(imgs[0], imgs[1], 1);
                        }
                    });
                    image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onImageClick(imgs[1], imgs[2], 1);
                        }
                    });
                }

                holder.container.addView(textView);
            } else {
                // 普通的文字内容
                View textView = inflater.inflate(R.layout.item_ref, null);
                TextView titleView = (TextView) textView.findViewById(R.id.txt_title);
                TextView contentView = (TextView) textView.findViewById(R.id.txt_content);

                // Type 3 text is drawn in login_green, and types 0 and 2 in font_grey.
                if (temp.getType() == 3) {
                    contentView.setTextColor(context.getResources().getColor(R.color.login_green));
                } else {
                    contentView.setTextColor(context.getResources().getColor(R.color.font_grey));
                }
                // A full-width colon is appended to the title, so "Reason" shows as "Reason：".
                titleView.setText(temp.getTitle() + "：");
                contentView.setText(temp.getContent());
                holder.container.addView(textView);
            }
        }

        // 控制button的显隐
        if (i == 0) {
            // Buttons are set up only on position 0. Every other row hides both, which also clears
            // buttons left visible on a recycled first-row view.
            updateButtons(returnStatus, type, holder.returnButton, holder.cancelButton);
        } else {
            holder.returnButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind, even on rows whose buttons are hidden. They read
        // the returnStatus field at click time, not the value seen at bind time, so
        // setReturnStatus changes what a click does before any rebind updates the labels.
        holder.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger2.log("returnStatus:" + returnStatus);
                // The logistics values come from this row's content and are used only when the
                // status is 24.
                handleAction(returnStatus, content.getReturn_logistics(), content.getReturn_logistics_no());
            }
        });

        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(returnStatus);
            }
        });

        return view;
    }

    /**
     * Return-button routing: 11 calls onPrimary and 21 calls onModify, both with orderNo, while 24
     * calls onSecondary with the row's logistics values. Any other status does nothing.
     */
    private void handleAction(int returnStatus, String logistics, String no) {
        switch (returnStatus) {
            case 11:
                listener.onPrimary(orderNo);
                break;

            case 21:
                listener.onModify(orderNo);
                break;

            case 24:
                listener.onSecondary(logistics, no);
                break;
        }
    }

    /**
     * Cancel-button routing: 11 and 21 call onCancel, 12 and 23 call onLogistics, 22 calls
     * onReceipt and 24 calls onRemind, each with orderNo. Other statuses do nothing.
     */
    private void handleClick(int returnStatus) {
        switch (returnStatus) {
            case 11:
            case 21:
                listener.onCancel(orderNo);
                break;

            case 12:
            case 23:
                listener.onLogistics(orderNo);
                break;

            case 22:
                listener.onReceipt(orderNo);
                break;

            case 24:
                listener.onRemind(orderNo);
                break;
        }
    }

    /**
     * Only stores the status. The button labels change after the adapter rebinds, for example
     * through notifyDataSetChanged, but click routing uses the new value at once.
     */
    public void setReturnStatus(int status) {
        this.returnStatus = status;
    }

    /**
     * btn1 is the return button and btn2 the cancel button. States 10, 13 and 25 hide both; 11 and
     * 21 show both only for type 2, with apply/return labels for 11 and again/modify labels for
     * 21. States 12, 23 and 22 show only btn2; state 24 shows both for type 2 and otherwise only
     * btn1. Any other state leaves visibility as it was.
     */
    private void updateButtons(int state, int type, TextView btn1, TextView btn2) {
        switch (state) {
            case 10:
            case 13:
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                break;

            case 11:
            case 21:
                if (type == 2) {
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    if (state == 11) {
                        btn1.setText(context.getResources().getString(R.string.refund_btn_apply));
                        btn2.setText(context.getResources().getString(R.string.refund_btn_return));
                    } else {
                        btn1.setText(context.getResources().getString(R.string.again_apply));
                        btn2.setText(context.getResources().getString(R.string.modify_apply));
                    }
                } else {
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.GONE);
                }
                break;

            case 12:
            case 23:
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText("修改申请");
                break;

            case 22:
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(context.getResources().getString(R.string.contact_seller_option));
                break;

            case 24:
                if (type == 2) {
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    btn1.setText(context.getResources().getString(R.string.submit_logistics));
                    btn2.setText(context.getResources().getString(R.string.refund_remind));
                } else {
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText(context.getResources().getString(R.string.submit_logistics));
                    btn2.setVisibility(View.GONE);
                }
                break;

            case 25:
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                break;
        }
    }

    private class RefundHolder {
        TextView title;
        TextView time;
        LinearLayout container;
        TextView returnButton;
        TextView cancelButton;
        View divider;
    }

    /**
     * 订单的操作点击监听
     *
     * 点击响应：
     * 1：底下按钮
     * 2：图片预览
     */
    public interface RefundActionListener {
        // 图片点击
        void onImageClick(String url1, String url2, int position);

        // 底下两个按钮点击
        void onPrimary(String logistics);

        /**
         * Receives the logistics values of the first row when its return button is clicked while
         * the status is 24.
         */
        void onSecondary(String logistics, String reason);

        /**
         * Called from the return button in status 21, with the order number.
         */
        void onModify(String no);

        /**
         * Called from the cancel button in status 11 or 21.
         */
        void onCancel(String no);

        /**
         * Called from the cancel button in status 12 or 23.
         */
        void onLogistics(String no);

        /**
         * Called from the cancel button in status 22.
         */
        void onReceipt(String no);

        /**
         * Called from the cancel button in status 24.
         */
        void onRemind(String no);
    }
}
