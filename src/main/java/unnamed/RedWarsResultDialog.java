/*
 * Shows the result of a red-packet battle in one of three states: a cash amount, a business card
 * with a name and a picture, or an empty result. It does this by toggling three sections of one
 * layout and swapping its background. showResult picks the state and shows the dialog. Most taps
 * are forwarded to an optional listener, while close and receive dismiss on their own. The open
 * button switches to the cash state locally before telling the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.RedWarsCheckBean;
import com.belvalor.ddmp.model.ImageLoadModel;

/**
 * 红包对战：对战结果弹框
 */
public class RedWarsResultDialog extends Dialog implements View.OnClickListener {
    private OnRedWarsListener listener;
    private LinearLayout nameLayout;
    private TextView moneyView;
    private TextView nameView;
    private ImageView picView;
    private TextView receiveButton;
    private LinearLayout moneyLayout;
    private LinearLayout emptyLayout;
    private Context context;
    private LinearLayout rootLayout;
    private TextView actionButton;

    public RedWarsResultDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // A touch outside the dialog also closes it, besides the close button.
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.red_wars_result_dialog, null);
        rootLayout = (LinearLayout) view.findViewById(R.id.red_wars_root_layout);
        nameLayout = (LinearLayout) view.findViewById(R.id.business_name_layout);
        TextView openButton = (TextView) view.findViewById(R.id.open_button);
        openButton.setOnClickListener(this);
        picView = (ImageView) view.findViewById(R.id.business_detail_pic);
        nameView = (TextView) view.findViewById(R.id.business_detail_name);
        moneyLayout = (LinearLayout) view.findViewById(R.id.red_wars_result_money_layout);
        moneyView = (TextView) view.findViewById(R.id.red_wars_result_money_view);
        view.findViewById(R.id.red_wars_result_detail).setOnClickListener(this);
        view.findViewById(R.id.red_wars_result_more).setOnClickListener(this);
        receiveButton = (TextView) view.findViewById(R.id.receive_money_button);
        actionButton = (TextView) view.findViewById(R.id.receive_money_action);
        actionButton.setOnClickListener(this);
        receiveButton.setOnClickListener(this);
        emptyLayout = (LinearLayout) view.findViewById(R.id.red_wars_result_empty_layout);
        view.findViewById(R.id.red_wars_go_recharge).setOnClickListener(this);
        view.findViewById(R.id.red_wars_result_close).setOnClickListener(this);
        Window window = getWindow();
        window.setContentView(view);
        // The window wraps the layout on both axes and has no background drawable, so only the
        // layout's own background, swapped per state, is drawn.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(null);
    }

    /**
     * 展示结果弹框
     *
     * 1: 抽中红包，  2：抽中名片， 3：抽空
     */
    public void showResult(RedWarsCheckBean result) {
        // The type must not be null. Each branch sets the visibility of all three sections, so a
        // dialog reused for another result shows nothing left over from the earlier state. An
        // unknown type changes nothing, and the dialog shows the state it had last.
        if (result.getType().equals("1")) {
            rootLayout.setBackgroundResource(R.drawable.red_warwareresult_red_bg);
            nameLayout.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            moneyView.setText(result.getGet_money());
            // The amount string is used as received, for example "8.88" gives 立即收下8.88元 >.
            receiveButton.setText("立即收下" + result.getGet_money() + "元 >");
            moneyView.setText(result.getGet_money());
        } else if (result.getType().equals("2")) {
            rootLayout.setBackgroundResource(R.drawable.red_warwareresult_card_bg);
            nameLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            nameView.setText(result.getName());
            ImageLoadModel imageLoadModel = new ImageLoadModel();
            imageLoadModel.loadImage(result.getPic(),picView,context, 9);
        } else if (result.getType().equals("3")) {
            rootLayout.setBackgroundResource(R.drawable.red_warwareresult_red_bg);
            nameLayout.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Shown only after the sections are set, so the first frame already shows the result.
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.red_wars_result_close:
                dismiss();
                break;
            case R.id.open_button:
                // Switches to the cash state showing whatever amount moneyView already holds, then
                // notifies the listener.
                rootLayout.setBackgroundResource(R.drawable.red_warwareresult_red_bg);
                nameLayout.setVisibility(View.GONE);
                moneyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onOpenClick();
                }
                break;
            case R.id.receive_money_button:
                // Closes two activities by name through ActivityStack, then closes the dialog,
                // without telling the listener.
                ActivityStack.finishActivity("EditCardActivity");
                ActivityStack.finishActivity("RedWarsDetailActivity");
                dismiss();
                break;
            case R.id.red_wars_result_detail:
                if (listener != null) {
                    listener.onDetailClick();
                }
                break;
            case R.id.red_wars_result_more:
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
            // Both the receive action and the recharge link report onCloseClick; neither dismisses
            // the dialog here.
            case R.id.receive_money_action:
            case R.id.red_wars_go_recharge:
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;

        }
    }

    /**
     * Stores the single listener. With none, only close, receive and the local switch done by open
     * have any effect.
     */
    public void setmOnRedWarsListener(OnRedWarsListener listener) {
        this.listener = listener;
    }

    public interface OnRedWarsListener {
        void onOpenClick();

        void onCloseClick();

        void onDetailClick();

        void onShareClick();
    }
}
