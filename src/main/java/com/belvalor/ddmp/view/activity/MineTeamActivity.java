/*
 * Shows one of three team lists, chosen by the "type" extra that createIntent puts in the
 * launching Intent: a merchant menu (1), promotion teams (2) or team members (3). onCreate reads
 * the extras, and initViews wires the RecyclerView to MineTeamAdapter over teamItems. It then
 * fills that list through the matching load method and notifies the adapter. The item click
 * listener acts only on the merchant menu, where it matches the tapped entry by name and can start
 * a new instance of this activity with type 3.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.adapter.MineTeamAdapter;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.MinePromoteTeamBean;
import com.belvalor.ddmp.bean.MinePromoteTeamDetailBean;
import com.belvalor.ddmp.bean.MineTeamBean;
import com.belvalor.ddmp.bean.TeamBean;
import com.tencent.liteav.demo.play.R;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.DisplayUtils;

/**
 * des:我的团队界面
 */
public class MineTeamActivity extends BaseActivity{
    private TextView titleView;         // 标题
    private ImageView backButton;       // 返回按钮
    private RecyclerView teamList;      // 菜单列表
    /**
     * Each load method clears this list and refills it with one bean type: MineTeamBean for type
     * 1, MinePromoteTeamBean for 2, MinePromoteTeamDetailBean for 3.
     */
    private ArrayList<TeamBean> teamItems = new ArrayList<>();   // 菜单列表
    private MineTeamAdapter adapter;  // 菜单列表的Adapter
    private String title;               // 由跳转时决定
    private int teamType;               // 团队类型 1：商户菜单 2：推广团队  3：团队明细
    private Context context;            // this

    /**
     * createIntent
     * @param from     上下文Context
     * @param typeFlag 自己定义的标识
     *
     */
    public static Intent createIntent(Context from, int typeFlag, String title){
        Intent intent = new Intent(from, MineTeamActivity.class);
        intent.putExtra("type", typeFlag);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_team);
        context = this;
        getWindow().setBackgroundDrawable(null);
        AutoLayoutHelper.getInstance().layout(getWindow().getDecorView());

        // A missing "type" extra falls back to 1, the merchant menu.
        teamType = getIntent().getIntExtra("type", 1);
        title = getIntent().getStringExtra("title");
        initViews();
    }

    @Override
    protected void onStart() {
        // Cleared before super.onStart(), so the value is already false while the base class's
        // onStart runs.
        autoShowLoading = false;
        super.onStart();
        DisplayUtils.setStatusBarColor2(this, findViewById(R.id.layout_toolbar), R.color.white,1);
        DisplayUtils.setLightStatusBar(this);
    }

    /**
     * initViews
     */
    private void initViews(){
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.title);
        teamList = (RecyclerView) findViewById(R.id.team_items);
        teamList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        teamList.setAdapter(adapter = new MineTeamAdapter(this, teamItems) );
        adapter.setOnItemClickListener(onTeamItemClickListener);

        titleView.setText(title);
        // Each branch fills teamItems first and only then notifies the adapter; a type other than
        // 1, 2 or 3 leaves the list empty.
        switch (teamType){
            case 1:
                loadMerchantMenu();
                adapter.notifyDataSetChanged();
                break;
            case 2:
                loadPromoteTeams();
                adapter.notifyDataSetChanged();
                break;
            case 3:
                loadTeamDetails();
                adapter.notifyDataSetChanged();
                break;
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * loadMerchantMenu
     */
    private void loadMerchantMenu(){
        teamItems.clear();
        LoginBean loginBean = AppPrefs.getInstance(this).getLoginBean();
        MineTeamBean merchantBean = new MineTeamBean();
        merchantBean.setName("我的商户");
        merchantBean.setImageResId(R.drawable.icon_menu_my_team);
        teamItems.add(merchantBean);

        // The agent entry depends on the stored level: a level_id of "3" or higher adds it between
        // the merchant and promotion entries, giving three items, while "2" gives two; with no
        // base data the level check is skipped.
        if(loginBean.getBase() != null){
            if(Integer.parseInt(loginBean.getBase().getLevel_id()) >= 3){
                // level_id 不低于3时显示代理商菜单
                MineTeamBean agentBean = new MineTeamBean();
                agentBean.setName("我的代理商");
                agentBean.setImageResId(R.drawable.icon_menu_merchant_team);
                teamItems.add(agentBean);
            }
        }

        // This entry is always added last, so its position is 1 or 2 depending on the agent entry,
        // which is why the click handler matches by name rather than by position.
        MineTeamBean promoteBean = new MineTeamBean();
        promoteBean.setName("我的推广团队");
        promoteBean.setImageResId(R.drawable.icon_menu_promote_team);
        teamItems.add(promoteBean);
    }

    /**
     * loadPromoteTeams 加载推广团队信息
     */
    private void loadPromoteTeams(){
        // Fills two fixed promotion-team rows built in code; nothing is fetched.
        teamItems.clear();
        MinePromoteTeamBean data = new MinePromoteTeamBean();
        data.setTeamNo("1");
        data.setCreateTime("2017-02-22");
        data.setMemberCount("10");
        data.setProfit("带来分润:234SVI");
        teamItems.add(data);

        data = new MinePromoteTeamBean();
        data.setTeamNo("2");
        data.setCreateTime("2018-02-22");
        data.setMemberCount("10");
        data.setProfit("带来分润:123SVI");
        teamItems.add(data);
    }

    /**
     * loadTeamDetails 加载团队明细
     */
    private void loadTeamDetails(){
        // Fills four identical member rows built in code.
        teamItems.clear();
        MinePromoteTeamDetailBean data = new MinePromoteTeamDetailBean();
        data.setUserName("张三");
        data.setUserPhone("13000000000");
        data.setJoinTime("2019-05-20");
        data.setJoinWay("直接");
        teamItems.add(data);

        data = new MinePromoteTeamDetailBean();
        data.setUserName("张三");
        data.setUserPhone("13000000000");
        data.setJoinTime("2019-05-20");
        data.setJoinWay("直接");
        teamItems.add(data);

        data = new MinePromoteTeamDetailBean();
        data.setUserName("张三");
        data.setUserPhone("13000000000");
        data.setJoinTime("2019-05-20");
        data.setJoinWay("直接");
        teamItems.add(data);

        data = new MinePromoteTeamDetailBean();
        data.setUserName("张三");
        data.setUserPhone("13000000000");
        data.setJoinTime("2019-05-20");
        data.setJoinWay("直接");
        teamItems.add(data);
    }

    private MineTeamAdapter.OnTeamItemClickListener onTeamItemClickListener = new MineTeamAdapter.OnTeamItemClickListener() {
        @Override
        public void onItemClick(int position, int teamType) {
            switch (teamType){
                case 1:
                    switch (((MineTeamBean) teamItems.get(position)).getName()){
                        case "我的商户":    // 商户菜单项
                            break;
                        case "我的代理商":
                            break;
                        case "我的推广团队":
                            // Opens this activity again with type 3, so the new screen shows the
                            // team-member rows under this entry's title.
                            startActivity(MineTeamActivity.createIntent(context, 3, "我的推广团队"));
                            break;
                    }
                    break;
                case 2: // 推广团队
                    break;
            }
        }
    };
}
