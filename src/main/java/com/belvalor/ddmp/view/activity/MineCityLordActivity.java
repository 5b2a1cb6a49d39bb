/*
 * Shows the user's city-lord page: avatar and name from saved user info, activation-pack counts,
 * the owned city areas, and two paged grids of direct and indirect promotees. onCreate asks the
 * presenter for page 1 of both lists. Results arrive through bindCityLordData and bindDepData,
 * which replace a list on page 1, append on later pages, and then record the page bounds. Tapping
 * a grid item asks for that grid's next page, but only when one remains and no request for that
 * grid is pending. The is_choose value from the server decides what the select-region link opens,
 * and a region returned from the picker is shown and followed by a page 1 reload.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.view.CircleImageView;
import com.belvalor.ddmp.bean.ApplyDukeListBean;
import com.belvalor.ddmp.bean.CityLordAreaBean;
import com.belvalor.ddmp.bean.CityLordData;
import com.belvalor.ddmp.bean.CityLordDepData;
import com.belvalor.ddmp.bean.CityLordDepListData;
import com.belvalor.ddmp.bean.CityLordListData;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.SelectRegion;
import com.belvalor.ddmp.widget.MeGridView;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.AppPrefs;
import unnamed.ApplyDukeAdapter;
import unnamed.BaseDialog;
import unnamed.CityAreaDialog;
import unnamed.CityLordAreaAdapter;
import unnamed.CityLordPresenter;
import unnamed.CityLordView;
import unnamed.DialogFactory;
import unnamed.DisplayUtils;
import unnamed.DukeGridAdapter;
import unnamed.ImageLoader2;
import unnamed.InviteCountTipDialog;
import unnamed.VipTipDialog;

public class MineCityLordActivity extends BaseActivity implements CityLordView,
        View.OnClickListener {

    private ImageView arrowIcon;
    private CityAreaDialog areaPopup;
    private LinearLayout packLayout;
    private TextView directPromoteText; // 直接推广
    private TextView indirectText; // 间接推广
    /**
     * Filled by bindCityLordData and passed to the area popup when the popup is built, so it is
     * refilled in place and never replaced.
     */
    private ArrayList<CityLordAreaBean> cityList = new ArrayList<>();
    private LinearLayout areaLayout;
    private TextView areaText;
    /**
     * Created in onCreate and detached in onDestroy.
     */
    private CityLordPresenter presenter;
    private DDUserInfo userInfo;
    private LinearLayout emptyDirectLayout;
    private MeGridView directGrid;
    private DukeGridAdapter directAdapter;
    private LinearLayout emptyIndirectLayout;
    private MeGridView indirectGrid;
    private TextView packNumText; // 激活包
    private TextView packUseText; // 已使用
    private TextView protectText; // 天保护期
    private TextView selectAreaText;
    /**
     * The direct-grid page received last. A tap requests directPage + 1 while this is below
     * directLastPage.
     */
    private int directPage = 1; // 直接推广当前页数
    private int directLastPage; // 直接推广最后一页
    private ArrayList<ApplyDukeListBean> directList = new ArrayList<>();
    /**
     * True while a next-page request for the direct grid is pending, so repeated taps send only
     * one request.
     */
    private boolean loadingDirect;
    private ArrayList<ApplyDukeListBean> indirectList = new ArrayList<>();
    private ApplyDukeAdapter indirectAdapter;

    /**
     * The indirect-grid counterpart of directPage, advanced only by setIndirectPages.
     */
    private int indirectPage = 1; // 间接推广当前页数
    private int indirectLastPage; // 间接推广最后一页
    private boolean loadingIndirect;

    /**
     * Set from is_choose on each bindCityLordData. The values "1", "2" and "3" pick what the
     * select-region link does.
     */
    private String chooseType;
    /**
     * Tip dialog shown when chooseType is "3".
     */
    private InviteCountTipDialog areaDialog;
    /**
     * Tip dialog shown when chooseType is "2".
     */
    private VipTipDialog areaDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_city_lord);
        presenter = new CityLordPresenter(this);
        userInfo = AppPrefs.getInstance(getContext()).getUserInfo();
        initViews();
        // The two requests are independent, and each is bound through its own callback.
        presenter.loadCityLordInfo(directPage);
        presenter.loadCityLordDepList(indirectPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in onCreate.
        presenter.detach();
    }

    private void initViews() {
        ImageView backImg = findViewById(R.id.back_iv);
        TextView titleText = findViewById(R.id.title_tv);
        backImg.setOnClickListener(this);
        titleText.setText("城主");
        selectAreaText = findViewById(R.id.tv_select_region);
        areaLayout = findViewById(R.id.city_area_layout);
        areaLayout.setOnClickListener(this);
        areaText = findViewById(R.id.area_name_text);
        arrowIcon = findViewById(R.id.arrow_icon);
        packLayout = findViewById(R.id.pack_layout);
        CircleImageView avatarImg = findViewById(R.id.avatar_img);
        TextView nameText = findViewById(R.id.name_text);
        directPromoteText = findViewById(R.id.direct_promote_text);
        indirectText = findViewById(R.id.indirect_promote_text);
        packNumText = findViewById(R.id.pack_num_text);
        packUseText = findViewById(R.id.pack_use_text);
        protectText = findViewById(R.id.protect_text);
        emptyDirectLayout = findViewById(R.id.empty_direct_layout);
        directGrid = findViewById(R.id.direct_grid);
        directAdapter = new DukeGridAdapter(getContext(), directList);
        directGrid.setAdapter(directAdapter);
        emptyIndirectLayout = findViewById(R.id.empty_indirect_layout);
        indirectGrid = findViewById(R.id.indirect_grid);
        indirectAdapter = new ApplyDukeAdapter(getContext(), indirectList);
        indirectGrid.setAdapter(indirectAdapter);
        // A transparent selector (color 0) hides the grids' default press highlight.
        directGrid.setSelector(new ColorDrawable(0));
        indirectGrid.setSelector(new ColorDrawable(0));
        directAdapter.setOnItemClickListener(new DukeGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any item tap acts as load-more for the direct grid, and the position is not
                // used. For example, with page 1 of 3 shown and nothing pending, this asks for
                // page 2.
                if (!loadingDirect && directPage < directLastPage) {
                    loadingDirect = true;
                    presenter.loadCityLordInfo(directPage + 1);
                }
            }
        });
        indirectAdapter.setOnItemClickListener(new ApplyDukeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same guard for the indirect grid, with its own page counters and flag, so one
                // grid's pending load does not block the other.
                if (!loadingIndirect && indirectPage < indirectLastPage) {
                    loadingIndirect = true;
                    presenter.loadCityLordDepList(indirectPage + 1);
                }
            }
        });
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // The avatar is a square one sixth of the screen width. For example, a 1080 px wide screen
        // gives 180 x 180.
        int avatarWidth = screenWidth / 6;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) avatarImg.getLayoutParams();
        params.width = avatarWidth;
        params.height = avatarWidth;
        avatarImg.setLayoutParams(params);
        ImageLoader2.getInstance().loadCircleImage(getContext(),
                userInfo.getPic(), avatarImg, R.drawable.ic_mock_photo);
        nameText.setText(userInfo.getName());

        selectAreaText.setOnClickListener(this);

        initAreaDialog();

        initAreaDialog2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_area_layout:
                // The arrow turns to 180 degrees while the popup is open. It turns back to 0 when
                // an area is picked or the popup is dismissed.
                areaPopup.attachTo(arrowIcon);
                areaPopup.setOffsetY(-10);
                areaPopup.show();
                arrowIcon.animate().rotation(180f);
                break;
            case R.id.back_iv:
                // Also asks the activity stack to finish the activity named ApplyDukeActivity
                // before this screen closes.
                ActivityStack.finishActivity("ApplyDukeActivity");
                finish();
                break;
            case R.id.tv_select_region:
                // Acts on chooseType from the last bindCityLordData. Any value other than "1", "2"
                // or "3" does nothing.
                if (chooseType.equals("1")) {
                    Intent intent = new Intent(this, AreaSelectActivity.class);
                    intent.putExtra("from", true);
                    // Request code 666 is matched in onActivityResult, which shows the chosen
                    // region and reloads.
                    startActivityForResult(intent, 666);
                } else if (chooseType.equals("2")) {
                    areaDialog2.show();
                } else if (chooseType.equals("3")) {
                    areaDialog.show();
                }
                break;
        }
    }

    private void initAreaDialog() {
        areaDialog = (InviteCountTipDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.CITY_LORD_AREA_DIALOG);
        areaDialog.setButtonMode(1);
        // Both buttons only close the dialog, so it works as a notice with no follow-up action.
        areaDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                areaDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                areaDialog.dismiss();
            }
        });
    }

    private void initAreaDialog2() {
        areaDialog2 = (VipTipDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.CITY_LORD_AREA_DIALOG2);
        areaDialog2.setButtonMode(1);
        // Same close-only handling as the other area tip dialog.
        areaDialog2.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                areaDialog2.dismiss();
            }

            @Override
            public void onRightClick() {
                areaDialog2.dismiss();
            }
        });
    }

    /**
     * Builds the area popup on the first call only. Later calls keep that popup, which was given
     * the same cityList that bindCityLordData refills. When areas exist, the label and protection
     * text are refreshed from the popup's current selection.
     */
    private void setupCityPopup(ArrayList<CityLordAreaBean> cityList) {
        if (areaPopup == null) {
            areaPopup = new CityAreaDialog(getContext(), cityList,
                    new CityLordAreaAdapter.OnAreaClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Picking an area updates the selection, label and protection text,
                            // then closes the popup and resets the arrow.
                            areaPopup.setSelectedIndex(position);
                            areaText.setText(areaPopup.getSelectedAreaName());
                            protectText.setText(areaPopup.getSelectedAreaId() + "天保护期");
                            areaPopup.dismiss();
                            arrowIcon.animate().rotation(0f);
                        }
                    },
                    new CityAreaDialog.OnDismissCallback() {
                        @Override
                        public void onDismissed() {
                            arrowIcon.animate().rotation(0f);
                        }
                    });
        }
        if (cityList.size() > 0) {
            areaText.setText(areaPopup.getSelectedAreaName());
            protectText.setText(areaPopup.getSelectedAreaId() + "天保护期");
        }
    }

    @Override
    public void bindCityLordData(CityLordData data) {
        chooseType = data.getIs_choose();
        // The pack section is hidden only when both counts are the string "0". If either count is
        // something else, the section shows.
        if (data.getPack_num().equals("0") && data.getPack_use().equals("0")) {
            packLayout.setVisibility(View.GONE);
        } else {
            packLayout.setVisibility(View.VISIBLE);
        }
        directPromoteText.setText("直接推广（" + data.getPid_count() + "人)");
        packNumText.setText(data.getPack_num() + "个激活包");
        packUseText.setText(data.getPack_use());
        List<CityLordAreaBean> list = data.getCity_list();
        cityList.clear();
        // Copied into the existing cityList instead of replacing it, because that same object was
        // handed to the popup when the popup was built.
        for (int i = 0; i < list.size(); i++) {
            cityList.add(list.get(i));
        }
        // When areas exist, the area row replaces the select-region link. With one area the row is
        // not clickable and the arrow is hidden. With two or more, tapping the row opens the
        // popup.
        if (cityList.size() > 0) {
            setupCityPopup(cityList);
            areaLayout.setVisibility(View.VISIBLE);
            protectText.setVisibility(View.VISIBLE);
            selectAreaText.setVisibility(View.GONE);
            if (cityList.size() > 1) {
                areaLayout.setClickable(true);
                arrowIcon.setVisibility(View.VISIBLE);
            } else {
                areaLayout.setClickable(false);
                arrowIcon.setVisibility(View.GONE);
            }

        } else {
            areaLayout.setVisibility(View.GONE);
            protectText.setVisibility(View.GONE);
            selectAreaText.setVisibility(View.VISIBLE);
        }
        CityLordListData dataList = data.getPid_list();
        dataList.getData();
        // Page 1 replaces the direct list and later pages append to it. For example, page 2's rows
        // follow page 1's.
        if (dataList.current_page == 1) {
            directList.clear();
            directList.addAll(dataList.getData());
        } else {
            directList.addAll(dataList.getData());
        }
        // The empty placeholder and the grid swap visibility based on the combined list, not the
        // size of the page just received.
        if (directList.size() > 0) {
            directGrid.setVisibility(View.VISIBLE);
            emptyDirectLayout.setVisibility(View.GONE);
        } else {
            directGrid.setVisibility(View.GONE);
            emptyDirectLayout.setVisibility(View.VISIBLE);
        }
        // Records the reply's page bounds and clears loadingDirect, so the next tap can ask for
        // the following page.
        setDirectPages(dataList.current_page, dataList.last_page);
        directAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindDepData(CityLordDepData data) {
        indirectText.setText("间接推广（" + data.getDep_count() + "人)");
        CityLordDepListData dataList = data.getDep_list();
        // Page 1 replaces the indirect list and later pages append to it, mirroring the direct
        // grid.
        if (dataList.current_page == 1) {
            indirectList.clear();
            indirectList.addAll(dataList.getData());
        } else {
            indirectList.addAll(dataList.getData());
        }
        if (indirectList.size() > 0) {
            indirectGrid.setVisibility(View.VISIBLE);
            emptyIndirectLayout.setVisibility(View.GONE);
        } else {
            indirectGrid.setVisibility(View.GONE);
            emptyIndirectLayout.setVisibility(View.VISIBLE);
        }
        // Stores the indirect page bounds and clears loadingIndirect before the grid is redrawn.
        setIndirectPages(dataList.current_page, dataList.last_page);
        indirectAdapter.notifyDataSetChanged();
    }

    /**
     * Called after each direct reply. It moves the page cursor to the page just bound and marks
     * that load finished.
     */
    public void setDirectPages(int current_page, int last_page) {
        directPage = current_page;
        directLastPage = last_page;
        loadingDirect = false;
    }

    public void setIndirectPages(int current_page, int last_page) {
        indirectPage = current_page;
        indirectLastPage = last_page;
        loadingIndirect = false;
    }

    @Override
    public void hideLoading() {
        // Every load ends here, a failed one too, so a later tap can ask for the page again.
        loadingDirect = false;
        loadingIndirect = false;
        super.hideLoading();
    }

    /*
     * 结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the picker's request code. The region label is shown only when extras came
        // back, but any non-null result reloads the info from page 1.
        if (666 == requestCode && data != null) {
            if (data.getExtras() != null) {
                SelectRegion region = (SelectRegion) data.getSerializableExtra("SelectRegion");

                showRegion(region, " ");
            }
            // Reloading page 1 replaces the direct list and rebinds the areas and chooseType.
            presenter.loadCityLordInfo(1);
        }
    }

    /*
     * 选择地区显示划分
     */
    private void showRegion(SelectRegion region, String signer) {
        // Joins the province, city and area names with signer and skips empty parts. For example,
        // province A, city B, an empty area and signer " " give "A B".
        if (region == null) {
            return;
        }
        String pro_name = region.getProName();
        String city_name = region.getCityName();
        String area_name = region.getAreaName();
        StringBuilder showRegion = new StringBuilder();
        if (!TextUtils.isEmpty(pro_name)) {
            showRegion.append(pro_name);
        }
        if (!TextUtils.isEmpty(city_name)) {
            showRegion.append(signer).append(city_name);
        }
        if (!TextUtils.isEmpty(area_name)) {
            showRegion.append(signer).append(area_name);
        }
        areaText.setText(showRegion.toString());
    }

}
