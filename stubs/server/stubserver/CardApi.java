package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the business cards: a card's details, adding, editing and deleting cards,
 * the album and video, likes and collecting, the card templates and the card's QR code, and the
 * uploads of pictures and videos. Each user starts with one card made from data.json; industries
 * and templates are seeded from stubs/server/card.json. Callers: AddCardModel, CardDetailModel,
 * EditCardModel, MyBusinessCardModel, CardMouldModel, MineCardCodeModel, UploadFileModel and
 * PersonalDynamicModel (paths and fields of ApiService).
 */
class CardApi {
    /** Templates per page of the template list. */
    static final int PAGE_SIZE = 10;

    private static CardApi instance;
    private final StubServer server;
    private final JsonArray industries;
    private final JsonArray moulds;
    /** The server's cards (StubServer.cards). */
    private final Map<String, JsonObject> cards;
    /** Card id -> usernames that liked / collected it. */
    private final Map<String, Set<String>> likes = new LinkedHashMap<>();
    private final Map<String, Set<String>> collections = new LinkedHashMap<>();
    /** Username -> ids of the paid templates it has bought. */
    private final Map<String, Set<String>> boughtMoulds = new LinkedHashMap<>();
    private int nextCardId = 3001;
    private int nextFile = 1;
    private final Gson gson = new Gson();

    private CardApi(StubServer server, JsonObject seed) {
        this.server = server;
        cards = server.cards;
        industries = seed.getAsJsonArray("industries");
        moulds = seed.getAsJsonArray("moulds");
        for (JsonObject user : server.users.values())
            addUserCard(user);
        // other people's open cards (their owners are no users here), which the network market lists
        for (JsonElement seeded : seed.getAsJsonArray("cards")) {
            JsonObject card = newCard(seeded.getAsJsonObject());
            for (Map.Entry<String, JsonElement> field : seeded.getAsJsonObject().entrySet())
                card.add(field.getKey(), field.getValue());
            cards.put(card.get("id").getAsString(), card);
        }
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject seed = StubServer.seed(dataFile, "card.json");
        CardApi api = new CardApi(server, seed);
        instance = api;
        server.on("/api/v2/cardDetail/getLine", api::detail);
        server.on("/api/v2/card/getLine", api::detail);
        server.on("/api/v2/AddCard/addCard", api::add);
        server.on("/api/v2/EditCard/editCard", api::edit);
        server.on("/api/v2/card/editCard", api::edit);
        server.on("/api/v2/AddCard/delCard", api::delete);
        server.on("/api/v2/AddCard/uploadPicture", api::addPictures);
        server.on("/api/v2/AddCard/uploadVideo", api::setVideo);
        server.on("/api/v2/card/zan", api::like);
        server.on("/api/v2/card/addcollection", p -> api.collect(p, true));
        server.on("/api/v2/card/delCollection", p -> api.collect(p, false));
        server.on("/api/v2/style/getMouldList", api::moulds);
        server.on("/api/v2/style/change", api::changeMould);
        server.on("/api/v2/img/getMyQrcode", api::qrCode);
        // 生成名片图: the picture of the signed-in user's card (ImageApi's card code)
        server.on("/api/v3/img/getCard", p -> server.signedIn(p, user -> api.qrCode(Collections.singletonMap("card_id", user.get("card_id").getAsString()))));
        server.on("/api/v2/upload/img", p -> api.upload(p, 0));
        server.on("/api/v2/upload/video", p -> api.upload(p, 1));
        server.on("/api/v2/CardFolder/collection", api::folder);
    }

    /** The user's first card (card_id), made from the user's fields: a seeded or a new user's. */
    private void addUserCard(JsonObject user) {
        JsonObject card = newCard(user);
        card.addProperty("id", user.get("card_id").getAsString());
        card.add("name", user.get("name"));
        card.add("position", user.get("position"));
        card.add("company", user.get("company_name"));
        card.add("mobile", user.get("username"));
        card.add("pic", user.get("pic"));
        cards.put(card.get("id").getAsString(), card);
    }

    /** A newly registered user's card (UserApi). */
    static void newUser(JsonObject user) {
        instance.addUserCard(user);
    }

    /** The login answer's card_list: the user's cards (CardList). */
    static JsonArray cardList(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject card : instance.cards.values())
            if (card.get("uid").getAsString().equals(user.get("id").getAsString()))
                list.add(instance.cardListItem(card));
        return list;
    }

    /** Whether the user collected the card (NetworkMarketApi's is_collection). */
    static boolean collected(String cardId, JsonObject user) {
        return instance.collections.getOrDefault(cardId, new HashSet<>()).contains(instance.username(user));
    }

    /** The industries the card screens offer (DDUserInfo.group); the first is "all". */
    static JsonArray industries() {
        return instance.industries.deepCopy();
    }

    private JsonObject newCard(JsonObject user) {
        JsonObject card = new JsonObject();
        card.add("uid", user.get("id"));
        for (String field : new String[]{"wecaht", "email", "address", "intro", "picture", "bg_pic", "video_url",
                "industry", "industry_id", "longtitude", "latitude", "style_id"})
            card.addProperty(field, "");
        card.addProperty("headimg_model", "2");
        card.addProperty("is_open", "1");
        card.addProperty("look_num", "0");
        card.add("card_album", new JsonArray());
        return card;
    }

    private JsonObject cardListItem(JsonObject card) {
        JsonObject item = new JsonObject();
        item.add("id", card.get("id"));
        item.add("name", card.get("name"));
        item.add("company", card.get("company"));
        item.add("positin", card.get("position"));
        item.add("pic", card.get("pic"));
        item.add("headimg_model", card.get("headimg_model"));
        item.addProperty("source", "own");
        return item;
    }

    private String username(JsonObject user) {
        return user.get("username").getAsString();
    }

    private boolean owns(JsonObject user, JsonObject card) {
        return card.get("uid").getAsString().equals(user.get("id").getAsString());
    }

    /**
     * CardDetailsBean: the card with the counters and the signed-in user's like and collection; a
     * visit of another user counts and is kept (CustomerApi). Source "paper": a paper card that the
     * user saved (PaperCardApi).
     */
    private JsonElement detail(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if ("paper".equals(p.get("source"))) {
            for (JsonElement paper : user == null ? new JsonArray() : PaperCardApi.paperCards(user))
                if (paper.getAsJsonObject().get("id").getAsString().equals(p.get("card_id")))
                    return ok("", paper);
            return fail(FAIL, "名片不存在");
        }
        JsonObject card = cards.get(p.get("card_id"));
        if (card == null)
            return fail(FAIL, "名片不存在");
        boolean own = user != null && owns(user, card);
        if (!own)
            card.addProperty("look_num", "" + (card.get("look_num").getAsInt() + 1));
        if (user != null && !own)
            CustomerApi.cardAction(card.get("id").getAsString(), user, "visit");
        JsonObject owner = null;
        for (JsonObject u : server.users.values())
            if (u.get("id").getAsString().equals(card.get("uid").getAsString()))
                owner = u;
        JsonObject data = card.deepCopy();
        data.addProperty("is_open", "1".equals(card.get("is_open").getAsString()) ? "true" : "false");
        data.addProperty("zan_num", "" + likes.getOrDefault(card.get("id").getAsString(), new HashSet<>()).size());
        data.addProperty("collection_num", "" + collections.getOrDefault(card.get("id").getAsString(), new HashSet<>()).size());
        data.addProperty("is_zan", user != null && likes.getOrDefault(card.get("id").getAsString(), new HashSet<>()).contains(username(user)));
        data.addProperty("is_collection", user != null && collections.getOrDefault(card.get("id").getAsString(), new HashSet<>()).contains(username(user)));
        data.addProperty("show_zan", true);
        data.addProperty("show_look", true);
        data.addProperty("is_mall", false);
        data.addProperty("is_vip", owner != null && "1".equals(owner.get("is_vip").getAsString()));
        data.addProperty("is_aut", owner != null && "1".equals(owner.get("aut_status").getAsString()));
        data.addProperty("is_company", owner != null && "1".equals(owner.get("is_company").getAsString()));
        return ok("", data);
    }

    /** The title of the industry with this id, or null. */
    private String industry(String id) {
        for (JsonElement industry : industries)
            if (industry.getAsJsonObject().get("id").getAsString().equals(id))
                return industry.getAsJsonObject().get("title").getAsString();
        return null;
    }

    /** Checks the fields a card needs and copies them from the request or the edit data. */
    private String fill(JsonObject card, JsonObject values) {
        String[][] required = {{"name", "请输入姓名"}, {"company", "请输入公司名称"}, {"position", "请输入职位"}, {"mobile", "请输入手机号码"}};
        for (String[] field : required)
            if (!values.has(field[0]) || values.get(field[0]).getAsString().trim().isEmpty())
                return field[1];
        if (!values.get("mobile").getAsString().matches("1\\d{10}"))
            return "请输入正确的手机号码";
        String industryId = values.has("industry_id") ? values.get("industry_id").getAsString() : "";
        String industry = industry(industryId);
        if (industry == null || "0".equals(industryId))
            return "请选择行业";
        for (String field : new String[]{"name", "company", "position", "mobile", "pic", "wecaht", "email", "address",
                "intro", "headimg_model", "is_open"})
            if (values.has(field))
                card.add(field, values.get(field));
        card.addProperty("industry_id", industryId);
        card.addProperty("industry", industry);
        if (values.has("longitude"))
            card.add("longtitude", values.get("longitude"));
        if (values.has("longtitude"))
            card.add("longtitude", values.get("longtitude"));
        if (values.has("latitude"))
            card.add("latitude", values.get("latitude"));
        return null;
    }

    /** 新增名片: the new card as CardList. */
    private JsonElement add(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "请先登录");
        JsonObject card = newCard(user);
        String error = fill(card, gson.toJsonTree(p).getAsJsonObject());
        if (error != null)
            return fail(FAIL, error);
        card.addProperty("id", "" + nextCardId++);
        cards.put(card.get("id").getAsString(), card);
        return ok("添加成功", cardListItem(card));
    }

    /** 编辑名片: data is the card as JSON (CardEditInformation). */
    private JsonElement edit(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject card = cards.get(p.get("card_id"));
        if (user == null)
            return fail(FAIL, "请先登录");
        if (card == null)
            return fail(FAIL, "名片不存在");
        if (!owns(user, card))
            return fail(FAIL, "只能编辑自己的名片");
        JsonObject values;
        try {
            values = new JsonParser().parse(p.get("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail(FAIL, "名片数据格式错误");
        }
        JsonObject edited = card.deepCopy();
        String error = fill(edited, values);
        if (error != null)
            return fail(FAIL, error);
        cards.put(card.get("id").getAsString(), edited);
        if (card.get("id").getAsString().equals(user.get("card_id").getAsString())) {
            user.add("name", edited.get("name"));
            user.add("position", edited.get("position"));
            user.add("company_name", edited.get("company"));
            user.add("pic", edited.get("pic"));
        }
        return ok("保存成功", null);
    }

    /** 删除名片: the last card stays; answers the card the user falls back to. */
    private JsonElement delete(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject card = cards.get(p.get("card_id"));
        if (user == null)
            return fail(FAIL, "请先登录");
        if (card == null || !owns(user, card))
            return fail(FAIL, "名片不存在");
        JsonArray own = cardList(user);
        if (own.size() == 1)
            return fail(FAIL, "至少保留一张名片");
        cards.remove(card.get("id").getAsString());
        JsonObject rest = cardList(user).get(0).getAsJsonObject();
        if (card.get("id").getAsString().equals(user.get("card_id").getAsString()))
            user.add("card_id", rest.get("id"));
        return ok("删除成功", rest);
    }

    private JsonObject ownCard(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject card = cards.get(p.get("card_id"));
        return user != null && card != null && owns(user, card) ? card : null;
    }

    /** Adds the uploaded pictures (data: a JSON list of PhotoBean) to the card's album. */
    private JsonElement addPictures(Map<String, String> p) {
        JsonObject card = ownCard(p);
        if (card == null)
            return fail(FAIL, "名片不存在");
        JsonArray album = card.getAsJsonArray("card_album");
        JsonArray photos = new JsonParser().parse(p.get("data")).getAsJsonArray();
        if (album.size() + photos.size() > 6)
            return fail(FAIL, "最多上传6张图片");
        for (JsonElement photo : photos) {
            JsonObject item = photo.getAsJsonObject().deepCopy();
            item.addProperty("storageLocation", 9);
            item.addProperty("position", album.size());
            album.add(item);
        }
        return ok("上传成功", null);
    }

    private JsonElement setVideo(Map<String, String> p) {
        JsonObject card = ownCard(p);
        if (card == null)
            return fail(FAIL, "名片不存在");
        card.addProperty("video_url", p.get("file"));
        return ok("上传成功", null);
    }

    /** GiveLikeBean: one like per user; the card's like count. */
    private JsonElement like(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "请先登录");
        if (!cards.containsKey(p.get("card_id")))
            return fail(FAIL, "名片不存在");
        Set<String> likers = likes.computeIfAbsent(p.get("card_id"), k -> new HashSet<>());
        if (likers.add(username(user)) && !owns(user, cards.get(p.get("card_id"))))
            CustomerApi.cardAction(p.get("card_id"), user, "zan");
        JsonObject data = new JsonObject();
        data.addProperty("zan_count", "" + likers.size());
        return ok("点赞成功", data);
    }

    private JsonElement collect(Map<String, String> p, boolean add) {
        JsonObject user = server.signedIn(p);
        JsonObject card = cards.get(p.get("card_id"));
        if (user == null)
            return fail(FAIL, "请先登录");
        if (card == null)
            return fail(FAIL, "名片不存在");
        if (owns(user, card))
            return fail(FAIL, "不能收藏自己的名片");
        Set<String> collectors = collections.computeIfAbsent(p.get("card_id"), k -> new HashSet<>());
        if (add)
            collectors.add(username(user));
        else
            collectors.remove(username(user));
        return ok(add ? "收藏成功" : "取消收藏成功", null);
    }

    /** CardMouldData: a page of templates, each with its industry group and whether it is paid for. */
    private JsonElement moulds(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        Set<String> bought = user == null ? new HashSet<>() : boughtMoulds.getOrDefault(username(user), new HashSet<>());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(moulds.size(), page * PAGE_SIZE); i++) {
            JsonObject mould = moulds.get(i).getAsJsonObject().deepCopy();
            JsonObject group = new JsonObject();
            group.add("title", mould.remove("group"));
            mould.add("group", group);
            mould.addProperty("is_payment", bought.contains(mould.get("id").getAsString()) ? "1" : "0");
            mould.addProperty("cover_pic", "");
            list.add(mould);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("current_page", page);
        data.addProperty("last_page", (moulds.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.addProperty("per_page", PAGE_SIZE);
        data.addProperty("total", moulds.size());
        return ok("", data);
    }

    /**
     * MineCardInfoBean, the address book's cards (type 1): the cards that the user collected
     * (source "collection") and the paper cards that the user saved (source "paper"), those whose
     * name or company hold the search text, a page of PAGE_SIZE.
     */
    private JsonElement folder(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonArray all = new JsonArray();
        for (Map.Entry<String, Set<String>> collected : collections.entrySet())
            if (collected.getValue().contains(username(user)) && cards.containsKey(collected.getKey()))
                all.add(folderItem(cards.get(collected.getKey()), "collection"));
        for (JsonElement paper : PaperCardApi.paperCards(user))
            all.add(folderItem(paper.getAsJsonObject(), "paper"));
        String search = p.getOrDefault("search", "");
        JsonArray found = new JsonArray();
        for (JsonElement item : all) {
            JsonObject card = item.getAsJsonObject();
            if (card.get("name").getAsString().contains(search) || card.get("company").getAsString().contains(search))
                found.add(card);
        }
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, found.size()); i++)
            list.add(found.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.addProperty("per_page", PAGE_SIZE);
        data.addProperty("total", found.size());
        return ok("", data);
    }

    private JsonObject folderItem(JsonObject card, String source) {
        JsonObject item = new JsonObject();
        item.addProperty("source", source);
        item.add("card_id", card.get("id"));
        item.add("uid", card.get("uid"));
        for (String field : new String[]{"name", "company", "position", "mobile", "pic"})
            item.addProperty(field, card.has(field) && !card.get(field).isJsonNull() ? card.get(field).getAsString() : "");
        return item;
    }

    /**
     * Applies a template to the card. A paid template (tmp_type 2) costs its points once, unless
     * the user is a VIP or a company user; too few points refuse it.
     */
    private JsonElement changeMould(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject card = ownCard(p);
        if (card == null)
            return fail(FAIL, "名片不存在");
        JsonObject mould = null;
        for (JsonElement m : moulds)
            if (m.getAsJsonObject().get("id").getAsString().equals(p.get("style_id")))
                mould = m.getAsJsonObject();
        if (mould == null)
            return fail(FAIL, "模板不存在");
        Set<String> bought = boughtMoulds.computeIfAbsent(username(user), k -> new HashSet<>());
        boolean free = "1".equals(user.get("is_vip").getAsString()) || "1".equals(user.get("is_company").getAsString());
        if ("2".equals(mould.get("tmp_type").getAsString()) && !free && !bought.contains(mould.get("id").getAsString())) {
            double points = user.has("jf") ? Double.parseDouble(user.get("jf").getAsString()) : 0;
            double cost = Double.parseDouble(mould.get("tmp_jf").getAsString());
            if (points < cost)
                return fail(FAIL, "贡献值不足");
            user.addProperty("jf", "" + (int) (points - cost));
            bought.add(mould.get("id").getAsString());
        }
        card.add("style_id", mould.get("id"));
        return ok("应用成功", null);
    }

    /** MineCardCodeBean: the address of the card's QR code picture. */
    private JsonElement qrCode(Map<String, String> p) {
        JsonObject card = cards.get(p.get("card_id"));
        if (card == null)
            return fail(FAIL, "名片不存在");
        JsonObject data = new JsonObject();
        data.addProperty("img_url", "http://" + server.host() + "/qrcode/card_" + card.get("id").getAsString() + ".png");
        return ok("", data);
    }

    /**
     * The upload answer (FileResultBean: result and data.list): one PhotoBean per file of the
     * multipart body, at an address on this server that serves the file.
     */
    private JsonElement upload(Map<String, String> p, int type) {
        JsonObject result = new JsonObject();
        if (server.signedIn(p) == null) {
            result.addProperty("code", FAIL);
            result.addProperty("msg", "请先登录");
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        }
        JsonArray list = new JsonArray();
        String names = p.getOrDefault(StubServer.FILENAMES, "");
        for (String name : names.isEmpty() ? new String[0] : names.split("/")) {
            JsonObject photo = new JsonObject();
            photo.addProperty("url", server.keep(p, list.size(), "/uploads/" + nextFile++ + "_" + name));
            photo.addProperty("type", type);
            photo.addProperty("storageLocation", 9);
            photo.addProperty("position", list.size());
            list.add(photo);
        }
        result.addProperty("code", list.size() == 0 ? FAIL : StubServer.OK);
        result.addProperty("msg", list.size() == 0 ? "请选择文件" : "上传成功");
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        answer.add("data", data);
        return answer;
    }
}
