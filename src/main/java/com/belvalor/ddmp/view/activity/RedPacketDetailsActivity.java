/*
 * Shows one red packet's detail: three invited-user avatar slots, a claim image and a link to the
 * claim records. onCreate binds views with ButterKnife and asks the presenter for the detail.
 * onDetailLoaded then stores the invited list, the packet id and the is_open flag, and redraws the
 * avatars. Tapping the claim image opens the packet only when isOpen is "1". showDoneView reveals
 * done_fl, whose two buttons reload the detail. When the activity finishes, isOpen is handed back
 * to the caller as a result extra.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RedPacketDetailBean;
import com.belvalor.ddmp.bean.RedPacketDetailData;
import com.belvalor.ddmp.dialog.product.InviteDialog;

import java.util.ArrayList;

import unnamed.ActivityStack;
import unnamed.AutoLayoutHelper;
import unnamed.ImageLoadUtils;
import com.bumptech.glide.Glide;
import unnamed.RedPacketDetailPresenter;
import unnamed.RedPacketDetailView;

public class RedPacketDetailsActivity extends BaseActivity implements RedPacketDetailView {

    @BindView(R.id.head_back_iv)
    ImageView left_iv;
    @BindView(R.id.records_tv)
    TextView records_tv;
    @BindView(R.id.notice_ll)
    LinearLayout notice_ll;
    @BindView(R.id.click_tv)
    ImageView click_tv;
    @BindView(R.id.invited_iv1)
    ImageView invited_iv1;
    @BindView(R.id.invited_iv2)
    ImageView invited_iv2;
    @BindView(R.id.invited_iv3)
    ImageView invited_iv3;
    @BindView(R.id.done_fl)
    FrameLayout done_fl;

    private Context context;
    /**
     * Built at field initialisation with this activity as its view; it is first used by loadDetail
     * after binding in onCreate.
     */
    private RedPacketDetailPresenter presenter = new RedPacketDetailPresenter(this);
    private InviteDialog inviteDialog;
    private View.OnClickListener inviteClickListener;
    private ArrayList<RedPacketDetailData> detailList = new ArrayList<>();
    /**
     * Empty defaults keep isOpen.equals("1") false, and free of exceptions, if the claim image is
     * tapped before the detail arrives.
     */
    private String redPacketId = "";
    private String isOpen = "";

    /**
     * Only sets the target class; the activity reads no extras, since it fetches its data through
     * the presenter.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, RedPacketDetailsActivity.class);
        return intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    /**
     * Setting the result before super.finish makes the caller receive RESULT_OK with the latest
     * isOpen value.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("isOpen", isOpen);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        Intent intent = new Intent();
        intent.putExtra("isOpen", isOpen);
        setResult(Activity.RESULT_OK, intent);
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493549);

        this.context = this;
        AutoLayoutHelper.getInstance().apply(getWindow().getDecorView());
        ButterKnife.bind(this);

        presenter.loadDetail();

        // These run after loadDetail but within the same onCreate. They create the shared listener
        // and dialog that updateInvitedAvatars and avatar taps rely on.
        initClickListener();
        initDialog();
        initPlaceholder();
    }

    private void initDialog() {
        // 初始化对话框
        inviteDialog = new InviteDialog(context);
    }


    private void initClickListener() {
        // 设置头像的点击监听
        inviteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteDialog.show();
            }
        };
    }

    /**
     * 根据实际数量更新头像显示
     */
    private void updateInvitedAvatars(ArrayList<RedPacketDetailData> data) {
        // Fills the slots left to right. The first min(size, 3) slots load the users' head
        // pictures and lose their click listener. The remaining slots load the fixed resource
        // image and open the invite dialog. For example, size 2 fills iv1 and iv2 and leaves iv3
        // tappable. Setting a listener on invited_iv3 replaces the one installed by the
        // ButterKnife binding.
        if (!data.isEmpty()) {
            int size = data.size();
            switch (size) {
                case 0:
                    Glide.with(context).load(2131558423).into(invited_iv1);
                    Glide.with(context).load(2131558423).into(invited_iv2);
                    Glide.with(context).load(2131558423).into(invited_iv3);
                    invited_iv1.setOnClickListener(inviteClickListener); // 设置点击监听器
                    invited_iv2.setOnClickListener(inviteClickListener); // 设置点击监听器
                    invited_iv3.setOnClickListener(inviteClickListener); // 设置点击监听器
                    break;
                case 1:
                    ImageLoadUtils.loadTransformedImage(context, 2131558781, data.get(0).getHeadpic(), invited_iv1);
                    Glide.with(context).load(2131558423).into(invited_iv2);
                    Glide.with(context).load(2131558423).into(invited_iv3);
                    invited_iv1.setOnClickListener(null); // 移除 invited_iv1 的点击监听器
                    invited_iv2.setOnClickListener(inviteClickListener); // 设置点击监听器
                    invited_iv3.setOnClickListener(inviteClickListener); // 设置点击监听器
                    break;
                case 2:
                    ImageLoadUtils.loadTransformedImage(context, 2131558781, data.get(0).getHeadpic(), invited_iv1);
                    ImageLoadUtils.loadTransformedImage(context, 2131558781, data.get(1).getHeadpic(), invited_iv2);
                    Glide.with(context).load(2131558423).into(invited_iv3);
                    invited_iv1.setOnClickListener(null); // 移除 invited_iv1 的点击监听器
                    invited_iv2.setOnClickListener(null); // 移除 invited_iv2 的点击监听器
                    invited_iv3.setOnClickListener(inviteClickListener); // 设置点击监听器

                    break;
                // Covers three or more entries; anything past the third is not shown.
                default:
                    ImageLoadUtils.loadTransformedImage(context, 2131558781, data.get(0).getHeadpic(), invited_iv1);
                    ImageLoadUtils.loadTransformedImage(context, 2131558781, data.get(1).getHeadpic(), invited_iv2);
                    ImageLoadUtils.loadTransformedImage(context, 2131558781, data.get(2).getHeadpic(), invited_iv3);
                    invited_iv1.setOnClickListener(null); // 移除 invited_iv1 的点击监听器
                    invited_iv2.setOnClickListener(null); // 移除 invited_iv2 的点击监听器
                    invited_iv3.setOnClickListener(null); // 移除 invited_iv3 的点击监听器

                    break;
            }
        } else {
            Glide.with(context).load(2131558423).into(invited_iv1);
            Glide.with(context).load(2131558423).into(invited_iv2);
            Glide.with(context).load(2131558423).into(invited_iv3);
            invited_iv1.setOnClickListener(inviteClickListener); // 设置点击监听器
            invited_iv2.setOnClickListener(inviteClickListener); // 设置点击监听器
            invited_iv3.setOnClickListener(inviteClickListener); // 设置点击监听器
        }
    }

    private void initPlaceholder() {
    }

    @Override
    public void onDetailLoaded(RedPacketDetailBean beanData) {
        // The whole list is replaced on each load, so a reload never duplicates avatars.
        detailList.clear();
        detailList.addAll(beanData.getList());
        redPacketId = beanData.getId();
        isOpen = beanData.getIs_open(); //	是否可领取，"1" 为可领取
        updateInvitedAvatars(detailList);
    }

    /**
     * Called through RedPacketDetailView; the overlay stays visible until done_tv hides it.
     */
    @Override
    public void showDoneView() {
        done_fl.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.head_back_iv, R.id.records_tv, R.id.click_tv, R.id.invited_iv3, R.id.done_tv, R.id.confirm_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back_iv:
                finish();
                break;
            case R.id.records_tv:
                Intent intent = new Intent();
                intent.setClass(context, RedPacketRecordsActivity.class);
                startActivity(intent);
                break;
            case R.id.click_tv:
                // Any other value, including the empty default before loading, shows a message
                // instead of calling the presenter.
                if (isOpen.equals("1")) {
                    presenter.openRedPacket(redPacketId);
                } else {
                    isEmpty2("您还未满足条件");
                }
                break;
            case R.id.done_tv:
                // Reloads first, so the avatars and isOpen reflect the state after opening, then
                // hides the overlay.
                presenter.loadDetail();
                done_fl.setVisibility(View.GONE);
                break;
            case R.id.confirm_tv:
                presenter.loadDetail();
                ActivityStack.finishAllExceptKeep();
                break;
        }
    }
}
