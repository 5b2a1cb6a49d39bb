/*
 * Builds the order-confirmation screen for the goods passed in the "goods" extra and lets the user
 * pick a delivery address. onCreate binds the views, and initData then attaches OrderShopAdapter
 * to the shared shopList and remarksList and asks SupportOrderPresenter to confirm the order. The
 * presenter answers through showConfirmOrder, which refills those same lists in place and shows
 * the amount to pay. Tapping the address row opens MyAddressActivity for a result.
 * onActivityResult copies the returned receiver fields into this activity and swaps the
 * placeholder text for the filled address block.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RemarksBean;
import com.belvalor.ddmp.bean.SupportComfirmOrderShopList;
import com.belvalor.ddmp.bean.SupportConfirmOrderData;
import com.belvalor.ddmp.bean.SupportConfirmOrderGoodsList;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.MyAddressActivity;
import com.belvalor.ddmp.view.widget.MyListView;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.OrderShopAdapter;
import unnamed.SupportOrderPresenter;
import unnamed.SupportOrderView;

public class SupportOrderActivity extends BaseActivity implements SupportOrderView {

    private Context context;

    @BindView(R.id.head_text_title)
    TextView title_tv;
    @BindView(R.id.no_address_tv)
    TextView no_address_tv;
    @BindView(R.id.address_ll)
    LinearLayout address_ll;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.mobile_tv)
    TextView mobile_tv;
    @BindView(R.id.goods_lv)
    MyListView goods_lv;
    @BindView(R.id.actual_pay_tv)
    TextView actual_pay_tv;
    @BindView(R.id.integral_rl)
    RelativeLayout integral_rl;

    /**
     * The presenter is handed this activity as its SupportOrderView, so confirmOrder's reply comes
     * back through showConfirmOrder.
     */
    private SupportOrderPresenter presenter = new SupportOrderPresenter(this);
    /**
     * Starts as an empty object so the field is non-null before showConfirmOrder replaces it with
     * the presenter's data.
     */
    private SupportConfirmOrderData orderData = new SupportConfirmOrderData();

    private String goodsInfo;   //商品列表参数

    private OrderShopAdapter goodsAdapter;
    /**
     * goodsList is never filled in this activity; the adapter is built over shopList and
     * remarksList.
     */
    private ArrayList<SupportConfirmOrderGoodsList> goodsList = new ArrayList<>();
    private ArrayList<RemarksBean> remarksList = new ArrayList<>();
    private ArrayList<SupportComfirmOrderShopList> shopList = new ArrayList<>();
    /**
     * The receiver and address fields are filled only by onActivityResult, so they stay null until
     * an address has been chosen.
     */
    private String receiverName;    //收货人
    private String receiverPhone;   //收货人电话
    private String addressId;       //地址ID
    private String province;       //省
    private String city;           //城市
    private String area;           //区县
    private String addressDetail;   //详细地址

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initData,
        // because initData writes to the bound views.
        setContentView(R.layout.activity_support_confirm_order);
        context = this;
        AutoLayoutHelper.getInstance().adaptView(getWindow().getDecorView());
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras goodsInfo stays null, and confirmOrder is then called with null.
            goodsInfo = bundle.getString("goods");
        }

        title_tv.setText("确认订单");
        // The points row in this layout is always hidden on this screen.
        integral_rl.setVisibility(View.GONE);

        //商品列表
        goodsAdapter = new OrderShopAdapter(context, shopList, remarksList);
        // The adapter keeps references to shopList and remarksList, so later changes made in place
        // show up after notifyDataSetChanged.
        goods_lv.setAdapter(goodsAdapter);

        presenter.confirmOrder(goodsInfo);
    }

    @Override
    public void showConfirmOrder(SupportConfirmOrderData orderData) {
        this.orderData = orderData;
        // The list is cleared and refilled rather than replaced, because the adapter still holds
        // this same instance.
        shopList.clear();
        shopList.addAll(orderData.getShop());
        // one empty remark per shop, as OrderShopAdapter reads and writes remarks by shop position
        remarksList.clear();
        for (int i = 0; i < shopList.size(); i++) {
            remarksList.add(new RemarksBean());
        }
        // The notify is called only after both lists are rebuilt, so the adapter never sees a shop
        // without its remark slot.
        goodsAdapter.notifyDataSetChanged();

        //设置实付金额
        actual_pay_tv.setText(orderData.getReal_money());
    }

    @OnClick({R.id.back_rl, R.id.address_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.address_rl:   //选择收货地址
                Intent intent3 = new Intent(context, MyAddressActivity.class);
                // The same value, 17, is sent as the "from" extra and used as the request code,
                // and onActivityResult checks for it again.
                intent3.putExtra("from", 17);
                startActivityForResult(intent3, 17);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must equal 17. Any other result is ignored, for example a cancel, which
        // returns RESULT_CANCELED (0), and then the screen keeps its previous address.
        if (requestCode == 17 && resultCode == 17) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            area = data.getStringExtra("area");
            addressDetail = data.getStringExtra("address");
            // Java string concatenation writes a missing extra as the text "null", so if city is
            // absent the line reads province + "null" + area + detail.
            String address = province + city + area + addressDetail;

            receiverName = data.getStringExtra("name");
            receiverPhone = data.getStringExtra("phone");
            addressId = data.getStringExtra("addressid");

            // The placeholder is swapped for the address block only when area is present, while
            // the name, phone and address texts below are set in every case.
            if (area != null) {
                no_address_tv.setVisibility(View.GONE);
                address_ll.setVisibility(View.VISIBLE);
            }

            name_tv.setText(receiverName);
            mobile_tv.setText(receiverPhone);
            address_tv.setText(address);
        }
    }
}
