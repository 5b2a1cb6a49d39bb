/*
 * Shows the card holder screen, with the logged-in user's own card at the top and a tab row that
 * switches between card lists held as fragments. setupTabs builds the fragment list, tags each tab
 * view with its index in that list and passes the list to FragmentHelper. A tab click recolors the
 * tabs and calls switchTab, which moves the indicator and shows the matching fragment before
 * storing the new index. On each resume the card fields are reloaded from saved login data, and
 * each fragment whose RefreshBean flag is set is reloaded once. Other buttons open the search,
 * card capture, card edit and home pages.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weltelio.basetool.library.function.banner.BannerLayout;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.RefreshBean;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;
import com.belvalor.ddmp.view.fragment.TheAddressBookColleagueFragment;
import com.belvalor.ddmp.view.fragment.TheAddressBookGroupCardFragment;
import com.belvalor.ddmp.view.fragment.TheAddressBookMineCardFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityIntents;
import unnamed.AppPrefs;
import unnamed.DisplayUtils;
import unnamed.FragmentHelper;
import unnamed.ImageLoader2;

public class CardActivity extends BaseActivity implements View.OnClickListener
{
    private TextView titleText;
    private FrameLayout hiddenContainer;
    private BannerLayout bannerLayout;
    private LinearLayout moreLayout;
    private LinearLayout takeCardButton;
    private LinearLayout searchButton;

    private RelativeLayout editCardLayout;
    private ImageView avatarView;
    private ImageView backgroundView;
    private TextView nameText;
    private TextView positionText;
    private TextView companyText;
    private TextView phoneText;
    private ImageView backButton;
    private TextView mineTab;
    private TextView colleagueTab;
    private TextView groupTab;
    private View tabIndicator;

    public static Intent createIntent(Context context) {
        return new Intent(context, CardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card2);
        ButterKnife.bind(this);
        activityContext = this;
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showLoading2();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_img);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText("名片夹");
        // The text size is given in pixels, so the 30 dp value is converted first.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(30.0F));
        hiddenContainer = (FrameLayout) findViewById(R.id.card_header_fl);
        hiddenContainer.setVisibility(View.GONE);
        bannerLayout = (BannerLayout) findViewById(R.id.card_banner);
        moreLayout = (LinearLayout) findViewById(R.id.more_ll);
        takeCardButton = (LinearLayout) findViewById(R.id.take_ll);
        searchButton = (LinearLayout) findViewById(R.id.search_ll);
        editCardLayout = (RelativeLayout) findViewById(R.id.card_rl);
        avatarView = (ImageView) findViewById(R.id.card_user_img);
        backgroundView = (ImageView) findViewById(R.id.card_img);
        nameText = (TextView) findViewById(R.id.card_name_tv);
        positionText = (TextView) findViewById(R.id.card_position);
        companyText = (TextView) findViewById(R.id.card_company_tv);
        phoneText = (TextView) findViewById(R.id.card_phone_tv);
        mineTab = (TextView) findViewById(R.id.my_book_tv);
        // The mine tab starts highlighted because tab 0 is the initial selection.
        mineTab.setTextColor(Color.parseColor("#ca9b59"));
        colleagueTab = (TextView) findViewById(R.id.colleague_tv);
        groupTab = (TextView) findViewById(R.id.group_tv);
        tabIndicator = findViewById(R.id.indicator_v);
        findViewById(R.id.more_iv).setOnClickListener(this);
        findViewById(R.id.mine_iv).setOnClickListener(this);
        // showColleagueTab decides whether the colleague tab shows and whether the card shows the
        // phone or the company line; setupTabs also reads it to decide whether to add a colleague
        // fragment.
        if (showColleagueTab) {
            colleagueTab.setVisibility(View.VISIBLE);
            companyText.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);
        } else {
            colleagueTab.setVisibility(View.GONE);
            companyText.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
        }
        takeCardButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        editCardLayout.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        colleagueTab.setOnClickListener(this);
        groupTab.setOnClickListener(this);
        setupTabs();
    }

    private void loadUserInfo() {
        // Read from saved login data; when it is absent, the fields keep whatever they showed
        // before.
        DDUserInfo userInfo = AppPrefs.getInstance(getContext()).getLoginBean().getDangdang();
        if (userInfo != null) {
            nameText.setText(userInfo.getName());
            positionText.setText(userInfo.getPosition());
            companyText.setText(userInfo.getCompany_name());
            ImageLoader2.getInstance().loadWithPlaceholder(getContext(), userInfo.getPic(), avatarView, R.drawable.title_def);
        }
    }

    private void switchTab(View v) {
        // The tag holds the tab's index into fragments, set in setupTabs.
        int index = (int) v.getTag();
        // moveIndicator and showFragment both compare against the old currentTab to ignore a
        // repeat click, so currentTab is updated only after them.
        moveIndicator(index);
        showFragment(index);
        currentTab = index;
    }

    private void setupTabs() {
        // Returns at once if the list already exists, so the fragments are created only once.
        if (fragments != null) return;
        fragments = new ArrayList<>();

        //我的名片
        TheAddressBookMineCardFragment mineCardFragment = new TheAddressBookMineCardFragment();
        fragments.add(mineCardFragment);
        mineTab.setTag(0);
        if (showColleagueTab) {
            //同事名片
            TheAddressBookColleagueFragment colleagueFragment = new TheAddressBookColleagueFragment();
            fragments.add(colleagueFragment);
            colleagueTab.setTag(1);
        }
        //群组名片
        TheAddressBookGroupCardFragment groupFragment = new TheAddressBookGroupCardFragment();
        fragments.add(groupFragment);
        // The group tab's tag follows its position, 2 after the colleague fragment and 1 without
        // it, so every tag equals its fragment's list index.
        groupTab.setTag(showColleagueTab ? 2 : 1);
        // Passes 0 as the index, the same value currentTab starts with.
        FragmentHelper.initFragments(getSupportFragmentManager(), fragments, 0, R.id.container_fl);
        initIndicator();
    }

    private void showFragment(int which) {
        // Clicking the tab that is already shown does nothing.
        if (currentTab == which) return;
        // All fragments are hidden first, then only the fragment at the requested index is shown
        // again.
        FragmentHelper.hideAllExceptRequestManager(getSupportFragmentManager());
        for (int a = 0; a < fragments.size(); a++) {
            Fragment fragment = fragments.get(a);
            if (a == which) FragmentHelper.showFragment(fragment);
        }
    }

    // 搜索页面
    private void openSearch() {
        Intent intent = new Intent(activityContext, SearchActivity.class);
        // Passes this activity's simple class name to the search screen under the "type" extra.
        intent.putExtra("type", this.getClass().getSimpleName());
        startActivity(intent);
    }

    private void initIndicator() {
        int total = fragments.size();
        // Converts 60 dp to pixels; this margin is taken off both sides of each tab's share of the
        // screen width.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        // On a 1080 px screen with 2 tabs and a 180 px margin (60 dp at density 3), itemWidth =
        // 540 − 360 = 180 and start = 270 − 90 = 180, which centers the bar under tab 0.
        int itemWidth = DisplayUtils.getScreenWidth(activityContext) / total - margin * 2;
        int start = DisplayUtils.getScreenWidth(activityContext) / (total * 2) - itemWidth / 2;
        tabIndicator.getLayoutParams().width = itemWidth;
        tabIndicator.requestLayout();
        tabIndicator.setX(start);
    }

    private void moveIndicator(int moveTo) {
        int total = fragments.size();
        if (moveTo == currentTab) return;
        int screenWidth = DisplayUtils.getScreenWidth(activityContext);
        int halfIndicatorWidth = tabIndicator.getMeasuredWidth() / 2;
        for (int a = 0; a < total; a++) {
            if (moveTo == a) {
                // The center of tab a is screenWidth·(2a+1)/(2·total), and subtracting half the
                // measured width centers the bar on it; with 1080 px, 2 tabs and a 180 px bar, tab
                // 1 gives 270·3 − 90 = 720.
                int targetX = (screenWidth / (total * 2)) * (1 + 2 * a) - halfIndicatorWidth;
                tabIndicator.animate().translationX(targetX);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on screens opened from here are shown when the
        // user comes back.
        refreshFragments();
        loadUserInfo();
    }

    public void refreshFragments() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment instanceof TheAddressBookMineCardFragment) {
                // Each flag is used once: the fragment reloads, then the flag is reset so later
                // resumes skip it.
                if (RefreshBean.get(TheAddressBookMineCardFragment.class)) {
                    TheAddressBookMineCardFragment mineFragment = (TheAddressBookMineCardFragment) fragment;
                    mineFragment.reload();
                    RefreshBean.set(TheAddressBookMineCardFragment.class, false);
                }
            } else if (fragment instanceof TheAddressBookGroupCardFragment) {
                if (RefreshBean.get(TheAddressBookGroupCardFragment.class)) {
                    TheAddressBookGroupCardFragment groupFragment = (TheAddressBookGroupCardFragment) fragment;
                    groupFragment.reloadData();
                    RefreshBean.set(TheAddressBookGroupCardFragment.class, false);
                }
            }
        }
    }

    /**
     * Index of the tab currently shown; it starts at 0, the index passed to initFragments.
     */
    private int currentTab;
    private List<Fragment> fragments;
    private Context activityContext;
    /**
     * False by default; initViews reads it before setupTabs builds the tabs.
     */
    private boolean showColleagueTab = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.mine_iv:
                startActivity(ActivityIntents.createMyHomePageIntent(getContext()));
                break;
            case R.id.take_ll:
                Intent takeCardIntent = new Intent(activityContext, TakeBusinessCardActivity.class);
                startActivity(takeCardIntent);
                break;
            case R.id.search_ll:
                openSearch();
                break;
            case R.id.card_rl:
                Intent cardAlertIntent = new Intent(activityContext, EditCardActivity.class);
                DDUserInfo userInfo = AppPrefs.getInstance(getContext()).getLoginBean().getDangdang();
                // Without saved user info the edit screen is not opened.
                if (userInfo == null) break;
                cardAlertIntent.putExtra("cardid", userInfo.getCard_id());
                // Opens the editor on the user's own card, with the card id and the source "own".
                cardAlertIntent.putExtra("source", "own");
                startActivity(cardAlertIntent);
                break;
            case R.id.my_book_tv:
                // The selected tab gets the highlight color and the others the plain color before
                // switchTab moves the indicator.
                mineTab.setTextColor(Color.parseColor("#ca9b59"));
                colleagueTab.setTextColor(Color.parseColor("#333333"));
                groupTab.setTextColor(Color.parseColor("#333333"));
                switchTab(v);
                break;
            case R.id.colleague_tv:
                mineTab.setTextColor(Color.parseColor("#333333"));
                colleagueTab.setTextColor(Color.parseColor("#ca9b59"));
                groupTab.setTextColor(Color.parseColor("#333333"));
                switchTab(v);
                break;
            case R.id.group_tv:
                mineTab.setTextColor(Color.parseColor("#333333"));
                colleagueTab.setTextColor(Color.parseColor("#333333"));
                groupTab.setTextColor(Color.parseColor("#ca9b59"));
                switchTab(v);
                break;
        }
    }
}
