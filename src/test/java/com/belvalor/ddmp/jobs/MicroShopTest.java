/*
 * End-to-end Robolectric tests of the app's micro shop, each run against its own StubServer whose
 * host is handed to the app through the ddmp.host system property before any screen starts. The
 * long microShop test walks one shop's whole life: the seller's settings, template and goods, then
 * the buyer's two orders, their delivery, one receipt and one return with refund. The shorter
 * tests seed a ready shop with sellerShop and check a single behaviour each. Assertions hold
 * references to the server's JsonObject records in shops and orders and poll their fields, while
 * the private helpers navigate pagers, answer started intents and switch accounts through the
 * DEVICES map.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.AllianceOrderActivity;
import com.belvalor.ddmp.view.activity.ApplyForAfterSalesActivity;
import com.belvalor.ddmp.view.activity.microShop.DeliverGoodsActivity;
import com.belvalor.ddmp.view.activity.microShop.MicroShopAddGoodsActivity;
import com.belvalor.ddmp.view.activity.microShop.MicroShopMarketActivity;
import com.belvalor.ddmp.view.activity.microShop.MyMicroShopActivity;
import com.belvalor.ddmp.view.activity.microShop.ReturnConfirmActivity;
import com.belvalor.ddmp.view.activity.microShop.SelfGoodsDetailActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopBackgroundActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopBuyerAfterSalesActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopBuyerOrderDetailActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopOrderManagerActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopSellerAfterSalesActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopSellerOrderDetailsActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopServiceModelActivity;
import com.belvalor.ddmp.view.activity.microShop.ShopServiceSetActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;
import unnamed.ActionDialog;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.FileUtils;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The micro shop, from the app's start against the stand-in server: 13800000001 opens
 * 我的微店 from the home screen's shop page, sets the shop up (name, logo, background, return
 * address) and its model, adds two goods with pictures, specs and details (first without a price,
 * which the form refuses) and takes one off the shelf. 13800000002, on another phone, finds the
 * shop in the micro shop market and orders the other goods from its page; the stand-in payments
 * never pay, so the payment's notice is put in the stand-in's state. The seller then sends the
 * order from 订单管理 (first without a company, which the form refuses). The buyer confirms the
 * receipt of one order and asks to return the other (退货退款), then edits the request; the seller, after trying to refuse
 * without a reason, agrees; the buyer sends the goods back (first without a tracking number) and
 * the seller confirms the return, refunding it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MicroShopTest {
    /**
     * The seller's account; sellerShop stores it as the shop's username, and switchUser signs it
     * back in with the password 123456.
     */
    private static final String SELLER = "13800000001";
    /**
     * The buyer's account, which always signs in with the password abc123.
     */
    private static final String BUYER = "13800000002";
    /** Each user's phone: the device key saved there (null: the phone in hand). */
    private static final java.util.Map<String, String> DEVICES = new java.util.HashMap<>();

    @Test
    public void microShop() throws Exception {
        // Each test starts its own server, and every test stops it in a finally block, so a failed
        // assertion leaves no server running.
        StubServer server = StubServer.start(0);
        // This must be set before signIn or launch start any screen, since the app reads its host
        // from this property.
        System.setProperty("ddmp.host", server.host());
        try {
            // Android's part: the phone's storage has room (the picture cache checks it)
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
            // The seller starts as the phone in hand; the null entry below lets the first
            // switchUser record this phone's device key against the seller.
            Activity home = signIn(SELLER);
            DEVICES.put(SELLER, null);
            Activity shop = openMyShop(home);
            assertEquals(MyMicroShopActivity.class, shop.getClass());
            // Waits for the shelf count to read (0), which shows that the shop screen has loaded
            // before its buttons are used.
            waitFor(() -> text(shop, R.id.uped_tv).contains("（0）"));

            // 店铺设置: 名称, logo, 背景, 退货地址
            Activity set = click(shop, R.id.btn_set);
            assertEquals(ShopServiceSetActivity.class, set.getClass());
            // The address status is filled by the settings screen's own load, so typing starts
            // only after that load has finished.
            waitFor(() -> text(set, R.id.tv_address_status).length() > 0);
            type(set, R.id.edit_service_name, "张伟的茶铺");
            tap(set, R.id.lay_change_photo);
            // The local choice in the photo dialog starts the gallery, whose result pickAndCut
            // then supplies.
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_local_choose).performClick();
            String logo = picture("logo.png", Color.rgb(202, 155, 89));
            pickAndCut(set, logo);
            // The background screen is opened from the settings screen, and handBack later returns
            // the flow to that screen.
            Activity background = click(set, R.id.lay_open);
            assertEquals(ShopBackgroundActivity.class, background.getClass());
            tap(background, R.id.bg_gallery_btn);
            pickAndCut(background, picture("background.png", Color.rgb(58, 142, 230)));
            settle(); // the picture's upload
            tap(background, R.id.shop_background_save_btn);
            // Saving finishes the background screen, so waiting on isFinishing is how the test
            // knows the save has gone through.
            waitFor(background::isFinishing);
            handBack(set, background);
            tap(set, R.id.lay_address);
            // The address list is opened from the intent that the tap on the address row started.
            Activity addresses = start(startedIntent());
            ListView list = addresses.findViewById(R.id.address_list);
            // The address list fills in asynchronously, so the test waits for a non-empty adapter
            // before clicking row 0.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            handBack(set, addresses);
            tap(set, R.id.tv_save);
            // This is the server's live record of the shop, and the waits below poll its fields
            // until the app's save reaches it.
            JsonObject saved = server.shops.get("us1001");
            // The save goes over the network, so the name is polled rather than read once.
            waitFor(() -> "张伟的茶铺".equals(saved.get("name").getAsString()));
            assertTrue(saved.get("logo").getAsString().contains("cutphoto"));
            assertTrue(saved.get("background").getAsString().contains("background"));
            // Picking the first row of the address list leaves an address_id of 1 on the server.
            assertEquals("1", saved.get("address_id").getAsString());

            // 店铺模板: 选第二个
            Activity model = click(set, R.id.view_manage);
            assertEquals(ShopServiceModelActivity.class, model.getClass());
            GridView skins = model.findViewById(R.id.gv_shop_model);
            // The template grid must show three entries, and index 1 is the second one, which the
            // server then records as skin2.
            waitFor(() -> skins.getAdapter().getCount() == 3);
            // The button inside the template item, not the item itself, is what applies the
            // template.
            skins.getAdapter().getView(1, null, skins).findViewById(R.id.btn_chat).performClick();
            waitFor(() -> "skin2".equals(saved.get("skin").getAsString()));
            model.finish();
            tap(set, R.id.back_btn);
            handBack(shop, set);
            // The record is read from server.shops again, to make sure the map still maps us1001
            // to the saved name after the screens are closed.
            waitFor(() -> "张伟的茶铺".equals(server.shops.get("us1001").get("name").getAsString()));
            settle(); // the shop screen reloads its settings (set up now)

            // 发布商品: 两张图片, 两个规格, 一段详情; 第一次忘了填价格
            Activity add = click(shop, R.id.btn_publish);
            assertEquals(MicroShopAddGoodsActivity.class, add.getClass());
            // The price is an empty string on purpose, so the first submit must stop at validation
            // while the two pictures and the other fields are already filled.
            fillGoods(add, "明前龙井", "", picture("tea1.png", Color.rgb(120, 170, 90)), picture("tea2.png", Color.rgb(90, 140, 60)));
            tap(add, R.id.title_function);
            // the hint dialog tells what is missing, nothing sent
            assertTrue(dialogText(), dialogText().contains("请添加商品价格!"));
            // An empty goods object on the server confirms that the refused form sent nothing.
            assertEquals(0, server.shops.get("us1001").getAsJsonObject("goods").size());
            ShadowDialog.getLatestDialog().dismiss();
            type(add, R.id.et_product_price, "168");
            tap(add, R.id.title_function);
            handBack(shop, add);
            // The first goods published in this shop is stored under sg1.
            JsonObject goods = server.shops.get("us1001").getAsJsonObject("goods");
            assertEquals(1, goods.size());
            JsonObject tea = goods.getAsJsonObject("sg1");
            assertEquals("明前龙井", tea.get("title").getAsString());
            assertEquals(2, tea.getAsJsonArray("slide_img").size());
            // The typed price 168 comes back from the server as the string 168.00.
            assertEquals("168.00", tea.getAsJsonArray("products").get(0).getAsJsonObject().get("price").getAsString());
            // The second spec, added by fillGoods as 袋装 at 128, is the second element of products.
            assertEquals("袋装", tea.getAsJsonArray("products").get(1).getAsJsonObject().get("spec_value").getAsString());
            waitFor(() -> text(shop, R.id.uped_tv).contains("（1）"));

            // 第二件商品
            Activity add2 = click(shop, R.id.btn_publish);
            // The second goods has a single picture and the price 98; the server stores it as sg2,
            // which the delisting checks below rely on.
            fillGoods(add2, "白茶饼", "98", picture("tea3.png", Color.rgb(230, 220, 190)));
            tap(add2, R.id.title_function);
            handBack(shop, add2);
            waitFor(() -> text(shop, R.id.uped_tv).contains("（2）"));

            // 下架白茶饼 (the newest, first row)
            RecyclerView uped = shop.findViewById(R.id.uped_srlv);
            waitFor(() -> uped.getChildCount() == 2);
            uped.getChildAt(0).findViewById(R.id.select_iv).performClick();
            // A second tap is made only when the first tap showed no ActionDialog; either way, an
            // ActionDialog must be showing before its button is clicked.
            tap(shop, R.id.btn_down);
            if (actionDialog() == null)
                tap(shop, R.id.btn_down);
            // The dialog's button is looked up by a raw resource id; after the click the downed
            // list must count one.
            actionDialog().findViewById(2131298884).performClick();
            waitFor(() -> text(shop, R.id.downed_tv).contains("（1）"));
            // Only sg2 went off the shelf; sg1 stays on it, so the on-shelf count drops from two
            // to one.
            assertEquals("0", goods.getAsJsonObject("sg2").get("marketable").getAsString());
            assertEquals("1", tea.get("marketable").getAsString());
            assertTrue(text(shop, R.id.uped_tv).contains("（1）"));
            // 已下架, then 已上架 and its 全选: 删除 back on 已下架 finds nothing chosen there
            tap(shop, R.id.downed_tv);
            waitFor(() -> ((RecyclerView) shop.findViewById(R.id.downed_srlv)).getChildCount() == 1);
            tap(shop, R.id.uped_tv);
            settle(); // 已上架 asks for its next page
            // Select-all acts on the on-shelf list. The delete that follows on the off-shelf tab
            // has nothing chosen there, hence the toast asserted next.
            tap(shop, R.id.select_all_iv);
            tap(shop, R.id.downed_tv);
            tap(shop, R.id.btn_del);
            assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());

            // 买家 13800000002: 微店市场里张伟的茶铺, 明前龙井, 页面的购买 (apppay) 下单
            Activity buyerHome = switchUser(home, BUYER, "abc123");
            Activity market = microShopMarket(buyerHome);
            // Screens.text collects the whole screen's text, so this waits until the market lists
            // the seller's shop.
            waitFor(() -> Screens.text(market).contains("张伟的茶铺"));
            // Tapping the shop's first goods picture starts the goods page, which follow picks up.
            tap(market, R.id.one_iv1);
            Activity detail = follow(market, 0);
            assertEquals(SelfGoodsDetailActivity.class, detail.getClass());
            WebView page = detail.findViewById(R.id.web_view);
            // The loop places two identical orders, so one can later be received and the other
            // returned.
            for (int i = 0; i < 2; i++) { // two orders: one to receive, one to return
                ((SelfGoodsDetailActivity.GoodsJsBridge) shadowOf(page).getJavascriptInterface("AndroidFunction")).apppay("[{\"gpid\":\"sg1p2\",\"num\":\"2\"}]", "1");
                Activity order = follow(detail, 0);
                assertEquals(AllianceOrderActivity.class, order.getClass());
                waitFor(() -> text(order, R.id.tv_practicalPay).contains("256.00"));
                ListView payTypes = order.findViewById(R.id.pay_listview);
                // Choosing the first payment type is required before confirming.
                payTypes.performItemClick(payTypes.getAdapter().getView(0, null, payTypes), 0, 0);
                tap(order, R.id.btn_confirm);
                startedIntent(); // the payment (ConfirmQuickActivity), which the stand-ins never complete
            }
            // Two orders must exist. placed is the first in the map's iteration order and received
            // the second; the rest of the test keeps to these roles.
            assertEquals(2, server.orders.size());
            java.util.Iterator<JsonObject> placedOrders = server.orders.values().iterator();
            JsonObject placed = placedOrders.next(), received = placedOrders.next();
            // A new order is unpaid, with status 0.
            assertEquals("0", placed.get("status").getAsString());
            // the payment service's notices: the orders are paid
            placed.addProperty("status", "1");
            received.addProperty("status", "1");
            // The order number lets the seller's order list be checked for this exact order.
            String sn = placed.get("sn").getAsString();

            // 卖家: 订单管理 → 待接单 → 发货
            Activity sellerHome = switchUser(buyerHome, SELLER, "123456");
            Activity myShop = openMyShop(sellerHome);
            // Only one goods is still on the shelf after the delisting.
            waitFor(() -> text(myShop, R.id.uped_tv).contains("（1）"));
            follow(myShop, 500);
            Activity orders = click(myShop, R.id.btn_order_manage);
            assertEquals(ShopOrderManagerActivity.class, orders.getClass());
            // The list shows an order number only once it has loaded, so this wait also confirms
            // that the paid order reached the seller.
            waitFor(() -> Screens.text(orders).contains("订单号" + sn));
            // The first ListView found in the order manager's window is taken as the order list.
            ListView sellerList = find((ViewGroup) orders.getWindow().getDecorView(), ListView.class);
            // newest first: the first order is the second row
            sellerList.getAdapter().getView(1, null, sellerList).findViewById(R.id.btn_action2).performClick();
            Activity deliver = follow(orders, 0);
            assertEquals(DeliverGoodsActivity.class, deliver.getClass());
            // Confirming with no logistics company chosen must stop at a hint dialog.
            tap(deliver, R.id.confirm_deliver_btn);
            // no company chosen: the hint, nothing sent
            assertTrue(dialogText(), dialogText().contains("请选择物流公司"));
            ShadowDialog.getLatestDialog().dismiss();
            // The status is still 1 (paid), which proves the refused delivery was not sent.
            assertEquals("1", placed.get("status").getAsString());
            tap(deliver, R.id.logistics_name_text);
            // Confirming the company dialog without changing it accepts its preselected company,
            // whose name the server then records.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
            type(deliver, R.id.logistics_no_edit, "SF1234567890");
            tap(deliver, R.id.confirm_deliver_btn);
            // A successful delivery opens the seller's order detail screen.
            Activity sellerDetail = started(deliver);
            assertEquals(ShopSellerOrderDetailsActivity.class, sellerDetail.getClass());
            // Status 2 marks the order as shipped, with the company and tracking number stored
            // beside it.
            assertEquals("2", placed.get("status").getAsString());
            assertEquals("顺丰速运", placed.get("logistics_name").getAsString());
            assertEquals("SF1234567890", placed.get("logistics_no").getAsString());
            // the other order
            Activity orders2 = click(myShop, R.id.btn_order_manage);
            ListView sellerList2 = find((ViewGroup) orders2.getWindow().getDecorView(), ListView.class);
            // Only the other paid order is still waiting to be shipped, so the list must hold
            // exactly one row.
            waitFor(() -> sellerList2.getAdapter() != null && sellerList2.getAdapter().getCount() == 1);
            sellerList2.getAdapter().getView(0, null, sellerList2).findViewById(R.id.btn_action2).performClick();
            Activity deliver2 = follow(orders2, 0);
            tap(deliver2, R.id.logistics_name_text);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
            type(deliver2, R.id.logistics_no_edit, "SF1234567891");
            tap(deliver2, R.id.confirm_deliver_btn);
            // The returned screen is not needed; the call only consumes the screen that a
            // successful delivery starts.
            started(deliver2);
            // Both orders are now shipped, with status 2.
            assertEquals("2", received.get("status").getAsString());

            // 买家: 我的 → 微店订单 → 待收货 → 较新的订单 → 确认收货
            Activity buyer = switchUser(sellerHome, BUYER, "abc123");
            // Tab 2 lists orders waiting for receipt; its first row is expected to be the received
            // order, which the next wait checks by order number.
            Activity receipt = openBuyerOrder(buyer, 2);
            // Matching the order number makes sure the receipt is confirmed on received, not on
            // placed.
            waitFor(() -> received.get("sn").getAsString().equals(text(receipt, R.id.order_number_tv)));
            tap(receipt, R.id.ri_saoma);
            assertTrue(dialogText(), dialogText().contains("是否确认收货"));
            // this screen goes ahead on the dialog's onConfirm: LoadingView's right button (labelled 取消)
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
            waitFor(receipt::isFinishing);
            // Status 3 marks the order as received.
            assertEquals("3", received.get("status").getAsString());

            // 待收货 → 另一个订单 → 申请售后: 退货退款, 商品破损
            Activity buyerDetail = openBuyerOrder(buyer, 2);
            assertEquals(ShopBuyerOrderDetailActivity.class, buyerDetail.getClass());
            waitFor(() -> "待收货".equals(text(buyerDetail, R.id.buyorder_status_tv)));
            // On this screen, the view named cancel_order_tv opens the after-sales request.
            Activity apply = click(buyerDetail, R.id.cancel_order_tv);
            assertEquals(ApplyForAfterSalesActivity.class, apply.getClass());
            choose(apply, R.id.tv_type, "退货退款");
            // Choosing a return with refund sets the goods status to received by itself.
            assertEquals("已收到货", text(apply, R.id.tv_goods_status));
            choose(apply, R.id.tv_reason, "商品与描述不符");
            type(apply, R.id.et_description, "茶罐压坏了");
            tap(apply, R.id.bt_apply);
            handBack(buyerDetail, apply);
            // After the request the order has status 4 and return status 21, and the refund
            // requested is the full 256.00 of the order.
            assertEquals("4", placed.get("status").getAsString());
            assertEquals("21", placed.get("status_return").getAsString());
            assertEquals("256.00", placed.get("return_money").getAsString());
            // 待退款 → 订单详情 → 售后详情 → 修改申请: the request as asked, the reason changed
            Activity askedDetail = openBuyerOrder(buyer, 4);
            // The after-sales row appears only after the detail has loaded, so the test waits for
            // it before opening the request.
            waitFor(() -> askedDetail.findViewById(R.id.apply_for_tv_rl).getVisibility() == View.VISIBLE);
            Activity asked = click(askedDetail, R.id.apply_for_sale_tv);
            waitFor(() -> asked.findViewById(R.id.ll_refund).getVisibility() == View.VISIBLE);
            Activity edit = click(asked, R.id.tv_btn_confirm);
            assertEquals(ApplyForAfterSalesActivity.class, edit.getClass());
            // The edit screen loads the earlier request, so each field must show what was asked
            // before the reason is changed.
            waitFor(() -> "商品与描述不符".equals(text(edit, R.id.tv_reason)));
            assertEquals("退货退款", text(edit, R.id.tv_type));
            assertEquals("茶罐压坏了", text(edit, R.id.et_description));
            choose(edit, R.id.tv_reason, "商品破损");
            tap(edit, R.id.bt_apply);
            waitFor(edit::isFinishing);
            assertEquals("商品破损", placed.get("return_reason").getAsString());
            // Editing the request changes only the reason; the return status stays 21.
            assertEquals("21", placed.get("status_return").getAsString());

            // 卖家: 订单管理 → 待处理 → 退款详情; 拒绝时没选原因被拦下, 然后同意退货
            Activity sellerHome2 = switchUser(buyer, SELLER, "123456");
            // The seller's after-sales screen is opened from the first order on the tab still to
            // be handled.
            Activity sellerAfter = openSellerAfterSale(sellerHome2);
            waitFor(() -> "退货申请中".equals(text(sellerAfter, R.id.order_status_txt)));
            assertEquals("商品破损", text(sellerAfter, R.id.return_reason_txt));
            assertEquals("退货退款", text(sellerAfter, R.id.return_type_txt));
            Activity refuse = click(sellerAfter, R.id.shop_order_list_left_btn);
            assertEquals(ReturnConfirmActivity.class, refuse.getClass());
            assertEquals("拒绝申请", text(refuse, R.id.title_tv));
            tap(refuse, R.id.confirm_tv);
            // Refusing without choosing a reason shows only a toast and leaves the request
            // unchanged.
            assertEquals("请选择拒绝原因", ShadowToast.getTextOfLatestToast());
            // The back icon leaves the refuse screen without sending anything.
            tap(refuse, R.id.rtn_iv);
            handBack(sellerAfter, refuse);
            Activity agree = click(sellerAfter, R.id.shop_order_list_right_btn);
            assertEquals("商家同意退货", text(agree, R.id.title_tv));
            // The agree screen must show a return address, which is the one chosen in the shop
            // settings.
            assertTrue(text(agree, R.id.address_tv).length() > 0);
            type(agree, R.id.desc_et, "请寄回店铺地址");
            tap(agree, R.id.confirm_tv);
            handBack(sellerAfter, agree);
            waitFor(() -> "待买家退货".equals(text(sellerAfter, R.id.order_status_txt)));
            // Return status 22 means the seller agreed and is now waiting for the goods.
            assertEquals("22", placed.get("status_return").getAsString());

            // 买家: 待退款 → 订单详情 → 售后详情: 填写退货物流 (先没填单号)
            Activity buyer2 = switchUser(sellerHome2, BUYER, "abc123");
            Activity buyerDetail2 = openBuyerOrder(buyer2, 4);
            waitFor(() -> buyerDetail2.findViewById(R.id.apply_for_tv_rl).getVisibility() == View.VISIBLE);
            Activity buyerAfter = click(buyerDetail2, R.id.apply_for_sale_tv);
            assertEquals(ShopBuyerAfterSalesActivity.class, buyerAfter.getClass());
            waitFor(() -> text(buyerAfter, R.id.tv_receiver_name).startsWith("收货人："));
            tap(buyerAfter, R.id.tv_company);
            // Confirming the company dialog without a change accepts its preselected company,
            // which the field then shows.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            assertEquals("顺丰速运", text(buyerAfter, R.id.tv_company));
            tap(buyerAfter, R.id.tv_btn_confirm);
            // A missing tracking number is refused with a toast, before any request is sent.
            assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());
            type(buyerAfter, R.id.tv_logisticsno, "SF9876543210");
            tap(buyerAfter, R.id.tv_btn_confirm);
            // Return status 24 means the buyer has sent the goods back, with the company and
            // number recorded.
            waitFor(() -> "24".equals(placed.get("status_return").getAsString()));
            assertEquals("顺丰速运", placed.get("return_logistics_name").getAsString());
            assertEquals("SF9876543210", placed.get("return_logistics_no").getAsString());
            waitFor(() -> buyerAfter.findViewById(R.id.ll_returning).getVisibility() == View.VISIBLE);

            // 卖家: 确认收到退货, 同意退款
            Activity sellerHome3 = switchUser(buyer2, SELLER, "123456");
            Activity sellerAfter2 = openSellerAfterSale(sellerHome3);
            waitFor(() -> "买家已退货".equals(text(sellerAfter2, R.id.order_status_txt)));
            // The seller sees the company name and the tracking number joined without a separator.
            assertEquals("顺丰速运SF9876543210", text(sellerAfter2, R.id.logistics_info_txt));
            tap(sellerAfter2, R.id.shop_order_list_right_btn);
            // In this dialog the view named btn_cancel is the one that goes ahead, as the refund
            // that follows shows.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
            waitFor(() -> "退货退款成功".equals(text(sellerAfter2, R.id.order_status_txt)));
            // Return status 25 with order status 5 ends the return with a refund, and the screen
            // shows its closed block.
            assertEquals("25", placed.get("status_return").getAsString());
            assertEquals("5", placed.get("status").getAsString());
            assertEquals(View.VISIBLE, sellerAfter2.findViewById(R.id.closed_layout).getVisibility());
        } finally {
            // The server is stopped on every path out of the test.
            server.stop();
        }
    }

    /** A shop set up but with nothing on the shelf yet ("已上架0件商品") shows in the micro shop market. */
    @Test
    public void marketShowsShopWithoutGoods() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            // The shop is seeded directly with an empty goods object, so no screen of the seller's
            // is needed.
            sellerShop(server);
            Activity home = signIn(BUYER, "abc123");
            Activity market = microShopMarket(home);
            waitFor(() -> Screens.text(market).contains("张伟的茶铺"));
            // The market must list a shop even when no goods are on its shelf.
            assertTrue(Screens.text(market).contains("已上架0件商品"));
        } finally {
            server.stop();
        }
    }

    /** 联系卖家 on a goods page of a shop that set no contact: the hint, no crash. */
    @Test
    public void goodsContactWithoutContactInfo() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            // The seeded shop sets no contact fields, which is the case under test.
            JsonObject shop = sellerShop(server);
            // The goods record holds only what the goods page needs: an id, a title, a shelf flag,
            // no pictures and one spec with price and stock.
            JsonObject tea = new JsonObject(), spec = new JsonObject();
            spec.addProperty("price", "168.00");
            spec.addProperty("stock", "20");
            tea.addProperty("gopenid", "sg1");
            tea.addProperty("title", "明前龙井");
            tea.addProperty("marketable", "1");
            tea.add("slide_img", new com.google.gson.JsonArray());
            tea.add("products", new com.google.gson.JsonArray());
            tea.getAsJsonArray("products").add(spec);
            // The goods is added to the same object that sellerShop put into server.shops, so the
            // server serves it.
            shop.getAsJsonObject("goods").add("sg1", tea);
            Activity market = microShopMarket(signIn(BUYER, "abc123"));
            waitFor(() -> Screens.text(market).contains("张伟的茶铺"));
            tap(market, R.id.one_iv1);
            Activity detail = follow(market, 0);
            assertEquals(SelfGoodsDetailActivity.class, detail.getClass());
            tap(detail, R.id.contact_tv);
            // With no contact set, tapping contact shows the hint toast instead of failing.
            assertEquals("商家暂未设置联系方式", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /**
     * The shop's page, from 预览 and from the market's 进入店铺: a link to the shop's own goods
     * opens in the page, a link to another site opens in the browser.
     */
    @Test
    public void shopPageOpensOtherSitesInBrowser() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            sellerShop(server);
            Activity home = signIn(SELLER);
            Activity shop = openMyShop(home);
            waitFor(() -> text(shop, R.id.uped_tv).contains("（0）"));
            // The preview screen is kept open while the market is opened from the same home
            // screen.
            Activity preview = click(shop, R.id.btn_preview);
            Activity market = microShopMarket(home);
            RecyclerView shops = market.findViewById(R.id.rlv);
            waitFor(() -> shops.getChildCount() > 0);
            // The first shop row's enter view starts the shop's page. The follow call in the array
            // below picks that screen up when the array is built, after this click.
            shops.getChildAt(0).findViewById(R.id.enter_tv).performClick();
            for (Activity web : new Activity[] {preview, follow(market, 0)}) {
                WebView page = find((ViewGroup) web.getWindow().getDecorView(), WebView.class);
                // A link on the server's own host counts as the shop's own goods.
                String goods = "http://" + server.host() + "/shop/goods/sg1";
                // The page's WebViewClient is asked about each link directly, as a tap on a link
                // in the page would ask it.
                shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, goods);
                shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.qq.com/");
                // Only the goods link loaded in the page; the outside link did not replace it.
                assertEquals(goods, shadowOf(page).getLastLoadedUrl());
                // The outside link must leave the app as a started intent carrying that address.
                assertEquals("https://www.qq.com/", startedIntent().getDataString());
            }
        } finally {
            server.stop();
        }
    }

    /** 店招背景: two roll pictures of one file name in two folders show their own, also from the picture cache. */
    @Test
    public void rollPicturesOfOneNameShowTheirOwn() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            // The block counts are 1 << 20 = 1,048,576 in total and 1 << 19 = 524,288 free and
            // available, which is room enough for the picture cache.
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
            byte[] red = java.nio.file.Files.readAllBytes(new File(picture("red.png", Color.RED)).toPath());
            byte[] blue = java.nio.file.Files.readAllBytes(new File(picture("blue.png", Color.BLUE)).toPath());
            // Both roll pictures are named 1.png. Paths under /roll/a/ are served red and every
            // other /roll/ path blue, so a cache keyed by file name alone would show one colour
            // twice.
            server.files("/roll/", path -> path.startsWith("/roll/a/") ? red : blue);
            // The roll is a comma-separated list of two URLs on the server's host.
            sellerShop(server).addProperty("background_roll", "http://" + server.host() + "/roll/a/1.png,http://" + server.host() + "/roll/b/1.png");
            Activity set = click(openMyShop(signIn(SELLER)), R.id.btn_set);
            waitFor(() -> text(set, R.id.tv_address_status).length() > 0);
            // The background screen is opened twice; the second time the pictures come from the
            // cache the first visit filled.
            for (int time = 0; time < 2; time++) { // the second time from the picture cache
                Activity background = click(set, R.id.lay_open);
                GridView roll = background.findViewById(R.id.allImage);
                // Each picture is told apart by its top-left pixel. rollPixel returns 0 until a
                // picture is shown, and 0 never equals RED or BLUE.
                waitFor(() -> rollPixel(roll, 0) == Color.RED && rollPixel(roll, 1) == Color.BLUE);
                background.finish();
            }
        } finally {
            server.stop();
        }
    }

    /** 店招背景: the new background's upload fails; 保存 then uploads it, and the shop's settings store it. */
    @Test
    public void backgroundSavedAfterItsUploadFailed() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
            JsonObject saved = sellerShop(server);
            byte[] logo = java.nio.file.Files.readAllBytes(new File(picture("logo.png", Color.rgb(202, 155, 89))).toPath());
            // Saving uploads the shop's existing logo again, so the server has to serve its file.
            server.files("/logo.png", path -> logo); // the shop's logo, uploaded again on save
            // The server's own upload handler is kept so later calls can still be passed on to it.
            StubServer.Handler upload = server.handler("/v1/file/upload");
            // A one-element array is used because a lambda cannot assign to a captured local
            // variable.
            int[] uploads = {0};
            // Post-increment makes the first upload see 0 and fail with the message 上传失败; the
            // second sees 1 and goes to the kept handler.
            server.on("/v1/file/upload", p -> uploads[0]++ == 0 ? StubServer.result(StubServer.FAIL, "上传失败", null) : upload.handle(p));
            Activity set = click(openMyShop(signIn(SELLER)), R.id.btn_set);
            waitFor(() -> text(set, R.id.tv_address_status).length() > 0);
            Activity background = click(set, R.id.lay_open);
            tap(background, R.id.bg_gallery_btn);
            pickAndCut(background, picture("background.png", Color.rgb(58, 142, 230)));
            // Picking the background starts its upload at once, and that first upload fails with
            // the toast.
            waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            tap(background, R.id.shop_background_save_btn);
            handBack(set, background);
            tap(set, R.id.tv_save);
            // The retried upload stores the file under /uploads/, which shows the background was
            // uploaded again on save.
            waitFor(() -> saved.get("background").getAsString().contains("/uploads/"));
        } finally {
            server.stop();
        }
    }

    /** 店招背景: a roll picture added from the gallery and saved, and the shop's settings store it. */
    @Test
    public void rollPictureSaved() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
            JsonObject saved = sellerShop(server);
            byte[] png = java.nio.file.Files.readAllBytes(new File(picture("logo.png", Color.rgb(202, 155, 89))).toPath());
            // Saving uploads both the logo and the background again, so both paths serve the same
            // PNG bytes.
            server.files("/logo.png", path -> png); // the shop's logo and background, uploaded again on save
            server.files("/background.png", path -> png);
            Activity set = click(openMyShop(signIn(SELLER)), R.id.btn_set);
            waitFor(() -> text(set, R.id.tv_address_status).length() > 0);
            Activity background = click(set, R.id.lay_open);
            GridView roll = background.findViewById(R.id.allImage);
            // Clicking roll position 0 opens the picture source dialog for that slot.
            roll.performItemClick(roll.getAdapter().getView(0, null, roll), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.gallery_btn).performClick();
            pickAndCut(background, picture("roll.png", Color.rgb(90, 140, 60)));
            tap(background, R.id.shop_background_save_btn);
            handBack(set, background);
            tap(set, R.id.tv_save);
            // The roll is saved only when its new picture was uploaded, which the /uploads/ path
            // shows.
            waitFor(() -> saved.get("background_roll").getAsString().contains("/uploads/"));
        } finally {
            server.stop();
        }
    }

    /** The colour that the roll's picture at the position shows (0 before it is loaded). */
    private static int rollPixel(GridView roll, int position) {
        // A child exists only once the grid has laid out that position; until then the result is
        // 0.
        if (roll.getChildCount() <= position)
            return 0;
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) roll.getChildAt(position).findViewById(R.id.banner_image)).getDrawable();
        // Only a BitmapDrawable can be read pixel by pixel; any other drawable, or none, also
        // gives 0.
        return shown instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getPixel(0, 0) : 0;
    }

    /** 13800000001's shop as its settings leave it (name, logo, background, address), no goods yet. */
    private static JsonObject sellerShop(StubServer server) {
        // The record is keyed us1001, the key the tests look the seller's shop up by.
        JsonObject shop = new JsonObject();
        shop.addProperty("id", "us1001");
        shop.addProperty("username", SELLER);
        shop.addProperty("name", "张伟的茶铺");
        // The logo and background point at the server's own host, so tests that serve those paths
        // can have them fetched.
        shop.addProperty("logo", "http://" + server.host() + "/logo.png");
        shop.addProperty("background", "http://" + server.host() + "/background.png");
        shop.addProperty("address_id", "1");
        // The optional text fields are empty strings, not missing, so reading them as strings does
        // not fail.
        for (String field : new String[]{"background_roll", "notice", "intro"})
            shop.addProperty(field, "");
        shop.add("goods", new JsonObject());
        // The same object is returned after being stored, so callers change the shop the server
        // serves by adding to it.
        server.shops.put("us1001", shop);
        return shop;
    }

    /** From the home screen: the shop page's second picture, which opens the micro shop market. */
    private static Activity microShopMarket(Activity home) throws Exception {
        ViewPager pages = home.findViewById(R.id.vertical_viewpager);
        // Page 3 of the vertical pager is the shop page, which itself holds a horizontal pager.
        pages.setCurrentItem(3, false);
        // The wait lets the pager create the page before page() looks for it among the pager's
        // children.
        follow(home, 100);
        ViewPager shopPages = (ViewPager) page(pages, 3);
        shopPages.setCurrentItem(1, false);
        follow(home, 100);
        ((ViewGroup) page(shopPages, 1)).getChildAt(0).performClick();
        Activity market = follow(home, 0);
        assertEquals(MicroShopMarketActivity.class, market.getClass());
        return market;
    }

    /**
     * Fills the goods form as a user does: the pictures from the gallery, a title, the first spec
     * (the price as given) and a second one, the first class, and a line of details.
     */
    private static void fillGoods(Activity add, String title, String price, String... pictures) {
        // Each picture is added through the photo button, the choose-photo dialog and pickAndCut,
        // in the given order.
        for (String picture : pictures) {
            tap(add, R.id.btn_photo_add);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_choose_photo).performClick();
            pickAndCut(add, picture);
        }
        type(add, R.id.et_goods_title, title);
        type(add, R.id.et_product_spec_name, "罐装");
        // The price is typed as given, so an empty string leaves the required field empty.
        type(add, R.id.et_product_price, price);
        type(add, R.id.et_product_stock, "20");
        // Adding a spec appends a second row to the spec container, and that row is child 1.
        tap(add, R.id.layout_add_spec);
        // In the second spec row, the children at 0, 2 and 4 hold name, price and stock, each with
        // its text field at index 1; these indexes follow the row's layout.
        ViewGroup second = (ViewGroup) ((ViewGroup) add.findViewById(R.id.layout_spec_container)).getChildAt(1);
        ((TextView) ((ViewGroup) second.getChildAt(0)).getChildAt(1)).setText("袋装");
        ((TextView) ((ViewGroup) second.getChildAt(2)).getChildAt(1)).setText("128");
        ((TextView) ((ViewGroup) second.getChildAt(4)).getChildAt(1)).setText("5");
        tap(add, R.id.et_category);
        // Confirming the class dialog accepts its preselected first class.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Activity detail = click(add, R.id.layout_detail_edit);
        tap(detail, R.id.empty_view);
        // The first option adds a text block to the details; its EditText exists only after the
        // recycler has laid it out, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.option_one_tv).performClick();
        RecyclerView contents = detail.findViewById(R.id.content_recycler);
        follow(detail, 100);
        ((TextView) find(contents, android.widget.EditText.class)).setText(title + "，清香鲜爽。");
        // The right-hand header button saves the details and returns to the goods form.
        tap(detail, R.id.head_tv_right);
        handBack(add, detail);
    }

    /**
     * Signs out from 我的 → 设置 → 退出登录, then signs in from the app's start with the phone and
     * password on that user's own phone: the device key that a sign-in leaves on the phone
     * (AppUtils.getDeviceId) is the user's, as the stand-in binds each account to one device.
     */
    private static Activity switchUser(Activity home, String phone, String password) throws Exception {
        // Sign-out goes through 我的, then settings, then the quit button and its confirm dialog.
        Activity settings = click(click(home, R.id.mine_button), R.id.iv_fragment_setting);
        tap(settings, R.id.quit_login);
        follow(settings, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_or_Btn_confirm).performClick();
        // The device key is kept in this file under the app's directory, and a sign-in reads it
        // back through AppUtils.getDeviceId.
        File key = new File(AppUtils.getAppDir() + AppConstants.chatFileName);
        // The current key is read before the file is deleted, because the delete would lose it.
        String current = AppUtils.getDeviceId();
        // A null entry marks the account in hand; it gets the current key, so that account can
        // later come back to its own phone.
        for (java.util.Map.Entry<String, String> e : DEVICES.entrySet())
            if (e.getValue() == null)
                e.setValue(current);
        // An account never seen before gets a null entry, so its phone's key is recorded the next
        // time someone signs out.
        DEVICES.putIfAbsent(phone, null);
        key.delete();
        // An account seen before has its own key written back; for a new account the file stays
        // deleted.
        if (DEVICES.get(phone) != null)
            FileUtils.writeTextFile(DEVICES.get(phone), AppUtils.getAppDir(), AppConstants.chatFileName);
        // The app is launched from its start, with a wait for the first screen before the login
        // screen is opened.
        Activity login = click(follow(launch(), 3500), R.id.login_user);
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        tap(login, R.id.login);
        return started(login);
    }

    /**
     * Returns the first ActionDialog among the shown dialogs that is still showing, or null when
     * there is none.
     */
    private static Dialog actionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof ActionDialog && dialog.isShowing())
                return dialog;
        return null;
    }

    /** 我的 → 微店订单, the tab of the position, and the first order's goods: its details. */
    private static Activity openBuyerOrder(Activity home, int tab) throws Exception {
        // The shop orders entry under 我的 opens the buyer's order pager.
        Activity orders = click(click(home, R.id.mine_button), R.id.ly_fragment_shop_order_fragment);
        ViewPager pager = orders.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab, false);
        follow(orders, 100);
        // The tab's page holds the order list; it is found by its pager position once the wait has
        // let it be created.
        ListView list = find((ViewGroup) page(pager, tab), ListView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Each order row holds its own list of goods, and clicking that list's first item opens
        // the order's detail.
        ListView goods = list.getAdapter().getView(0, null, list).findViewById(R.id.goods_list);
        goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
        return follow(orders, 0);
    }

    /** 我的微店 → 订单管理 → 待处理, the first order's 退款详情. */
    private static Activity openSellerAfterSale(Activity home) throws Exception {
        // After the shop screen opens, the order manager is opened from it.
        Activity myShop = openMyShop(home);
        follow(myShop, 500);
        Activity orders = click(myShop, R.id.btn_order_manage);
        ViewPager pager = orders.findViewById(R.id.page);
        // Page 2 of the order manager is the tab of orders to handle.
        pager.setCurrentItem(2, false);
        follow(orders, 100);
        ListView list = find((ViewGroup) page(pager, 2), ListView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The first row's second action button opens that order's refund detail.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_action2).performClick();
        Activity after = follow(orders, 0);
        assertEquals(ShopSellerAfterSalesActivity.class, after.getClass());
        return after;
    }

    /** Taps the field and picks the option of its drop-down list (a PopupWindow). */
    private static void choose(Activity activity, int id, String option) {
        tap(activity, id);
        // The drop-down is the latest PopupWindow the application shadow recorded, and its options
        // are in the list with id listView.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            // The first option whose view contains the given text is clicked; when none does, the
            // AssertionError names the missing option.
            if (find(item, option) != null) {
                list.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError(option);
    }

    /** 首页第四页: 微店, 第一张是我的微店. */
    private static Activity openMyShop(Activity home) throws Exception {
        ViewPager pages = home.findViewById(R.id.vertical_viewpager);
        // Page 3 of the vertical pager is the shop page, and the first child of its nested page 0
        // opens the seller's own shop.
        pages.setCurrentItem(3, false);
        follow(home, 100);
        ((ViewGroup) page((ViewPager) page(pages, 3), 0)).getChildAt(0).performClick();
        return follow(home, 0);
    }

    /** Answers the gallery (GetImageFromMobile) with the picture, then the cropper with it. */
    private static void pickAndCut(Activity activity, String picture) {
        // The gallery's result carries the path in a one-element list under data. Handling it
        // starts the cropper, whose intent the second line takes.
        shadowOf(activity).receiveResult(startedIntent(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(picture))));
        // The cropper's answer returns the same file under photocutpath, so the crop leaves the
        // picture unchanged.
        shadowOf(activity).receiveResult(startedIntent(), Activity.RESULT_OK, new Intent().putExtra("photocutpath", picture));
    }

    /** Lets what runs on the app's threads (an upload) finish, as a user waits a moment. */
    private static void settle() {
        // The condition turns true only after 1.5 seconds of wall-clock time, so the wait lasts at
        // least that long.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A picture as the camera or the gallery leaves one: a PNG file. */
    private static String picture(String name, int color) throws Exception {
        // Files go to the app's cache directory under the given name, so a later call with the
        // same name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Each picture is 400 by 300 pixels in one flat colour, so any pixel shows that colour.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect on lossless PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The page of the pager at the position. */
    private static View page(ViewPager pager, int position) throws Exception {
        // A ViewPager child's index differs from its page position, so the private position field
        // of its layout params is read by reflection.
        java.lang.reflect.Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
        field.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (field.getInt(pager.getChildAt(i).getLayoutParams()) == position)
                return pager.getChildAt(i);
        // A page that the pager has not created yet has no child, so it ends here.
        throw new AssertionError("no page " + position);
    }
}
