/*
 * Shows a full-screen red-packet dialog with an open area and a close icon. The constructor
 * inflates and scales the layout, sets it as the window content and binds the views. Clicks on
 * either view go through onClick to the optional RedPacketClickListener. The dialog neither
 * dismisses itself nor changes its views, so the listener decides what opening and closing do.
 */
package com.belvalor.ddmp.dialog.product;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;

import unnamed.AutoLayoutHelper;

/**
 * 打开红包界面。
 */

public class RedPacketDialog extends AppCompatDialog {

    @BindView(R.id.open_v)
    View open_v;
    @BindView(R.id.close_iv)
    ImageView close_iv;

    private RedPacketClickListener listener;
    private Context context;
    public View contentView;

    /**
     * The theme id is passed to AppCompatDialog, and the window is then stretched to fill the
     * screen.
     */
    public RedPacketDialog(@NonNull Context context) {
        super(context, 2131755214);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(2131493550, null);
        AutoLayoutHelper.getInstance().scaleView(contentView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(contentView);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);
        // Views are looked up through the window, so binding must follow setContentView.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * This replaces any earlier listener. Until one is set, both clicks do nothing.
     */
    public void withListener(RedPacketClickListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.open_v, R.id.close_iv})
    public void onClick(View view) {
        // Only the two ids in @OnClick reach this switch.
        switch (view.getId()) {
            case R.id.close_iv:
                if (listener != null)
                    listener.onClose();
                break;
            case R.id.open_v:
                if (listener != null)
                    listener.onOpen();
                break;
        }
    }

    private void initViews() {

    }

    /**
     * onOpen and onClose are the only outputs of this dialog; nothing else is reported back.
     */
    public interface RedPacketClickListener {
        void onOpen();
        void onClose();
    }
}
