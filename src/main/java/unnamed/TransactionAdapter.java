/*
 * Lists transaction records with each one's description, time, signed amount and status, in one of
 * two modes. Normal mode shows a status label and colours frozen records yellow. Confirm mode
 * gives outgoing records a confirm-payment button and hides remarks. Remark and confirm taps go to
 * a BackListener set through setOnBackListener. setConfirmMode only changes a flag that the next
 * bind reads.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.TransactionRecord;

import java.util.ArrayList;

/**
 * <p/>
 * 收支/确认支付列表适配器
 */
public class TransactionAdapter extends BaseAdapter {

    private ArrayList<TransactionRecord> records;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read on every bind, so changing it needs a list refresh before visible rows update.
     */
    private boolean confirmMode = false;
    /**
     * Must be set before a remark or confirm button is tapped, since the click handlers call it
     * directly.
     */
    private BackListener listener;

    public TransactionAdapter(Context context, ArrayList<TransactionRecord>
            records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_transaction, null);
            // Scales the inflated row once, and recycled rows keep the adjusted sizes.
            AutoLayoutHelper.getInstance().autoSize(convertView);
            holder.description = (TextView) convertView.findViewById(R.id
                    .tv_description);
            holder.remarkButton = (TextView) convertView.findViewById(R.id
                    .btn_remark);
            holder.timeText = (TextView) convertView.findViewById(R.id
                    .tv_time);
            holder.valueText = (TextView) convertView.findViewById(R.id
                    .tv_value);
            holder.actionButton = (TextView) convertView.findViewById(R.id
                    .btn_action);
            // The divider view is cast to TextView, so the layout must declare it as one.
            holder.divider = (TextView) convertView.findViewById(R.id
                    .v_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TransactionRecord record = records.get(position);
        holder.description.setText(record.getDesc());
        // Bound again on every call, so the handler reports the remark of the record shown now.
        holder.remarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemarkClick(record.getRemark());
            }
        });
        // A null or empty remark hides the button. Confirm mode hides it again further down.
        if (record.getRemark() == null || record.getRemark().isEmpty()) {
            holder.remarkButton.setVisibility(View.GONE);
        } else {
            holder.remarkButton.setVisibility(View.VISIBLE);
        }
        holder.timeText.setText(record.getAddtime());
        // An inout of "1" is treated as incoming. For example, value "5.00" with type flag "X"
        // shows "+5.00 X" in green. Any other inout shows "-5.00 X" in red.
        if ("1".equals(record.getInout())) {
            holder.valueText.setText("+" + record.getValue() + " " + record
                    .getType_flag());
            holder.valueText.setTextColor(ContextCompat.getColor(context,
                    R.color.text_green));
            setStatusText(holder.actionButton, record.getStatus_desc());
        } else {
            holder.valueText.setText("-" + record.getValue() + " " + record
                    .getType_flag());
            holder.valueText.setTextColor(ContextCompat.getColor(context, R
                    .color.text_red));
            // In confirm mode the action view becomes a green confirm button that passes the
            // record's order_sn to the listener. This applies only to rows that are not incoming.
            if (confirmMode) {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setBackgroundResource(R.drawable
                        .btn_confirm_pay);
                holder.actionButton.setText("确认支付");
                holder.actionButton.setTextColor(ContextCompat.getColor
                        (context, R.color.text_green));
                holder.actionButton.setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onConfirmPay(record.getOrder_sn());
                    }
                });
            } else {
                // Outside confirm mode, outgoing rows show their status the same way incoming rows
                // do.
                setStatusText(holder.actionButton, record.getStatus_desc());
            }

        }
        // This runs after the amount colour is set, so in normal mode a frozen status replaces the
        // green or red with yellow.
        if(!confirmMode){
            if("冻结中".equals(record.getStatus_desc())){
                holder.valueText.setTextColor(ContextCompat.getColor(context,
                        R.color.text_yellow));
            }
        }else{
            // Confirm mode hides the remark button whatever the remark is.
            holder.remarkButton.setVisibility(View.GONE);
        }

        // The last row hides its divider with GONE.
        if (position == (records.size() - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private void setStatusText(TextView textView, String statusDesc) {
        // Clears any confirm listener left on a recycled row, so a status label cannot start a
        // payment.
        textView.setOnClickListener(null);
        // A null or empty status hides the view. Otherwise the view gets a white background, which
        // also replaces the confirm drawable a recycled row may carry.
        if (statusDesc != null && !statusDesc.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundColor(ContextCompat.getColor(context, android
                    .R.color.white));
            textView.setText(statusDesc);
            // A frozen status is drawn yellow and every other status green.
            if ("冻结中".equals(statusDesc)) {
                textView.setTextColor(ContextCompat.getColor(context, R.color
                        .text_yellow));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color
                        .text_green));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public void setConfirmMode(boolean confirmMode) {
        this.confirmMode = confirmMode;
    }

    class ViewHolder {
        TextView description;
        TextView remarkButton;
        TextView timeText;
        TextView valueText;
        TextView actionButton;
        TextView divider;
    }

    /**
     * Callbacks for the remark button and the confirm-payment button.
     */
    public interface BackListener {
        void onRemarkClick(String remark);

        void onConfirmPay(String order_sn);
    }

    public void setOnBackListener(BackListener listener) {
        this.listener = listener;
    }
}
