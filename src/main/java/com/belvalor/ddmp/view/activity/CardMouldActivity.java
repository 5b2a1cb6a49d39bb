/*
 * Lists card templates for selection, grouped under the user's market types. CardMouldPresenter
 * loads pages of templates, and each page lands in onMouldsLoaded. That method merges the page
 * into cardList and rebuilds groupList, the list the adapter was created with, before notifying
 * the adapter. Scrolling to the end asks for the page after the last one shown. Tapping a template
 * either switches the card to it at once or first shows a dialog comparing the user's points with
 * the template's cost, which happens for a non-VIP, non-company user on an unpaid paid template.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CardMouldData;
import com.belvalor.ddmp.bean.CardMouldListBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.NetworkMarketTypeDataBean;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.widget.LoadMoreListView1;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardGroup;
import unnamed.CardMouldAdapter;
import unnamed.AppPrefs;
import unnamed.MessageDialog2;
import unnamed.ToastUtils2;
import unnamed.CardMouldView;
import unnamed.CardMouldPresenter;

/**
 * @describe 名片模板选择
 */
public class CardMouldActivity extends BaseActivity implements CardMouldView, View.OnClickListener{
    private CardMouldPresenter presenter;

    private LoadMoreListView1 listView;
    private CardMouldAdapter adapter;

    private List<NetworkMarketTypeDataBean> marketTypes;
    private DDUserInfo userInfo;

    /**
     * cardList collects every loaded template across pages. groupList is built from it and shared
     * by reference with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<CardMouldListBean> cardList = new ArrayList<>();
    private ArrayList<CardGroup> groupList = new ArrayList<>();

    private MessageDialog2 dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_mould);

        presenter = new CardMouldPresenter(this, getContext());
        presenter.attachView(this);

        // User info is read once here. Its VIP, company, points and card id values serve every
        // later click, and its group list supplies the market types used for grouping.
        userInfo = AppPrefs.getInstance(getContext()).getUserInfo();

        initViews();
        presenter.loadData(1);
        marketTypes = userInfo.getGroup();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initViews(){
        listView = (LoadMoreListView1) findViewById(R.id.card_mould_listView);
        adapter = new CardMouldAdapter(getContext(), groupList);
        listView.setAdapter(adapter);
        ((ImageView) findViewById(R.id.iv_title_cancel)).setOnClickListener(this);

        listView.setLoadMoreListener(new LoadMoreListView1.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int lastPage) {
                // lastPage is the page the list view last recorded through setPage, so the request
                // is for the page after it.
                presenter.loadData(lastPage + 1);
            }
        });

        //条目点击
        adapter.setOnItemClickListener(new CardMouldAdapter.OnCardMouldClickListener() {
            @Override
            public void onItemClick(int groupPosition, int itemPosition) {
                final CardMouldListBean mould = groupList.get(groupPosition).getItems().get(itemPosition);

                // is_vip, is_company, tmp_type and is_payment are compared by calling equals on
                // them, so they must be non-null. VIP and company users switch template with no
                // cost check.
                if(userInfo.getIs_vip().equals("1") || userInfo.getIs_company().equals("1")){//vip和企业用户免费
                    presenter.changeMould(userInfo.getCard_id(), mould.getId());
                }else{//非vip
                    if(mould.getTmp_type().equals("2")){//付费模板
                        if(mould.getIs_payment().equals("0")){//未支付模板弹窗提示
                            String jf = userInfo.getJf();//当前积分
                            String tmp_jf = mould.getTmp_jf();//消耗积分
                            // Both strings must parse as numbers, or parseFloat throws
                            // NumberFormatException. Only a strictly lower balance counts as too
                            // few: with jf "30" and tmp_jf "50" the upgrade dialog appears, and
                            // with both at "50" the deduction dialog appears.
                            if(Float.parseFloat(jf) < Float.parseFloat(tmp_jf)){//积分不足
                                // The field is reassigned for each prompt, and the listeners
                                // dismiss whichever dialog the field holds when they run.
                                dialog = new MessageDialog2();
                                dialog.show(getContext(), "您的贡献值不足，兑换会员可免费试用全部模板" ,new MessageDialog2.MessageListener(){
                                    @Override
                                    public void onConfirm(){
                                        startActivity(new Intent(getContext(), OpenVIPActivity.class));
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(){
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }else{//积分足够
                                ToastUtils2.showToast("购买");
                                dialog = new MessageDialog2();
                                // The template is switched only when the deduction is confirmed;
                                // cancelling just closes the dialog.
                                dialog.show(getContext(), "将扣除"+tmp_jf+"贡献值", new MessageDialog2.MessageListener(){
                                    @Override
                                    public void onConfirm(){
                                        //开启模板
                                        presenter.changeMould(userInfo.getCard_id(), mould.getId());
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(){
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }else{//已支付模板直接开启
                            presenter.changeMould(userInfo.getCard_id(), mould.getId());
                        }
                    }else{
                        presenter.changeMould(userInfo.getCard_id(), mould.getId());
                    }
                }
            }
        });
    }

    @Override
    public void onMouldOpened(ResultBean resultBean) {
    }

    @Override
    public void onMouldsLoaded(CardMouldData data) {
        //分页加载
        if(data.current_page == 1){
            cardList.clear();
            cardList.addAll(data.getList());
        }else{
            cardList.addAll(data.getList());
        }
        listView.setPage(data.current_page, data.last_page);

        //合成组
        groupList.clear();
        // Groups follow the order of the market types, and items inside a group keep their load
        // order. With types A, B and C and loaded templates A1, B1 and A2, the result is A holding
        // A1 and A2, then B holding B1; C has no items and is left out. A template whose group
        // title matches no market type is not shown.
        for(int i = 0; i < marketTypes.size(); i++){
            ArrayList<CardMouldListBean> groupItems = new ArrayList<CardMouldListBean>();
            String title = marketTypes.get(i).getTitle();
            for(int j = 0; j < cardList.size(); j++){
                if(title.equals(cardList.get(j).getGroup().getTitle())){
                    groupItems.add(cardList.get(j));
                }
            }
            if(groupItems.size() > 0){
                groupList.add(new CardGroup(title, groupItems));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_title_cancel){
            finish();
        }
    }
}
