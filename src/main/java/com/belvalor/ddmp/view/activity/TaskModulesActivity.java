/*
 * Shows a daily sign-in screen with a list of five reward tasks. initViews wires the views and the
 * adapter, then asks a SignPresenter for the sign info. The presenter answers through the SignView
 * callbacks: showSignInfo fills the reward list and the sign fields, and showSignData records a
 * completed sign-in. Both end in updateSignView, which redraws the button from the shared fields
 * signed, signDayCount and signContribute. Reward rows open card editing or share the user's card
 * as a mini program. The back key and the back button both set RESULT_OK before finishing.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CommonBean;
import com.belvalor.ddmp.bean.ContributeDataBean;
import com.belvalor.ddmp.bean.CtrInfoBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.SignDataBean;
import com.belvalor.ddmp.bean.SignInfoBean;
import com.belvalor.ddmp.bean.SignList;
import com.belvalor.ddmp.bean.SmallProgramShareBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.widget.ListViewInScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.BitmapUtils;
import unnamed.CardBackgroundView;
import unnamed.RewardListAdapter;
import unnamed.ShareManager;
import unnamed.SignPresenter;
import unnamed.SignView;

public class TaskModulesActivity extends BaseActivity implements SignView,View.OnClickListener{
    private ListViewInScrollView itemList;
    private TextView signButton,contributeText,signDaysText,titleView;
    private Context context;
    private String taskDescUrl;
    private RewardListAdapter adapter;
    /**
     * The adapter holds this same list object, so fillRewardList changes it in place and then
     * notifies the adapter instead of handing over a new list.
     */
    private List<CommonBean> rewardList = new ArrayList<>();
    private ArrayList<SignList> signList = new ArrayList<>();
    private SignPresenter presenter;
    private LinearLayout signedLayout;
    /**
     * These defaults stand until showSignInfo or showSignData overwrite them; signed also decides
     * whether a sign button tap does anything.
     */
    private int signDayCount = 0;
    private String signContribute = "0";
    private boolean signed = false;
    private ImageView checkIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_modules);
        context = TaskModulesActivity.this;
        initViews();
    }

    private void initViews() {
        // The presenter is created first, but loadSignInfo is only called at the end of this
        // method, once every view and the adapter it updates exist.
        presenter = new SignPresenter(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.title_name);
        titleView.setText(getResources().getString(R.string.sign_in_and_pickup));

        findViewById(R.id.task_desc).setOnClickListener(this);
        signButton = (TextView)findViewById(R.id.sign_btn2);
        checkIcon = (ImageView)findViewById(R.id.sign_image2);
        signedLayout = (LinearLayout)findViewById(R.id.signed_layout);
        signDaysText = (TextView)findViewById(R.id.sign_days);
        contributeText = (TextView)findViewById(R.id.sign_contribute);

        itemList = (ListViewInScrollView)findViewById(R.id.item_list);
        adapter = new RewardListAdapter(rewardList);
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the row order in fillRewardList: row 0 is the perfect-card task
                // and opens the user's own card for editing, while rows 1 to 4 all share the card.
                // Until sign info arrives the list is empty, so no taps reach here.
                switch(position){
                    case 0:
                        Intent intent = new Intent(getContext(),EditCardActivity.class);
                        intent.putExtra("cardid", AppPrefs.getInstance(getContext()).getUserInfo().getCard_id());
                        intent.putExtra("source", "own");
                        startActivity(intent);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        share();
                        break;
                }
            }
        });
        findViewById(R.id.sign_btn2).setOnClickListener(this);
        presenter.loadSignInfo();//加载签到信息
    }

    /**
     * Builds the five reward rows in a fixed order, each with an icon, title, description from the
     * server bean and action text. The row order must match the position switch in onItemClick.
     */
    private void fillRewardList(ContributeDataBean contributeDataBean) {
        CommonBean commonBean1 = new CommonBean();
        commonBean1.setDDRewardGetContriIcon(R.mipmap.dd_partner_gold);
        commonBean1.setDDRewardGetContriTitle(getString(R.string.first_perfect));
        commonBean1.setDDRewardGetContriDesc(contributeDataBean.getFirstPerfectCard());
        commonBean1.setDDRewardGetContriGoto(getString(R.string.immediately_perfect));

        CommonBean commonBean2 = new CommonBean();
        commonBean2.setDDRewardGetContriIcon(R.mipmap.dd_partner_gift);
        commonBean2.setDDRewardGetContriTitle(getString(R.string.share_mine));
        commonBean2.setDDRewardGetContriDesc(contributeDataBean.getFirstSendCard());
        commonBean2.setDDRewardGetContriGoto(getString(R.string.immediately_share));

        CommonBean commonBean3 = new CommonBean();
        commonBean3.setDDRewardGetContriIcon(R.mipmap.dd_partner_share);
        commonBean3.setDDRewardGetContriTitle(getString(R.string.invite_new_friends));
        commonBean3.setDDRewardGetContriDesc(contributeDataBean.getInviteFriends());
        commonBean3.setDDRewardGetContriGoto(getString(R.string.invite_immediately));

        CommonBean commonBean4 = new CommonBean();
        commonBean4.setDDRewardGetContriIcon(R.mipmap.dd_partner_dianzan);
        commonBean4.setDDRewardGetContriTitle(getString(R.string.get_popular));
        commonBean4.setDDRewardGetContriDesc(contributeDataBean.getGetPopularity());
        commonBean4.setDDRewardGetContriGoto(getString(R.string.immediately_create));

        CommonBean commonBean5 = new CommonBean();
        commonBean5.setDDRewardGetContriIcon(R.mipmap.dd_partner_fact);
        commonBean5.setDDRewardGetContriTitle(getString(R.string.get_goods));
        commonBean5.setDDRewardGetContriDesc(contributeDataBean.getGetGood());
        commonBean5.setDDRewardGetContriGoto(getString(R.string.immediately_go));
        // Clearing before adding means each sign-info response replaces the rows rather than
        // appending another five.
        rewardList.clear();
        rewardList.add(commonBean1);
        rewardList.add(commonBean2);
        rewardList.add(commonBean3);
        rewardList.add(commonBean4);
        rewardList.add(commonBean5);
        adapter.notifyDataSetChanged();
    }

    //以小程序形式分享名片
    private void share(){
        DDUserInfo userInfo = AppPrefs.getInstance(this).getUserInfo();
        // The title puts the user's name into the public_card format, and the description puts the
        // card id and then the uid into its format.
        String title = String.format(getString(R.string.public_card),userInfo.getName());
        String description = String.format(getResources().getString(R.string.public_card_miniProgram_content),userInfo.getCard_id(),userInfo.getUid());
        // Captures the rendered card as a bitmap and compresses it, with a size argument of 100,
        // into the byte array used as the share thumbnail.
        byte[] imageData = BitmapUtils.compressToSize(CardBackgroundView.getInstance().captureCard(),100);
        SmallProgramShareBean smallProgramShareBean = new SmallProgramShareBean("http://www.qq.com", AppConstants.miniProgramIdA,description,title,"",imageData);
        ShareManager.getInstance().shareMiniProgram(getContext(), smallProgramShareBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.sign_btn2:
                // Once signed is true, taps are ignored, so repeated taps do not send another sign
                // request.
                if (!signed) {
                    presenter.sign();
                }
                break;
            case R.id.task_desc:
                Intent intent = new Intent(context,AdWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "任务说明");
                // taskDescUrl stays null until showSignInfo has run, so a tap before then opens
                // the web page with a null url.
                bundle.putString("url", taskDescUrl);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets RESULT_OK for the caller, then still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showCtrDetails(CtrInfoBean ctrInfoBean) {

    }

    @Override
    public void showSignInfo(SignInfoBean signInfoBean) {
        fillRewardList(signInfoBean.getContributeDataBean());
        signInfoBean.getSign_list();
        signDayCount = signInfoBean.getSignDateCount();
        signContribute = signInfoBean.getSign_contribute();
        taskDescUrl = signInfoBean.getTask_desc_url();
        // A status of 0 means not signed today, and any other value counts as signed.
        if (signInfoBean.getSignStatus() == 0) {
            signed = false;
        }else {
            signed = true;
        }
        updateSignView();
    }

    /**
     * In the signed state the check icon is hidden and the day count and contribution are shown.
     * For example, signDayCount 3 and signContribute "5" display "第3天" and "+5". The unsigned
     * state does the reverse.
     */
    private void updateSignView() {
        if (signed) {
            signButton.setBackgroundResource(R.drawable.task_signed);
            signButton.setText("今日已领取");
            checkIcon.setVisibility(View.GONE);
            signedLayout.setVisibility(View.VISIBLE);
            signDaysText.setText("第"+signDayCount+"天");
            contributeText.setText("+"+signContribute);
        }else {
            signButton.setBackgroundResource(R.drawable.task_sign);
            signButton.setText("签到领取");
            checkIcon.setVisibility(View.VISIBLE);
            signedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSignData(SignDataBean signDataBean) {
        // signedDays arrives as a string, and "7" becomes 7. Integer.parseInt throws
        // NumberFormatException if the value is not numeric.
        signDayCount = Integer.parseInt(signDataBean.getSignedDays());
        signContribute = signDataBean.getSign_contribute();
        // Setting signed here also blocks later sign taps in onClick.
        signed = true;
        updateSignView();
    }

    @Override
    public void showSignResult() {

    }
}
