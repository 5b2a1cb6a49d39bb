/*
 * Lets the user pick one of two card templates and then opens the add-or-edit card screen with
 * that choice. Tapping a template frame highlights it, shows its tick, clears the other frame's
 * highlight and tick, and records the matching template number. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy. It closes itself whenever an
 * AddAndDeleteCardMessageEvent is posted.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AddAndDeleteCardMessageEvent;
import com.belvalor.ddmp.view.activity.card.AddOrEditCardActivity;

import unnamed.AutoLayoutHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardMouldNewActivity extends BaseActivity {

    @BindView(R.id.module_fl1)
    FrameLayout module_fl1;
    @BindView(R.id.module_fl2)
    FrameLayout module_fl2;
    @BindView(R.id.select_iv1)
    ImageView select_iv1;
    @BindView(R.id.select_iv2)
    ImageView select_iv2;
    @BindView(R.id.tv_title)
    TextView title_tv;

    //选中的名片模板，默认为2
    private int selectedMould=2;

    private Context context;

    /**
     * Builds the Intent that opens this screen; it carries no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, CardMouldNewActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_mould_new);
        AutoLayoutHelper.getInstance().autoSize(getWindow().getDecorView());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        initTitle();
    }

    private void initTitle(){
        title_tv.setText("名片模板");
    }

    /**
     * Any AddAndDeleteCardMessageEvent posted while the activity is registered finishes this
     * screen, whatever the event contains.
     */
    @Subscribe
    public void addCardEvent(AddAndDeleteCardMessageEvent messageEvent){
        finish();
    }

    @OnClick({
            R.id.iv_title_back,
            R.id.module_fl1,
            R.id.module_fl2,
            R.id.ll_add_card
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.module_fl1:
                module_fl1.setBackgroundResource(R.drawable.module_select);
                select_iv1.setVisibility(View.VISIBLE);
                module_fl2.setBackground(null);
                select_iv2.setVisibility(View.GONE);
                selectedMould=2;
                break;
            case R.id.module_fl2:
                module_fl2.setBackgroundResource(R.drawable.module_select);
                select_iv2.setVisibility(View.VISIBLE);
                module_fl1.setBackground(null);
                select_iv1.setVisibility(View.GONE);
                selectedMould=1;
                break;
            case R.id.ll_add_card:
                // The value passed is the one set by the frame tapped last, or 2 if neither frame
                // was tapped.
                startActivity(AddOrEditCardActivity.createIntent(context,selectedMould));
                break;
        }
    }
}
