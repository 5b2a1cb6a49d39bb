/*
 * Shows one group-buy order, identified by the order_sn extra, in a header placed above a grid of
 * recommended goods. initViews binds the header views, builds the quantity and share dialogs, then
 * calls loadDetail, which stores a successful response in spellGroupData and picks one of three
 * layouts by its status "0", "1" or "-1". The title click, the share handlers and the back logic
 * all read spellGroupData, so they depend on a load having succeeded. Any share, and the first
 * back press on an incomplete group, clear the static canExitDirectly flag and persist false under
 * the order number, so later back presses skip the leave prompt.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Goods;
import com.belvalor.ddmp.bean.SpellGroupData;
import com.belvalor.ddmp.bean.SpellGroupInfo;
import com.belvalor.ddmp.bean.Team;
import com.belvalor.ddmp.view.widget.MyListView;
import com.belvalor.ddmp.widget.GridViewWithHeaderAndFooter;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.GoodsAdapter;
import unnamed.TeamAvatarAdapter;
import unnamed.AppPrefs;
import unnamed.ApiUrls;
import unnamed.LoadingView;
import unnamed.ActivityStack;
import unnamed.FileUtils;
import unnamed.DateFormatUtil;
import unnamed.CommonParamsBuilder;
import unnamed.ImageLoader2;
import unnamed.GsonRequest;
import unnamed.ScreenUtils;
import unnamed.ScaledImageCache;
import unnamed.DisplayUtils;
import unnamed.ShareManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import unnamed.Logger;
import com.android.volley.toolbox.Volley;

/**
 * Handles the back icon, the share icon and the three header share buttons through onClick; every
 * other view gets its own inline listener.
 */
public class SpellGroupOtherDetailActivity extends BaseActivity implements OnClickListener {

    private TextView tvTitle;
    private GridViewWithHeaderAndFooter gridView;

    private Context context;
    private String orderSn;

    /**
     * Backing list handed to TeamAvatarAdapter; bindTeamMembers clears and refills it in place,
     * but only when the response carries a non-empty team.
     */
    private ArrayList<Team> teamList = new ArrayList<>();
    /**
     * Backing list shared with goodsAdapter, so it is mutated in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<Goods> goodsList = new ArrayList<>();
    private GoodsAdapter goodsAdapter;

    private TextView tvStatus;
    private TextView tvNeedCount;
    private TextView tvHours;
    private TextView tvMinutes;
    private TextView tvSeconds;
    private TextView tvGoodsTitle;
    private TextView tvStartTime;
    private TextView tvTeamLeftLabel;
    private TextView tvTeamLeftValue;
    private TextView tvTeamRightLabel;
    private TextView tvTeamRightValue;
    private TextView tvActionLeft, tvActionRight;
    private TextView tvInviteFriends;
    private TextView tvDialogTitle;
    private TextView tvDialogPrice;
    private TextView tvDialogStock;
    private TextView tvDialogNum;
    private TextView tvGoodsName;
    private TextView tvPrice;
    private TextView tvRemainingHint;
    private TextView tvTeamHint;
    private TextView tvHideAction;
    private TextView tvRestartTeam;

    private LinearLayout layoutInvite;
    private LinearLayout layoutProgress;
    private LinearLayout layoutResult;
    private LinearLayout layoutBuy;
    private LinearLayout layoutBottom;
    private LinearLayout layoutTeamBar;
    private LinearLayout layoutTeamLeft;
    private LinearLayout layoutTeamRight;

    private MyListView listDialogItems;
    private ImageView ivGoodsImage;
    private ImageView ivIconLeft;
    private ImageView ivIconRight;
    private ImageView ivShare;

    private MeGridView gridRecommend;
    private GridView gridTeamMembers;
    private TeamAvatarAdapter teamAdapter;

    private RequestQueue requestQueue;
    private LoadingView loadingDialog;
    private LoadingView confirmDialog;

    /**
     * Starting values for the hand-driven countdown in timerTask; they are decremented in place
     * and nothing in this class sets them from the response.
     */
    private int hours = 1;
    private int minutes = 23;
    private int seconds = 45;
    /**
     * Runs one countdown step per tick, hopping to the UI thread because it touches views and the
     * shared hours, minutes and seconds fields.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            SpellGroupOtherDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Values from 0 to 9 get a leading "0"; for example seconds 10 ticks to 9 and
                    // shows "09", while 11 ticks to 10 and shows "10".
                    if (seconds > 0) {
                        seconds--;
                        if (seconds > 9) {
                            tvSeconds.setText("" + seconds);
                        } else {
                            tvSeconds.setText("0" + seconds);
                        }
                    } else {
                        // Seconds already at 0 borrow from minutes; for example 1:23:00 becomes
                        // 1:22:59, with seconds reset to 59.
                        if (minutes > 0) {
                            minutes--;
                            if (minutes > 9) {
                                tvMinutes.setText("" + minutes);
                            } else {
                                tvMinutes.setText("0" + minutes);
                            }
                            tvSeconds.setText("59");
                            seconds = 59;
                        } else {
                            // Minutes and seconds both at 0 borrow from hours; for example 1:00:00
                            // becomes 0:59:59. No padding is needed on the two 59 texts because
                            // they always have two digits.
                            if (hours > 0) {
                                hours--;
                                if (hours > 9) {
                                    tvHours.setText("" + hours);
                                } else {
                                    tvHours.setText("0" + hours);
                                }
                                minutes = 59;
                                seconds = 59;

                                tvMinutes.setText("" + minutes);
                                tvSeconds.setText("" + seconds);
                            } else {
                                // All three fields reached 0: the display is forced to 00:00:00
                                // and the detail is fetched again so the layout can follow the new
                                // server status.
                                timer.cancel();
                                tvHours.setText("00");
                                tvMinutes.setText("00");
                                tvSeconds.setText("00");
                                loadDetail();
                            }
                        }
                    }
                }
            });
        }
    };
    private Timer timer;
    private CountdownView countdownView;
    private Dialog quantityDialog;
    private ImageView ivDialogGoods;
    private String fromPage;
    private View headerView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content layout must hold iv_back, tv_title, iv_share and grid_goods_hot_recommend,
        // since initViews looks those up on the activity rather than on the header.
        setContentView(2131493628);

        context = this;
        // Created before initViews, because initViews ends with loadDetail, which adds a request
        // to this queue.
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue before teardown; nothing in this class creates a new one, so this
        // instance sends no further requests.
        requestQueue.stop();
        super.onDestroy();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, orderSn and fromPage keep their null defaults; the back logic later
        // calls fromPage.equals.
        if (bundle != null) {
            orderSn = bundle.getString("order_sn", "");
            fromPage = bundle.getString("from", "");
        }
        // Looked up under this order's number after the extras are read. Because the field is
        // static, this overwrites whatever an earlier instance left in it.
        canExitDirectly= AppPrefs.getInstance(context).getFlag(orderSn);
        // Inflated with no parent; its child views are found and wired here and only later
        // attached to the grid as a header.
        headerView = LayoutInflater.from(context).inflate(2131493626, null);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("拼团详情");
        layoutInvite = (LinearLayout) headerView.findViewById(R.id.layout_invite);
        layoutProgress = (LinearLayout) headerView.findViewById(R.id.layout_progress);
        layoutResult = (LinearLayout) headerView.findViewById(R.id.layout_result);
        layoutBottom = (LinearLayout) headerView.findViewById(R.id.layout_bottom);
        layoutBuy = (LinearLayout) headerView.findViewById(R.id.layout_buy);
        layoutTeamBar = (LinearLayout) headerView.findViewById(R.id.layout_team);
        ivGoodsImage = (ImageView) headerView.findViewById(R.id.iv_goods_image);
        tvGoodsName = (TextView) headerView.findViewById(R.id.tv_goods_name);
        tvPrice = (TextView) headerView.findViewById(R.id.tv_price);
        tvRemainingHint = (TextView) headerView.findViewById(R.id.tv_share_hint);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageResource(2131558799);
        ivShare.setOnClickListener(this);

        tvNeedCount = (TextView) headerView.findViewById(R.id.tv_need_count);
        tvActionLeft = (TextView) headerView.findViewById(R.id.tv_action_left);
        tvTeamHint = (TextView) headerView.findViewById(R.id.tv_team_hint);

        countdownView = (CountdownView) headerView.findViewById(R.id.cdv);

        gridRecommend = (MeGridView) headerView.findViewById(R.id.grid);

        tvInviteFriends = (TextView) headerView.findViewById(R.id.tv_invite_friends);
        tvInviteFriends.setOnClickListener(this);
        gridTeamMembers = (GridView) headerView.findViewById(R.id.grid_team);
        tvTeamLeftLabel = (TextView) headerView.findViewById(R.id.tv_team_action_left);

        tvRestartTeam = (TextView) headerView.findViewById(R.id.tv_restart);
        tvStatus = (TextView) headerView.findViewById(R.id.tv_status);
        tvGoodsTitle = (TextView) headerView.findViewById(R.id.tv_goods_title);
        // Reads the spellGroupData field, so a tap before the first successful load has no goods
        // to open.
        tvGoodsTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Goods goods = spellGroupData.getGoods();
                Intent intent = new Intent(context, AllianceGoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", goods.getGoods_url());
                bundle.putString("gid", goods.getGopenid());
                bundle.putString("integral", "0");
                bundle.putString("is_team", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tvStartTime = (TextView) headerView.findViewById(R.id.tv_start_time);
        layoutTeamLeft = (LinearLayout) headerView.findViewById(R.id.layout_team_left);
        tvTeamLeftValue = (TextView) headerView.findViewById(R.id.tv_team_action_value_left);
        tvTeamRightLabel = (TextView) headerView.findViewById(R.id.tv_team_action_right);
        layoutTeamRight = (LinearLayout) headerView.findViewById(R.id.layout_team_right);
        tvTeamRightValue = (TextView) headerView.findViewById(R.id.tv_team_action_value_right);
        tvActionRight = (TextView) headerView.findViewById(R.id.tv_action_right);
        tvHideAction = (TextView) headerView.findViewById(R.id.tv_dialog_reduce);
        tvDialogStock = (TextView) headerView.findViewById(R.id.tv_dialog_stock);
        ivIconLeft = (ImageView) headerView.findViewById(R.id.iv_icon);
        ivIconRight = (ImageView) headerView.findViewById(R.id.iv_icon_right);

        headerView.findViewById(R.id.tv_qzone_share_friend).setOnClickListener(this);
        headerView.findViewById(R.id.tv_weixin_share_friend).setOnClickListener(this);
        headerView.findViewById(R.id.tv_weixin_share_timeline).setOnClickListener(this);

        // The header is added before the adapter is set, and it shifts the item positions the
        // click listener receives below.
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_goods_hot_recommend);
        gridView.addHeaderView(headerView);
        goodsAdapter = new GoodsAdapter(context, goodsList);
        gridView.setAdapter(goodsAdapter);
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions count the header row first; with the offset of 2, position 2 opens
                // goodsList index 0 and position 3 opens index 1.
                if (position > 0) {
                    Goods goods = (Goods) goodsList.get(position - 2);

                    Intent intent = new Intent(context, AllianceGoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", goods.getGoods_url());
                    bundle.putString("gid", goods.getGopenid());
                    bundle.putString("integral", "0");
                    bundle.putString("is_team", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Both dialogs are built once here and only shown or dismissed later, so their views and
        // listeners persist for the activity's life.
        initQuantityDialog();
        initShareDialog();

        // Created before loadDetail because both response callbacks call isShowing on it.
        loadingDialog = new LoadingView(context);

        loadDetail();
    }

    private void loadDetail() {
        // Common request parameters come first, then the order number that selects which group is
        // fetched.
        HashMap params = CommonParamsBuilder.buildCommonParams(context);
        params.put("order_sn", orderSn);

        GsonRequest<SpellGroupInfo> request = new GsonRequest<SpellGroupInfo>(ApiUrls.teamInfo, SpellGroupInfo.class, new Response.Listener<SpellGroupInfo>() {
            @Override
            public void onResponse(SpellGroupInfo spellGroupInfo) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Only result code 10000 counts as success; any other code shows the server's
                // message and leaves the current views and spellGroupData unchanged.
                if (spellGroupInfo.getResult().getCode() == 10000) {
                    spellGroupData = spellGroupInfo.getData();
                    // Exactly one of the three layouts is applied; a status other than "0", "1" or
                    // "-1" still stores the data but changes no views.
                    if (spellGroupData.getStatus().equals("0")) {
                        showTeamIncomplete(spellGroupData);
                    } else if (spellGroupData.getStatus().equals("1")) {
                        showTeamSuccess(spellGroupData);
                    } else if (spellGroupData.getStatus().equals("-1")) {
                        showTeamFailed(spellGroupData);
                    }
                    // A null or empty like list keeps the previously shown recommendations instead
                    // of clearing the grid.
                    ArrayList<Goods> like = spellGroupData.getLike();
                    if (like != null && like.size() > 0) {
                        goodsList.clear();
                        goodsList.addAll(like);
                    }
                } else {
                    showHintDialog(spellGroupInfo.getResult().getMsg());
                }
                // Runs on both the success and the server-error branch, so the grid always redraws
                // from goodsList after a response.
                goodsAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or parse failure reaches here instead of onResponse; the loading view
                // is closed and a fixed failure hint is shown.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showHintDialog("获取详情信息失败");
            }
        }, params, context);
        requestQueue.add(request);
    }

    /**
     * Used only by the success layout. tvPrice receives the stock text ("库存" + count + "件") and
     * tvRemainingHint receives the price after "￥", whatever their names suggest.
     */
    private void bindGoodsInfo(SpellGroupData data) {
        Goods goods = data.getGoods();
        ImageLoader2.getInstance().loadWithPlaceholder(context, goods.getImg_thumb(), ivGoodsImage, 2131558500);
        tvGoodsName.setText(goods.getName());
        tvPrice.setText("库存" + goods.getNum() + "件");
        tvRemainingHint.setText("￥" + goods.getPrice());
        layoutResult.setVisibility(View.VISIBLE);
        tvTeamLeftLabel.setVisibility(View.GONE);
        tvRestartTeam.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.VISIBLE);
    }

    private void startCountdown(SpellGroupData data) {
        // The server value is a numeric string; a non-numeric one makes parseLong throw, so the
        // countdown is never started.
        long timeDifference = Long.parseLong(data.getTimeDifference());
        countdownView.start(timeDifference);
    }

    /**
     * Sizes the member grid to team_num columns so every slot of the group sits in one row, then
     * attaches a fresh adapter.
     */
    private void bindTeamMembers(SpellGroupData data) {
        ArrayList<Team> team = data.getTeam();
        // A null or empty team skips everything below, leaving the grid's width, columns and
        // adapter as they were.
        int width = DisplayUtils.getScreenWidth(context);
        if (team != null && team.size() > 0) {
            teamList.clear();
            teamList.addAll(team);
            int spellGroupCount = Integer.parseInt(data.getTeam_num());
            teamAdapter = new TeamAvatarAdapter(context, teamList, spellGroupCount);
            // Under 9 members the width is scaled by integer arithmetic; for example a width of
            // 1080 with 5 members gives (1080 - 20) * 5 / 10 = 530, with 30 spacing.
            if (spellGroupCount < 9) {
                width = width - 20;
                width = width * spellGroupCount / 10;

                gridTeamMembers.setHorizontalSpacing(30);
            } else {
                // From 9 members up the grid spans the width minus 40; only 9 and 10 set a spacing
                // (10 and 5), so a larger count keeps whatever spacing was already on the grid.
                width = width - 40;
                switch (spellGroupCount) {
                    case 9:
                        gridTeamMembers.setHorizontalSpacing(10);
                        break;
                    case 10:
                        gridTeamMembers.setHorizontalSpacing(5);
                        break;
                }
            }
            // Writes straight into the existing layout params; the change shows up on the grid's
            // next layout pass.
            gridTeamMembers.getLayoutParams().width = width;
            // team_num is parsed a second time here; a non-numeric value already throws at the
            // first parse above.
            gridTeamMembers.setNumColumns(Integer.parseInt(data.getTeam_num()));
            gridTeamMembers.setAdapter(teamAdapter);
        }

    }

    /**
     * Status "0": only this layout shows the share icon and progress bar, shows the missing-member
     * count, and starts the countdown view.
     */
    private void showTeamIncomplete(SpellGroupData data) {//0
        ivShare.setVisibility(View.VISIBLE);
        layoutInvite.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.VISIBLE);
        layoutTeamBar.setVisibility(View.VISIBLE);

        tvActionLeft.setText("还差");
        // data.getNeed() is given to setText as returned, so the count appears exactly as the
        // server sent it.
        tvNeedCount.setText(data.getNeed());
        tvTeamHint.setText("人成团，赶快邀请好友一起来成团吧");

        gridRecommend.setVisibility(View.GONE);

        tvInviteFriends.setVisibility(View.GONE);

        layoutResult.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.GONE);
        tvTeamLeftLabel.setVisibility(View.GONE);
        tvRestartTeam.setVisibility(View.GONE);
        bindTeamMembers(data);

        layoutBottom.setVisibility(View.VISIBLE);
        tvGoodsTitle.setText(data.getGoods().getTitle());
        tvStartTime.setText(DateFormatUtil.formatTimestamp(data.getStarttime()));
        // Started here only; the success and failure layouts never call startCountdown.
        startCountdown(data);

        // The same background and color pairs are used in all three layouts. The layouts differ
        // only in which of tvHideAction and tvDialogStock gets the first pair: neither here,
        // tvHideAction on success, and tvDialogStock on failure.
        layoutTeamLeft.setBackgroundResource(2131231257);
        tvTeamLeftValue.setTextColor(ContextCompat.getColor(context, 2131099677));
        tvTeamRightLabel.setTextColor(ContextCompat.getColor(context, 2131099677));
        layoutTeamRight.setBackgroundResource(2131231257);
        tvTeamRightValue.setTextColor(ContextCompat.getColor(context, 2131099677));
        tvActionRight.setTextColor(ContextCompat.getColor(context, 2131099677));

        ivIconLeft.setImageResource(2131559429);
        ivIconRight.setImageResource(2131558584);
        tvHideAction.setBackgroundResource(2131231258);
        tvHideAction.setTextColor(ContextCompat.getColor(context, 2131099776));
        tvDialogStock.setBackgroundResource(2131231258);
        tvDialogStock.setTextColor(ContextCompat.getColor(context, 2131099776));
    }

    /**
     * Status "1": hides sharing and the progress bar, shows the success text and the goods block,
     * and starts no countdown.
     */
    private void showTeamSuccess(SpellGroupData data) {//1
        ivShare.setVisibility(View.GONE);
        layoutInvite.setVisibility(View.GONE);
        // Called before the visibility lines below, which repeat some of what bindGoodsInfo sets
        // and so leave the same end result.
        bindGoodsInfo(data);
        layoutProgress.setVisibility(View.GONE);
        layoutResult.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText("恭喜，拼团成功");
        tvTeamLeftLabel.setVisibility(View.GONE);
        tvRestartTeam.setVisibility(View.GONE);
        // The text is set while the view stays GONE, so it appears only if something later makes
        // the view visible.
        tvRestartTeam.setText("再开一个团");
        gridTeamMembers.setVisibility(View.VISIBLE);

        bindTeamMembers(data);


        layoutBottom.setVisibility(View.VISIBLE);
        tvGoodsTitle.setText(data.getGoods().getTitle());
        tvStartTime.setText(DateFormatUtil.formatTimestamp(data.getStarttime()));

        layoutTeamLeft.setBackgroundResource(2131231257);
        tvTeamLeftValue.setTextColor(ContextCompat.getColor(context, 2131099677));
        tvTeamRightLabel.setTextColor(ContextCompat.getColor(context, 2131099677));
        layoutTeamRight.setBackgroundResource(2131231257);
        tvTeamRightValue.setTextColor(ContextCompat.getColor(context, 2131099677));
        tvActionRight.setTextColor(ContextCompat.getColor(context, 2131099677));

        ivIconLeft.setImageResource(2131559429);
        ivIconRight.setImageResource(2131558584);
        tvHideAction.setBackgroundResource(2131231257);
        tvHideAction.setTextColor(ContextCompat.getColor(context, 2131099677));
        tvDialogStock.setBackgroundResource(2131231258);
        tvDialogStock.setTextColor(ContextCompat.getColor(context, 2131099776));
    }

    /**
     * Status "-1": hides sharing and progress and wires tvRestartTeam to reopen the goods page so
     * a new group can be started.
     */
    private void showTeamFailed(final SpellGroupData data) {//-1
        ivShare.setVisibility(View.GONE);
        layoutInvite.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.GONE);
        gridTeamMembers.setVisibility(View.VISIBLE);
        layoutResult.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.VISIBLE);
        tvTeamLeftLabel.setVisibility(View.GONE);
        // Only text and a click listener are set here; visibility stays as the layout or an
        // earlier state left it.
        tvRestartTeam.setText("再次发起拼团");
        tvRestartTeam.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the captured data parameter rather than the spellGroupData field, so it
                // opens the goods from the response that built this layout.
                Goods goods = data.getGoods();
                Intent intent = new Intent(context, AllianceGoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", goods.getGoods_url());
                bundle.putString("gid", goods.getGopenid());
                bundle.putString("integral", "0");
                bundle.putString("is_team", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        bindTeamMembers(data);

        layoutBottom.setVisibility(View.VISIBLE);
        tvGoodsTitle.setText(data.getGoods().getTitle());
        tvStartTime.setText(DateFormatUtil.formatTimestamp(data.getStarttime()));

        layoutTeamLeft.setBackgroundResource(2131231257);
        tvTeamLeftValue.setTextColor(ContextCompat.getColor(context, 2131099677));
        tvTeamRightLabel.setTextColor(ContextCompat.getColor(context, 2131099677));
        layoutTeamRight.setBackgroundResource(2131231257);
        tvTeamRightValue.setTextColor(ContextCompat.getColor(context, 2131099677));
        tvActionRight.setTextColor(ContextCompat.getColor(context, 2131099677));

        ivIconLeft.setImageResource(2131559429);
        ivIconRight.setImageResource(2131558584);
        tvHideAction.setBackgroundResource(2131231258);
        tvHideAction.setTextColor(ContextCompat.getColor(context, 2131099776));
        tvDialogStock.setBackgroundResource(2131231257);
        tvDialogStock.setTextColor(ContextCompat.getColor(context, 2131099677));
    }

    /**
     * Null until the first response with code 10000; every later successful load replaces it.
     */
    private SpellGroupData spellGroupData;

    /**
     * Bottom sheet for choosing a quantity between 1 and 99. Its plus and minus buttons read and
     * write the header's tvPrice, not the dialog's own tvDialogNum.
     */
    private void initQuantityDialog() {
        quantityDialog = new Dialog(context, 2131755219);

        View view = LayoutInflater.from(context).inflate(2131493066, null);

        ivDialogGoods = (ImageView) view.findViewById(R.id.iv_goods_image);
        tvDialogTitle = (TextView) view.findViewById(R.id.tv_sku_name);
        tvDialogPrice = (TextView) view.findViewById(R.id.tv_share_hint);
        tvDialogNum = (TextView) view.findViewById(R.id.tv_price);
        listDialogItems = (MyListView) view.findViewById(R.id.listView);

        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                quantityDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_reduce).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // parseInt needs tvPrice to hold only digits; any other text throws before the
                // bounds check runs.
                int quantity = Integer.parseInt(tvPrice.getText().toString());
                // Lower bound 1: from 2 the value drops to 1, and at 1 a hint is shown with no
                // change.
                if (quantity > 1) {
                    quantity--;
                    tvPrice.setText("" + quantity);
                } else {
                    showHintDialog("最少购买数量为1");
                }
            }
        });
        view.findViewById(R.id.tv_plus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = Integer.parseInt(tvPrice.getText().toString());
                // Upper bound 99 is fixed here and does not come from the goods' stock; at 99 a
                // hint is shown with no change.
                if ((quantity < 99)) {
                    quantity++;
                    tvPrice.setText("" + quantity);
                } else {
                    showHintDialog("购买数量超过库存");
                }
            }
        });
        // An empty listener that consumes taps on this view so they go no further.
        view.findViewById(R.id.view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        final Window window = quantityDialog.getWindow();
        window.setContentView(view);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants; together with BOTTOM
        // gravity they make a full-width sheet pinned to the bottom edge.
        window.setLayout(-1, -2);//设置宽，高（填满宽，自适应高）
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them;
     * initViews reloads it from AppPrefs for the current order.
     */
    private static boolean canExitDirectly = true;

    /**
     * canExitDirectly becomes false on every call, whatever state is passed; the state is only
     * persisted through AppPrefs under the current orderSn. Every share action calls this
     * first, so after any share the back key leaves without the prompt.
     */
    private void setJoinState(boolean state) {
        canExitDirectly = false;
        // Every caller in this class passes false, so once any share or the leave prompt has run,
        // the stored flag for this order is false and canExitDirectly starts false on the next
        // visit.
        AppPrefs.getInstance(context).setFlag(orderSn,state);
    }

    private Dialog shareDialog;

    /**
     * Three share targets plus cancel; each target closes the dialog and clears the join state
     * before sharing.
     */
    private void initShareDialog() {
        shareDialog = new Dialog(context, 2131755219);
        View view = LayoutInflater.from(context).inflate(2131493316, null, false);

        view.findViewById(R.id.layout_weixin).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                setJoinState(false);
                String mShare_image = spellGroupData.getGoods().getImg_thumb();
                String mShare_url = spellGroupData.getWeb_team_info();
                Logger.log("imageurl:" + mShare_image);
                // The first two targets differ only in the final argument, 0 or 1, which
                // ShareManager receives to pick where the page is posted.
                ShareManager.getInstance().shareWebpageWithThumbUrl((Activity) context, mShare_image, mShare_url, getShareTitle(), getShareContent(), 0);
            }
        });
        view.findViewById(R.id.layout_weixin_timeline).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                setJoinState(false);
                String mShare_image = spellGroupData.getGoods().getImg_thumb();
                String mShare_url = spellGroupData.getWeb_team_info();
                Logger.log("imageurl:" + mShare_image);
                ShareManager.getInstance().shareWebpageWithThumbUrl((Activity) context, mShare_image, mShare_url, getShareTitle(), getShareContent(), 1);
            }
        });
        view.findViewById(R.id.layout_qq).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                setJoinState(false);
                // This target is given a saved file rather than the image url. The thumbnail is
                // downloaded, written through ScaledImageCache.saveBitmap under "shareurl", and shared
                // only once loading completes. On failure or cancel nothing is shared and no
                // message is shown.
                ImageLoader.getInstance().loadImage(spellGroupData.getGoods().getImg_thumb(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ShareManager.getInstance().shareWebToQq(context, ScaledImageCache.getInstance().saveBitmap(loadedImage, "shareurl"), spellGroupData.getWeb_team_info(), getShareTitle(), getShareContent());
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        final Window window = shareDialog.getWindow();
        window.setContentView(view);
        window.setLayout(-1, -2);//设置宽，高（填满宽，自适应高）
        window.setGravity(Gravity.BOTTOM);
    }

    private String getShareTitle() {
        // For example price "9.9" and title "T" give "【拼团】我参与了9.9元购买T". Like getShareContent, it
        // throws if spellGroupData is still null.
        return "【拼团】我参与了" + spellGroupData.getGoods().getPrice() + "元购买" + spellGroupData.getGoods().getTitle();
    }

    private String getShareContent() {
        return "【拼团】" + spellGroupData.getGoods().getTitle();
    }

    /**
     * The back key is routed to handleBackAction instead of the default handling. Other keys go
     * to default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The leave prompt appears only while canExitDirectly is true and the loaded status is "0";
     * every other case leaves at once.
     */
    private void handleBackAction() {
        if(canExitDirectly){
            if (spellGroupData != null && spellGroupData.getStatus().equals("0")) {
                // Cleared before the prompt is built, so a later back press skips the prompt
                // whichever button is chosen.
                setJoinState(false);
                confirmDialog = new LoadingView(context, "提示", 2, new LoadingView.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                        // Choosing to leave follows the same exit rule as the direct branches
                        // below: coming from "alliance_order" opens the order confirmation,
                        // anything else just finishes.
                        if (fromPage.equals("alliance_order")) {
                            openOrderConfirm();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                        // Choosing to stay opens the share dialog directly.
                        shareDialog.show();
                    }
                });
                TextView textView = new TextView(context);
                textView.setText("邀请好友参团才能大大提高成团率哦！确定离开吗？");
                confirmDialog.addContent(textView);
                confirmDialog.setCancelText("邀请好友");
                confirmDialog.setConfirmText("离开");
            } else {
                if (fromPage.equals("alliance_order")) {
                    openOrderConfirm();
                } else {
                    finish();
                }
            }
        }else{
            if (fromPage.equals("alliance_order")) {
                openOrderConfirm();
            } else {
                finish();
            }
        }
    }

    /**
     * Finishes the two earlier purchase screens by name first so they are gone from the back
     * stack, then opens the confirmation for this order with the team flag and finishes this
     * screen.
     */
    public void openOrderConfirm() {
        ActivityStack.finishActivity("AllianceOrderActivity");
        ActivityStack.finishActivity("AllianceGoodsDetailActivity");
        Intent intent = new Intent(context, OrderMangeConfirmActivity.class);
        intent.putExtra("sn", orderSn);
        intent.putExtra("is_team", "1");
        startActivity(intent);
        overridePendingTransition(2130771990, 2130771998);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Coming from "alliance_order", this finishes the purchase screens and opens
        // OrderManagerActivity rather than the confirmation screen; super.onBackPressed then runs
        // as well.
        if (fromPage.equals("alliance_order")) {
            ActivityStack.finishActivity("AllianceOrderActivity");
            ActivityStack.finishActivity("AllianceGoodsDetailActivity");
            Intent intent = new Intent(context, OrderManagerActivity.class);
            intent.putExtra("is_team", "1");
            intent.putExtra("sn", orderSn);
            startActivity(intent);
            overridePendingTransition(2130771990, 2130771998);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * The share image and url are read before the switch; they stay null until the detail has
     * loaded.
     */
    @Override
    public void onClick(View view) {
        String mShare_image = spellGroupData == null ? null : spellGroupData.getGoods().getImg_thumb();
        String mShare_url = spellGroupData == null ? null : spellGroupData.getWeb_team_info();
        Logger.log("imageurl:" + mShare_image);
        switch (view.getId()) {
            case R.id.iv_back:
                // The toolbar back icon takes the same path as the hardware back key.
                handleBackAction();
                break;
            case R.id.tv_weixin_share_friend:
                setJoinState(false);
                // These two header buttons mirror the dialog's first two targets but use the
                // values read before the switch, which are null if nothing has loaded yet.
                ShareManager.getInstance().shareWebpageWithThumbUrl((Activity) context, mShare_image, mShare_url, getShareTitle(), getShareContent(), 0);
                break;
            case R.id.tv_weixin_share_timeline:
                setJoinState(false);
                ShareManager.getInstance().shareWebpageWithThumbUrl((Activity) context, mShare_image, mShare_url, getShareTitle(), getShareContent(), 1);
                break;
            case R.id.tv_qzone_share_friend:
                setJoinState(false);
                // Same download-then-share path as the dialog's layout_qq target, but it reads
                // spellGroupData directly and so needs a loaded detail.
                ImageLoader.getInstance().loadImage(spellGroupData.getGoods().getImg_thumb(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ShareManager.getInstance().shareWebToQq(context, ScaledImageCache.getInstance().saveBitmap(loadedImage, "shareurl"), spellGroupData.getWeb_team_info(), getShareTitle(), getShareContent());
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
                break;
            case R.id.iv_share:
                // The share icon only opens the dialog; the join state is cleared once a target
                // inside the dialog is chosen.
                shareDialog.show();
                break;
        }
    }
}
