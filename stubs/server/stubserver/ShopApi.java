package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.MallApi.answer;
import static stubserver.MallApi.fail;
import static stubserver.StubServer.OK;

/**
 * Stand-in for the micro shop's endpoints. Each user has one shop (id "us" + user id)
 * with its settings (name, logo, background, roll, notice, intro, address, skin); the shop counts
 * as set up ("shop_perfect") once it has a name, a logo, a background or roll and an address.
 * Goods added to a shop are also goods of the mall (MallApi), one product per spec, so buyers
 * order them like any goods (AllianceOrderActivity, /V1/orderGoods/add); the orders are MallApi's,
 * listed here for the shop's owner (role 0) and for the buyer (role 1).
 * Order status: 0 unpaid, 1 paid, 2 sent, 3 received, 4 after-sale, 5 closed; after-sale status
 * (status_return): 11 refund asked, 21 return asked, 22 return agreed, 23 return refused,
 * 24 goods sent back, 13 refunded, 25 returned and refunded.
 * Callers: MyMicroShopModel, MicroShopMarketModel (ApiService), MicroShopAddGoodsActivity,
 * ShopServiceSetActivity, ShopServiceModelActivity, MyShopOrderFragment, OrderFragment,
 * ShopBuyerOrderDetailActivity, ShopSellerOrderDetailsActivity, DeliverGoodsActivity,
 * ApplyForAfterSalesActivity, ShopBuyerAfterSalesActivity, ShopSellerAfterSalesActivity,
 * ReturnConfirmActivity, RefundOrReturnActivity (ApiUrls).
 */
class ShopApi {
    static final int PAGE_SIZE = 10;
    private static final String[] CLASSES = {"gc1", "茶饮", "gc2", "家居", "gc3", "文具", "gc4", "食品"};
    private static final String[] SKINS = {"skin1", "简约白", "skin2", "中国红", "skin3", "商务蓝"};
    private static final String[] EXPRESS = {"顺丰速运", "中通快递", "圆通速递", "韵达快递"};

    private final StubServer server;
    private final MallApi mall;
    /** Shop id -> the shop, created on first use (StubServer.shops). */
    private final Map<String, JsonObject> shops;
    private final Gson gson = new Gson();
    private int nextGoods = 1;

    private ShopApi(StubServer server) {
        this.server = server;
        this.mall = server.mall;
        this.shops = server.shops;
    }

    static void register(StubServer server) {
        ShopApi api = new ShopApi(server);
        server.on("/v4/SupportGoods/goodsList", api::goodsList);
        server.on("/v1/SupportGoods/changeShelvesType", api::shelves);
        server.on("/v1/SupportGoods/delShelves", api::delete);
        server.on("/v1/myShop/index", api::index);
        server.on("/v4/SupportGoods/shopList", api::shopList);
        server.on("/V1/SupportGoods/getTree", api::tree);
        server.on("/V1/SupportGoods/getGoodsInfo", api::goodsInfo);
        server.on("/V1/SupportGoods/addGoods", api::addGoods);
        server.on("/V1/myShop/shopInfo", api::shopInfo);
        server.on("/V1/myShop/shopSet", api::shopSet);
        server.on("/V1/myShop/shopView", api::skins);
        server.on("/V1/myShop/shopViewSave", api::saveSkin);
        server.on("/V1/SupportOrder/lists", api::orders);
        server.on("/V1/SupportOrder/orderInfo", api::orderInfo);
        server.on("/V1/express/lists", api::express);
        server.on("/V1/SupportOrder/sendOutGoods", api::send);
        server.on("/V1/SupportOrder/collectGoods", api::receive);
        server.on("/V1/SupportOrder/remind", api::remind);
        server.on("/V1/SupportOrder/cancelOrder", api::cancel);
        server.on("/V1/orderReturn/returnOrder", api::applyAfterSale);
        server.on("/V1/SupportOrder/afterSales", api::afterSale);
        server.on("/V1/orderReturn/getReturnOrder", api::askedAfterSale);
        server.on("/V1/SupportOrderRefund/cancelService", api::cancelAfterSale);
        server.on("/V1/SupportOrderRefund/refundReturn", api::agreeReturn);
        server.on("/V1/SupportOrderRefund/refuseRefundReturn", api::refuseReturn);
        server.on("/V1/orderReturn/returnSend", api::sendBack);
        server.on("/V1/orderReturn/refundInfo", api::steps);
        server.on("/V1/api.php", api::refund);
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.getOrDefault("p", "1").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The signed-in user's shop, created empty on first use. */
    private JsonObject shopOf(JsonObject user) {
        String id = "us" + str(user, "id");
        return shops.computeIfAbsent(id, k -> {
            JsonObject shop = new JsonObject();
            shop.addProperty("id", k);
            shop.addProperty("username", str(user, "username"));
            for (String field : new String[]{"name", "logo", "background", "background_roll", "notice", "intro", "address_id"})
                shop.addProperty(field, "");
            shop.addProperty("skin", SKINS[0]);
            shop.add("goods", new JsonObject());
            return shop;
        });
    }

    /** The user's address of the id (AddressApi's, in the mall's seed), or null. */
    private JsonObject address(String username, String id) {
        JsonArray list = mall.seed.getAsJsonObject("addresses").getAsJsonArray(username);
        if (list != null)
            for (JsonElement e : list)
                if (id.equals(str(e.getAsJsonObject(), "id")))
                    return e.getAsJsonObject();
        return null;
    }

    private static boolean perfect(JsonObject shop) {
        return !str(shop, "name").isEmpty() && !str(shop, "logo").isEmpty()
                && !(str(shop, "background").isEmpty() && str(shop, "background_roll").isEmpty()) && !str(shop, "address_id").isEmpty();
    }

    private String url(String path) {
        return "http://" + server.host() + path;
    }

    /** SupportGoodsListBean of a shop's goods, priced at its first spec. */
    private JsonObject goodsBean(JsonObject goods) {
        JsonObject first = goods.getAsJsonArray("products").get(0).getAsJsonObject();
        JsonObject bean = new JsonObject();
        bean.add("id", goods.get("gopenid"));
        bean.add("gopenid", goods.get("gopenid"));
        bean.add("title", goods.get("title"));
        bean.addProperty("img", goods.getAsJsonArray("slide_img").size() > 0 ? goods.getAsJsonArray("slide_img").get(0).getAsString() : "");
        bean.add("price", first.get("price"));
        int stock = 0;
        for (JsonElement e : goods.getAsJsonArray("products"))
            stock += Integer.parseInt(str(e.getAsJsonObject(), "stock"));
        bean.addProperty("stock", "" + stock);
        bean.addProperty("goods_url", url("/shop/goods/" + str(goods, "gopenid")));
        bean.addProperty("goods_url_share", url("/shop/goods/" + str(goods, "gopenid")));
        return bean;
    }

    private int count(JsonObject shop, String marketable) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("goods").entrySet())
            n += marketable.equals(str(e.getValue().getAsJsonObject(), "marketable")) ? 1 : 0;
        return n;
    }

    /** SupportGoodsListData: the user's goods on ("1") or off ("0") the shelf, ten a page, newest first. */
    private JsonElement goodsList(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        JsonObject shop = shopOf(user);
        String type = p.getOrDefault("type", "1");
        JsonArray all = new JsonArray();
        for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("goods").entrySet())
            if (type.equals(str(e.getValue().getAsJsonObject(), "marketable")))
                all.add(goodsBean(e.getValue().getAsJsonObject()));
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - (page(p) - 1) * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--)
            list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("upcount", "" + count(shop, "1"));
        data.addProperty("dwcount", "" + count(shop, "0"));
        data.addProperty("username", str(user, "name"));
        data.addProperty("headpic", str(user, "pic"));
        data.addProperty("shop_perfect", perfect(shop) ? "1" : "0");
        return answer(OK, "", data);
    }

    /** The ids of the "goods" param ([{"sgid":...}], SupportGoodsIdInfo), or null. */
    private JsonArray ids(Map<String, String> p) {
        try {
            JsonArray ids = gson.fromJson(p.getOrDefault("goods", ""), JsonArray.class);
            return ids == null || ids.size() == 0 ? null : ids;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Puts the goods on ("1") or off ("0") the shelf. */
    private JsonElement shelves(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        String type = p.getOrDefault("type", "");
        if (!"1".equals(type) && !"0".equals(type))
            return fail("参数错误");
        JsonArray ids = ids(p);
        if (ids == null)
            return fail("请先选择商品");
        JsonObject goods = shopOf(user).getAsJsonObject("goods");
        for (JsonElement id : ids)
            if (!goods.has(str(id.getAsJsonObject(), "sgid")))
                return fail("商品不存在");
        for (JsonElement id : ids)
            goods.getAsJsonObject(str(id.getAsJsonObject(), "sgid")).addProperty("marketable", type);
        return answer(OK, "1".equals(type) ? "上架成功" : "下架成功", null);
    }

    private JsonElement delete(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        JsonArray ids = ids(p);
        if (ids == null)
            return fail("请先选择商品");
        JsonObject goods = shopOf(user).getAsJsonObject("goods");
        for (JsonElement id : ids) {
            JsonObject removed = (JsonObject) goods.remove(str(id.getAsJsonObject(), "sgid"));
            if (removed != null) {
                mall.goods.remove(str(removed, "gopenid"));
                for (JsonElement product : removed.getAsJsonArray("products"))
                    mall.products.remove(str(product.getAsJsonObject(), "gpopenid"));
            }
        }
        return answer(OK, "删除成功", null);
    }

    /** MicroShopData: the shop's settings, addresses and goods on the shelf. */
    private JsonElement index(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        JsonObject shop = shopOf(user);
        JsonObject data = new JsonObject();
        for (String field : new String[]{"name", "background", "logo", "intro"})
            data.add(field, shop.get(field));
        data.addProperty("usopenid", str(shop, "id"));
        data.addProperty("shop_url", url("/shop/" + str(shop, "id")));
        data.addProperty("shop_url_share", url("/shop/" + str(shop, "id")));
        data.addProperty("shop_perfect", perfect(shop) ? "1" : "0");
        data.addProperty("is_buy_package", 0);
        data.addProperty("upcount", "" + count(shop, "1"));
        data.addProperty("dwcount", "" + count(shop, "0"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("goods").entrySet())
            if ("1".equals(str(e.getValue().getAsJsonObject(), "marketable")))
                list.add(goodsBean(e.getValue().getAsJsonObject()));
        data.add("list", list);
        return answer(OK, "", data);
    }

    /** MicroShopMarketShopListBean: the set-up shops with their goods on the shelf, psize a page. */
    private JsonElement shopList(Map<String, String> p) {
        int size = PAGE_SIZE;
        try {
            size = Math.max(1, Integer.parseInt(p.getOrDefault("psize", "").trim()));
        } catch (NumberFormatException ignored) {
        }
        JsonArray all = new JsonArray();
        for (JsonObject shop : shops.values()) {
            if (!perfect(shop))
                continue;
            JsonObject item = new JsonObject();
            item.add("name", shop.get("name"));
            item.add("logo", shop.get("logo"));
            item.add("shop_id", shop.get("id"));
            item.addProperty("ucid", str(shop, "id").substring(2));
            item.addProperty("shop_url", url("/shop/" + str(shop, "id")));
            item.addProperty("upcount", "" + count(shop, "1"));
            item.addProperty("dwcount", "" + count(shop, "0"));
            JsonArray goods = new JsonArray();
            for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("goods").entrySet())
                if ("1".equals(str(e.getValue().getAsJsonObject(), "marketable")))
                    goods.add(goodsBean(e.getValue().getAsJsonObject()));
            item.add("goods", goods);
            all.add(item);
        }
        JsonArray list = new JsonArray();
        for (int i = (page(p) - 1) * size; i < all.size() && list.size() < size; i++)
            list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(OK, "", data);
    }

    /** GoodsTreeBean: the classes goods can be filed under. */
    private JsonElement tree(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < CLASSES.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("id", CLASSES[i]);
            item.addProperty("name", CLASSES[i + 1]);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(OK, "", data);
    }

    /** AddGoodsData of one of the user's goods, to edit it. */
    private JsonElement goodsInfo(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        JsonObject goods = shopOf(user).getAsJsonObject("goods").getAsJsonObject(p.getOrDefault("gopenid", ""));
        if (goods == null)
            return fail("商品不存在");
        JsonObject data = new JsonObject();
        data.add("id", goods.get("gopenid"));
        data.add("title", goods.get("title"));
        data.add("gcid", goods.get("gcopenid"));
        data.add("postage", goods.get("postage"));
        data.add("slide_img", goods.get("slide_img"));
        data.add("contents_info", goods.get("contents_info"));
        JsonArray products = new JsonArray();
        for (JsonElement e : goods.getAsJsonArray("products")) {
            JsonObject product = new JsonObject();
            product.add("id", e.getAsJsonObject().get("gpopenid"));
            product.add("spec_name", e.getAsJsonObject().get("spec_value"));
            product.add("price", e.getAsJsonObject().get("price"));
            product.add("stock", e.getAsJsonObject().get("stock"));
            products.add(product);
        }
        data.add("product", products);
        return answer(OK, "", data);
    }

    /**
     * Adds goods (empty id) or saves the user's goods of the id: a title, at least one picture, a
     * known class, details, and each spec with a name, a price above 0 and a stock of at least 1.
     * New goods go on the shelf.
     */
    private JsonElement addGoods(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        JsonObject shopGoods = shopOf(user).getAsJsonObject("goods");
        String id = p.getOrDefault("id", "");
        JsonObject goods = id.isEmpty() ? null : shopGoods.getAsJsonObject(id);
        if (!id.isEmpty() && goods == null)
            return fail("商品不存在");
        if (p.getOrDefault("title", "").trim().isEmpty())
            return fail("请添加商品标题");
        if (p.getOrDefault("img", "").trim().isEmpty())
            return fail("请添加商品图片");
        String gcid = p.getOrDefault("gcid", "");
        boolean known = false;
        for (int i = 0; i < CLASSES.length; i += 2)
            known |= CLASSES[i].equals(gcid);
        if (!known)
            return fail("请选择分类");
        JsonArray contents, specs;
        try {
            contents = gson.fromJson(p.getOrDefault("contents", ""), JsonArray.class);
            specs = gson.fromJson(p.getOrDefault("product", ""), JsonArray.class);
        } catch (RuntimeException e) {
            return fail("参数错误");
        }
        if (contents == null || contents.size() == 0)
            return fail("请添加商品详情");
        if (specs == null || specs.size() == 0)
            return fail("请输入商品型号");
        for (JsonElement e : specs) {
            JsonObject spec = e.getAsJsonObject();
            if (str(spec, "spec_name").trim().isEmpty())
                return fail("请输入商品型号");
            double price;
            int stock;
            try {
                price = Double.parseDouble(str(spec, "price"));
                stock = Integer.parseInt(str(spec, "stock"));
            } catch (NumberFormatException ex) {
                return fail("请添加商品价格");
            }
            if (price <= 0)
                return fail("请添加商品价格");
            if (stock < 1)
                return fail("请添加商品库存");
        }
        if (goods == null) {
            goods = new JsonObject();
            goods.addProperty("gopenid", "sg" + nextGoods++);
            goods.addProperty("umopenid", str(shopOf(user), "id"));
            goods.addProperty("marketable", "1");
            goods.addProperty("min_buy_num", "1");
            goods.addProperty("integral", "0");
            goods.addProperty("sales_num", "0");
            goods.add("tags", new JsonArray());
            goods.addProperty("team", false);
            goods.addProperty("hot", 0);
            shopGoods.add(str(goods, "gopenid"), goods);
        } else {
            for (JsonElement product : goods.getAsJsonArray("products"))
                mall.products.remove(str(product.getAsJsonObject(), "gpopenid"));
        }
        goods.addProperty("title", p.get("title").trim());
        goods.addProperty("gcopenid", gcid);
        goods.addProperty("postage", p.getOrDefault("postage", "").isEmpty() ? "0.00" : String.format("%.2f", Double.parseDouble(p.get("postage"))));
        JsonArray slides = new JsonArray();
        for (String img : p.get("img").split(","))
            slides.add(img);
        goods.add("slide_img", slides);
        for (JsonElement e : contents)
            e.getAsJsonObject().addProperty("isChange", false);
        goods.add("contents_info", contents);
        // the specs as the mall's goods have them: one spec row, one product a value
        JsonArray values = new JsonArray(), products = new JsonArray();
        int n = 1;
        for (JsonElement e : specs) {
            JsonObject spec = e.getAsJsonObject();
            String gpopenid = str(spec, "id").isEmpty() ? str(goods, "gopenid") + "p" + (goods.has("next_product") ? goods.get("next_product").getAsInt() : n) : str(spec, "id");
            goods.addProperty("next_product", (goods.has("next_product") ? goods.get("next_product").getAsInt() : n) + 1);
            n++;
            JsonObject value = new JsonObject();
            value.addProperty("id", gpopenid + "v");
            value.addProperty("value", str(spec, "spec_name").trim());
            values.add(value);
            JsonObject product = new JsonObject();
            product.addProperty("gpopenid", gpopenid);
            JsonArray chosen = new JsonArray();
            chosen.add(gpopenid + "v");
            product.add("spec", chosen);
            product.addProperty("spec_value", str(spec, "spec_name").trim());
            product.addProperty("price", String.format("%.2f", Double.parseDouble(str(spec, "price"))));
            product.addProperty("team_price", "");
            product.addProperty("stock", "" + Integer.parseInt(str(spec, "stock")));
            product.addProperty("team_stock", "0");
            products.add(product);
            mall.products.put(gpopenid, goods);
        }
        JsonObject row = new JsonObject();
        row.addProperty("spec_id", "s1");
        row.addProperty("spec_name", "型号");
        row.add("values", values);
        JsonArray rows = new JsonArray();
        rows.add(row);
        goods.add("specs", rows);
        goods.add("products", products);
        mall.goods.put(str(goods, "gopenid"), goods);
        JsonObject data = new JsonObject();
        data.add("id", goods.get("gopenid"));
        return answer(OK, "保存成功", data);
    }

    /** Shop: the shop's settings (ShopInfo). */
    private JsonElement shopInfo(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        JsonObject shop = shopOf(user);
        JsonObject data = new JsonObject();
        for (String field : new String[]{"name", "logo", "notice", "intro", "background", "background_roll", "address_id"})
            data.add(field, shop.get(field));
        return answer(OK, "", data);
    }

    /** Saves the shop's settings: a name, a logo, a background or roll and one of the user's addresses. */
    private JsonElement shopSet(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        if (p.getOrDefault("name", "").trim().isEmpty())
            return fail("请填写店铺名称");
        if (p.getOrDefault("logo", "").isEmpty())
            return fail("请上传店铺logo");
        if (p.getOrDefault("background", "").isEmpty() && p.getOrDefault("background_roll", "").isEmpty())
            return fail("请设置店铺背景");
        if (address(str(user, "username"), p.getOrDefault("address_id", "")) == null)
            return fail("请设置退货地址");
        JsonObject shop = shopOf(user);
        for (String field : new String[]{"name", "logo", "background", "background_roll", "notice", "intro", "address_id"})
            shop.addProperty(field, p.getOrDefault(field, "").trim());
        return answer(OK, "保存成功", null);
    }

    /** ShopServiceModelInfo: the shop skins, the shop's own marked selected. */
    private JsonElement skins(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        String skin = str(shopOf(user), "skin");
        JsonArray list = new JsonArray();
        for (int i = 0; i < SKINS.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("usvopenid", SKINS[i]);
            item.addProperty("title", SKINS[i + 1]);
            item.addProperty("img", "");
            item.addProperty("url", url("/shop/skin/" + SKINS[i]));
            item.addProperty("selected", SKINS[i].equals(skin) ? "1" : "0");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(OK, "", data);
    }

    private JsonElement saveSkin(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        String code = p.getOrDefault("shop_skin", "");
        for (int i = 0; i < SKINS.length; i += 2)
            if (SKINS[i].equals(code)) {
                shopOf(user).addProperty("skin", code);
                return answer(OK, "修改成功", null);
            }
        return fail("模板不存在");
    }

    /** The shop of an order (the shop of its goods), or null for the mall's own goods. */
    private JsonObject shopOfOrder(JsonObject order) {
        return shops.get(str(order.getAsJsonArray("shop").get(0).getAsJsonObject(), "shop_id"));
    }

    /** The order of the sn as the seller (role 0) or the buyer (role 1) sees it, or null; of the mall's own goods, the buyer's only. */
    private JsonObject order(Map<String, String> p, String role) {
        JsonObject user = server.signedIn(p);
        JsonObject order = mall.orders.get(p.getOrDefault("order_sn", ""));
        if (user == null || order == null)
            return null;
        JsonObject shop = shopOfOrder(order);
        if (shop == null) // the mall's own goods (OrderApi): their buyer's after-sale is asked here too
            return "1".equals(role) && str(user, "username").equals(str(order, "username")) ? order : null;
        boolean seller = str(user, "username").equals(str(shop, "username"));
        boolean buyer = str(user, "username").equals(str(order, "username"));
        return "0".equals(role) && seller || "1".equals(role) && buyer || role == null && (seller || buyer) ? order : null;
    }

    static String statusDesc(JsonObject order) {
        switch (str(order, "status")) {
            case "0":
                return "待付款";
            case "1":
                return "待发货";
            case "2":
                return "待收货";
            case "3":
                return "已完成";
            case "4":
                return returnDesc(str(order, "status_return"));
            default:
                return "已关闭";
        }
    }

    static String returnDesc(String status) {
        switch (status) {
            case "11":
                return "退款申请中";
            case "21":
                return "退货申请中";
            case "22":
                return "待买家退货";
            case "23":
                return "退货被拒绝";
            case "24":
                return "买家已退货";
            case "13":
                return "退款成功";
            case "25":
                return "退货退款成功";
            default:
                return "售后中";
        }
    }

    /** The seller's tab of an order: 0 to send, 1 sent or received, 2 after-sale waiting for the seller, 3 return on the way, 4 refunded. */
    private static String sellerTab(JsonObject order) {
        String status = str(order, "status"), back = str(order, "status_return");
        if ("1".equals(status))
            return "0";
        if ("2".equals(status) || "3".equals(status))
            return "1";
        if ("4".equals(status))
            return "11".equals(back) || "21".equals(back) || "24".equals(back) ? "2" : "22".equals(back) ? "3" : "";
        return "13".equals(back) || "25".equals(back) ? "4" : "";
    }

    /** The buyer's tab of an order, as the mall's order screens read its status: 1 paid is "7", 2 sent is "1". */
    private static String buyerTab(JsonObject order) {
        String status = str(order, "status");
        return "1".equals(status) ? "7" : "2".equals(status) ? "1" : status;
    }

    /** The shop's orders (role 0, MyShopOrderList by tab) or the buyer's shop orders (role 1, Order_ShopbaseInfo by buyerTab, "0": unpaid). */
    private JsonElement orders(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail("请先登录");
        String status = p.getOrDefault("status", "0"), role = p.getOrDefault("role", "0");
        JsonArray all = new JsonArray();
        for (JsonObject order : mall.orders.values()) {
            JsonObject shop = shopOfOrder(order);
            if (shop == null)
                continue;
            if ("0".equals(role) && str(user, "username").equals(str(shop, "username")) && status.equals(sellerTab(order))) {
                JsonObject item = new JsonObject();
                item.add("order_sn", order.get("sn"));
                item.addProperty("status", str(order, "status"));
                item.addProperty("status_desc", statusDesc(order));
                item.add("amount", order.get("order_money"));
                item.add("name", order.get("name"));
                item.add("mobile", order.get("mobile"));
                item.addProperty("address", str(order, "province") + str(order, "city") + str(order, "area") + str(order, "address"));
                item.add("message", order.get("message"));
                item.add("goods", OrderApi.item(order).get("goods"));
                all.add(item);
            } else if ("1".equals(role) && str(user, "username").equals(str(order, "username")) && status.equals(buyerTab(order))) {
                JsonObject item = OrderApi.item(order);
                item.addProperty("status_desc", statusDesc(order));
                item.addProperty("status_return", str(order, "status_return"));
                item.getAsJsonObject("supply_shop").add("name", shop.get("name"));
                item.getAsJsonObject("supply_shop").add("hostimg", shop.get("logo"));
                all.add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - (page(p) - 1) * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--)
            list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(OK, "", data);
    }

    /** OrderShopData of a shop order, for its seller or its buyer. */
    private JsonElement orderInfo(Map<String, String> p) {
        JsonObject mallOrder = mall.orders.get(p.getOrDefault("order_sn", ""));
        if (mallOrder != null && shopOfOrder(mallOrder) == null) // the mall's own goods: CommentActivity asks here from the mall's order list too
            return server.handler("/V1/orderGoods/info").handle(p);
        JsonObject order = order(p, null);
        if (order == null)
            return fail("订单不存在");
        JsonObject shop = shopOfOrder(order);
        JsonObject data = OrderApi.item(order);
        data.addProperty("status_desc", statusDesc(order));
        data.addProperty("seller_status_desc", statusDesc(order));
        data.addProperty("status_return", str(order, "status_return"));
        data.getAsJsonObject("supply_shop").add("name", shop.get("name"));
        data.getAsJsonObject("supply_shop").add("hostimg", shop.get("logo"));
        data.add("goods_money", order.get("goods_money"));
        data.add("money", order.get("order_money"));
        data.addProperty("offset_money", "0.00");
        data.addProperty("pt_name", "");
        for (String field : new String[]{"province", "city", "area", "message", "logistics_no", "logistics_name"})
            data.addProperty(field, str(order, field));
        data.addProperty("address", str(order, "province") + str(order, "city") + str(order, "area") + str(order, "address"));
        for (String field : new String[]{"surplusTime", "service_qq", "service_mobile"})
            data.addProperty(field, "");
        JsonObject express = new JsonObject();
        express.addProperty("context", str(order, "logistics_no").isEmpty() ? "" : "卖家已发货：" + str(order, "logistics_name") + " " + str(order, "logistics_no"));
        express.addProperty("time", "");
        data.add("express", express);
        return answer(OK, "", data);
    }

    /** LogistiscData: the express companies. */
    private JsonElement express(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (String name : EXPRESS) {
            JsonObject item = new JsonObject();
            item.addProperty("name", name);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return answer(OK, "", data);
    }

    private static boolean known(String express) {
        for (String name : EXPRESS)
            if (name.equals(express))
                return true;
        return false;
    }

    /** The seller sends a paid order: a known company and a tracking number. */
    private JsonElement send(Map<String, String> p) {
        JsonObject order = order(p, "0");
        if (order == null)
            return fail("订单不存在");
        if (!"1".equals(str(order, "status")))
            return fail("0".equals(str(order, "status")) ? "订单未付款" : "订单已发货");
        if (!known(p.getOrDefault("logistics_name", "")))
            return fail("请选择物流公司");
        if (p.getOrDefault("logistics_no", "").trim().isEmpty())
            return fail("请输入物流单号");
        order.addProperty("status", "2");
        order.addProperty("status_send", "1");
        order.addProperty("logistics_name", p.get("logistics_name"));
        order.addProperty("logistics_no", p.get("logistics_no").trim());
        return answer(OK, "发货成功", null);
    }

    private JsonElement receive(Map<String, String> p) {
        JsonObject order = order(p, "1");
        if (order == null)
            return fail("订单不存在");
        if (!"2".equals(str(order, "status")))
            return fail("订单未发货");
        order.addProperty("status", "3");
        order.addProperty("status_send", "2");
        return answer(OK, "确认收货成功", null);
    }

    private JsonElement remind(Map<String, String> p) {
        JsonObject order = order(p, "1");
        if (order == null)
            return fail("订单不存在");
        if (!"1".equals(str(order, "status")))
            return fail("0".equals(str(order, "status")) ? "订单未付款" : "订单已发货");
        return answer(OK, "提醒成功", null);
    }

    /** The buyer cancels an unpaid order; a paid one is refunded through an after-sale. */
    private JsonElement cancel(Map<String, String> p) {
        JsonObject order = order(p, "1");
        if (order == null)
            return fail("订单不存在");
        if (!"0".equals(str(order, "status")))
            return fail("订单已付款，请申请售后");
        order.addProperty("status", "5");
        return answer(OK, "取消成功", null);
    }

    /**
     * The buyer asks for an after-sale of a paid order: return_type 1 a refund, 2 a return of the
     * sent goods; the amount at most what was paid.
     */
    private JsonElement applyAfterSale(Map<String, String> p) {
        JsonObject order = order(p, "1");
        if (order == null)
            return fail("订单不存在");
        String status = str(order, "status");
        boolean again = "4".equals(status) && ("11".equals(str(order, "status_return")) || "21".equals(str(order, "status_return")) || "23".equals(str(order, "status_return")));
        if (!"1".equals(status) && !"2".equals(status) && !"3".equals(status) && !again)
            return fail("该订单不能申请售后");
        String type = p.getOrDefault("return_type", "");
        if (!"1".equals(type) && !"2".equals(type))
            return fail("请选择服务类型");
        String before = again ? str(order, "status_return_before") : status;
        if ("2".equals(type) && "1".equals(before))
            return fail("订单未发货，只能申请退款");
        if (p.getOrDefault("return_reason", "").isEmpty())
            return fail("请选择退款原因");
        double money;
        try {
            money = Double.parseDouble(p.getOrDefault("return_money", ""));
        } catch (NumberFormatException e) {
            return fail("请输入退款金额");
        }
        if (money <= 0 || money > Double.parseDouble(str(order, "order_money")))
            return fail("退款金额不能超过" + str(order, "order_money") + "元");
        order.addProperty("status", "4");
        order.addProperty("status_return_before", before);
        order.addProperty("status_return", "1".equals(type) ? "11" : "21");
        order.addProperty("return_type", type);
        order.addProperty("return_goods_type", p.getOrDefault("return_goods_type", ""));
        order.addProperty("return_reason", p.get("return_reason"));
        order.addProperty("reason_desc", p.getOrDefault("content", ""));
        order.addProperty("return_money", String.format("%.2f", money));
        order.addProperty("return_img", p.getOrDefault("img", ""));
        order.addProperty("returntime", "" + System.currentTimeMillis() / 1000);
        return answer(OK, "申请成功", null);
    }

    /** ShopAfterSaleData of an order's after-sale, for its seller or its buyer. */
    private JsonElement afterSale(Map<String, String> p) {
        JsonObject order = order(p, null);
        if (order == null || str(order, "status_return").isEmpty())
            return fail("售后不存在");
        JsonObject shop = shopOfOrder(order);
        JsonObject data = new JsonObject();
        JsonObject buyer = server.users.get(str(order, "username"));
        data.addProperty("by_username", str(buyer, "name"));
        for (String field : new String[]{"return_type", "return_reason", "reason_desc", "return_money", "status_return", "status_return_before",
                "logistics_name", "logistics_no", "return_logistics_name", "return_logistics_no", "return_fail_reason", "message", "goods_money", "returntime"})
            data.addProperty(field, str(order, field));
        data.addProperty("return_type", "1".equals(str(order, "return_type")) ? "仅退款" : "退货退款"); // shown as it is
        data.addProperty("return_number", str(order, "sn"));
        JsonArray imgs = new JsonArray();
        for (String img : str(order, "return_img").split(","))
            if (!img.isEmpty())
                imgs.add(img);
        data.add("return_img", imgs);
        data.addProperty("status_desc", returnDesc(str(order, "status_return")));
        data.addProperty("status_return_desc", returnDesc(str(order, "status_return")));
        data.addProperty("seller_status_desc", returnDesc(str(order, "status_return")));
        data.addProperty("return_success", returnDesc(str(order, "status_return")));
        data.add("logistics_fee", order.get("logistics_fee"));
        data.addProperty("pt_name", "原路退回");
        data.addProperty("surplus_time", "7天");
        data.addProperty("company_tell", "");
        data.addProperty("return_rule_url", url("/shop/rule/return"));
        data.addProperty("seller_return_rule_url", url("/shop/rule/seller"));
        data.addProperty("return_express_type", "1");
        JsonObject supply = new JsonObject();
        supply.add("name", shop.get("name"));
        data.add("supply_shop", supply);
        data.add("goods", OrderApi.item(order).get("goods"));
        JsonObject express = new JsonObject();
        express.addProperty("context", str(order, "return_logistics_no").isEmpty() ? "" : "已揽收");
        express.addProperty("time", "");
        data.add("express", express);
        // umad: where the goods go back (the shop's address); ucad: the buyer's
        JsonObject umad = new JsonObject(), ucad = new JsonObject();
        JsonObject seller = server.users.get(str(shop, "username"));
        umad.add("name", seller.get("name"));
        umad.add("mobile", seller.get("username"));
        JsonObject back = address(str(shop, "username"), str(shop, "address_id"));
        umad.addProperty("address", back == null ? "" : str(back, "province") + str(back, "city") + str(back, "area") + str(back, "address"));
        ucad.add("name", order.get("name"));
        ucad.add("mobile", order.get("mobile"));
        ucad.addProperty("address", str(order, "province") + str(order, "city") + str(order, "area") + str(order, "address"));
        data.add("umad", umad);
        data.add("ucad", ucad);
        return answer(OK, "", data);
    }

    /** ReturnGoddsDescData: what the buyer asked, to edit the request (ApplyForAfterSalesActivity from "edit"). */
    private JsonElement askedAfterSale(Map<String, String> p) {
        JsonObject order = order(p, "1");
        if (order == null || str(order, "status_return").isEmpty())
            return fail("售后不存在");
        JsonObject data = new JsonObject();
        data.add("order_sn", order.get("sn"));
        data.addProperty("type", str(order, "return_type"));
        data.addProperty("return_reason_desc", str(order, "reason_desc"));
        for (String field : new String[]{"return_goods_type", "return_money", "status_return", "return_img", "return_reason"})
            data.addProperty(field, str(order, field));
        data.add("amount", order.get("order_money"));
        return answer(OK, "", data);
    }

    /** The buyer withdraws an after-sale that the seller has not agreed to: the order goes back to its status before. */
    private JsonElement cancelAfterSale(Map<String, String> p) {
        JsonObject order = order(p, "1");
        if (order == null || !"4".equals(str(order, "status")))
            return fail("售后不存在");
        String back = str(order, "status_return");
        if (!"11".equals(back) && !"21".equals(back) && !"23".equals(back))
            return fail("售后处理中，不能撤销");
        order.addProperty("status", str(order, "status_return_before"));
        order.addProperty("status_return", "");
        return answer(OK, "撤销成功", null);
    }

    /** The seller agrees to a return (21): the buyer sends the goods back to the shop's address. */
    private JsonElement agreeReturn(Map<String, String> p) {
        JsonObject order = order(p, "0");
        if (order == null || !"21".equals(str(order, "status_return")))
            return fail("该售后不能同意退货");
        order.addProperty("status_return", "22");
        stepped(order);
        return answer(OK, "已同意退货", null);
    }

    /** The seller refuses a refund (11) or a return (21) with a reason and a note. */
    private JsonElement refuseReturn(Map<String, String> p) {
        JsonObject order = order(p, "0");
        String back = order == null ? "" : str(order, "status_return");
        if (!"11".equals(back) && !"21".equals(back))
            return fail("该售后不能拒绝");
        if (p.getOrDefault("fail_reason", "").isEmpty())
            return fail("请选择拒绝原因");
        if (p.getOrDefault("fail_reason_desc", "").trim().isEmpty())
            return fail("请输入拒绝说明");
        order.addProperty("status_return", "11".equals(back) ? "12" : "23");
        order.addProperty("return_fail_reason", p.get("fail_reason") + " " + p.get("fail_reason_desc").trim());
        stepped(order);
        return answer(OK, "已拒绝", null);
    }

    /**
     * The buyer sends the goods of an agreed return (22) back: a known company and a tracking
     * number (return_logistics, return_logistics_no from the mall's AfterTheDetailsActivity;
     * logistics_name, logistics_no from the shop's ShopBuyerAfterSalesActivity).
     */
    private JsonElement sendBack(Map<String, String> p) {
        JsonObject order = order(p, "1");
        if (order == null || !"22".equals(str(order, "status_return")))
            return fail("卖家未同意退货");
        String company = p.getOrDefault("return_logistics", p.getOrDefault("logistics_name", ""));
        String number = p.getOrDefault("return_logistics_no", p.getOrDefault("logistics_no", "")).trim();
        if (!known(company))
            return fail("请选择物流公司");
        if (number.isEmpty())
            return fail("请输入物流单号");
        order.addProperty("status_return", "24");
        order.addProperty("return_logistics_name", company);
        order.addProperty("return_logistics_no", number);
        stepped(order);
        return answer(OK, "提交成功", null);
    }

    /**
     * /V1/api.php?m=orderShop&a=returnOrder: the seller refunds an asked refund (11, to 13) or a
     * return whose goods came back (24, to 25). No money moves here.
     */
    private JsonElement refund(Map<String, String> p) {
        if (!"orderShop".equals(p.get("m")) || !"returnOrder".equals(p.get("a")))
            return fail("no stand-in for m=" + p.get("m") + "&a=" + p.get("a"));
        JsonObject order = order(p, "0");
        String back = order == null ? "" : str(order, "status_return");
        if (!"11".equals(back) && !"24".equals(back))
            return fail("该售后不能退款");
        order.addProperty("status_return", "11".equals(back) ? "13" : "25");
        order.addProperty("status", "5");
        stepped(order);
        return answer(OK, "退款成功", null);
    }

    /** Notes when the after-sale reached its present status (read by steps). */
    private static void stepped(JsonObject order) {
        order.addProperty("time_" + str(order, "status_return"), "" + System.currentTimeMillis() / 1000);
    }

    /**
     * RefundInfo: the steps of an order's after-sale for its buyer or seller (RefundOrReturnActivity,
     * 协商历史), newest first: what was asked, then the seller's answer, the goods sent back and the
     * refund, as far as the after-sale has come.
     */
    private JsonElement steps(Map<String, String> p) {
        JsonObject order = order(p, null);
        if (order == null)
            order = order(p, "1");
        if (order == null || str(order, "status_return").isEmpty())
            return fail("售后不存在");
        String back = str(order, "status_return");
        boolean refund = "1".equals(str(order, "return_type"));
        JsonArray steps = new JsonArray();
        JsonObject asked = step(order, "returntime", refund ? "买家申请退款" : "买家申请退货退款");
        line(asked, 0, "退款原因", str(order, "return_reason"));
        line(asked, 0, "退款金额", "¥" + str(order, "return_money"));
        if (!str(order, "reason_desc").isEmpty())
            line(asked, 0, "退款说明", str(order, "reason_desc"));
        if (!str(order, "return_img").isEmpty())
            line(asked, 1, "凭证", str(order, "return_img"));
        steps.add(asked);
        if ("12".equals(back) || "23".equals(back))
            steps.add(line(step(order, "time_" + back, refund ? "商家拒绝退款" : "商家拒绝退货"), 0, "拒绝原因", str(order, "return_fail_reason")));
        if ("22".equals(back) || "24".equals(back) || "25".equals(back))
            steps.add(line(step(order, "time_22", "商家同意退货"), 0, "处理结果", "请将商品寄回商家"));
        if ("24".equals(back) || "25".equals(back)) {
            JsonObject sent = step(order, "time_24", "买家已退货");
            line(sent, 0, "物流公司", str(order, "return_logistics_name"));
            line(sent, 0, "物流单号", str(order, "return_logistics_no"));
            sent.addProperty("return_logistics", str(order, "return_logistics_name"));
            sent.addProperty("return_logistics_no", str(order, "return_logistics_no"));
            steps.add(sent);
        }
        if ("13".equals(back) || "25".equals(back))
            steps.add(line(step(order, "time_" + back, "退款成功"), 3, "退款金额", "¥" + str(order, "return_money")));
        JsonArray newestFirst = new JsonArray();
        for (int i = steps.size() - 1; i >= 0; i--)
            newestFirst.add(steps.get(i));
        JsonObject data = new JsonObject();
        data.add("list", newestFirst);
        data.addProperty("status_return", Integer.parseInt(back));
        return answer(OK, "", data);
    }

    /** A step (RefundTopContent) at the time the order noted under the name, else when it was asked. */
    private static JsonObject step(JsonObject order, String time, String title) {
        JsonObject step = new JsonObject();
        step.addProperty("title", title);
        step.addProperty("time", str(order, time).isEmpty() ? str(order, "returntime") : str(order, time));
        step.add("list", new JsonArray());
        return step;
    }

    /** Adds a line (RefundContent: type 0 text, 1 pictures, 3 a result) to the step. */
    private static JsonObject line(JsonObject step, int type, String title, String content) {
        JsonObject line = new JsonObject();
        line.addProperty("type", type);
        line.addProperty("title", title);
        line.addProperty("content", content);
        step.getAsJsonArray("list").add(line);
        return step;
    }
}
