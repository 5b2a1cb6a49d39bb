package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the network market. 人脉集市 (/api/v2/card/getList): a page of the
 * open business cards of StubServer.cards, of one industry (style_group_id; none or "0" is all) and
 * matching the search text, each with whether the signed-in user collected it (CardApi).
 * 每日海报 (/api/v2/other/getSignPic): today's date, the posters of stubs/server/market.json and
 * how often (count) and by how many users (pep_count) they were opened today. 商学院
 * (/v3/BusinessCollege/getContent): the videos (type 1) and articles (type 2) of market.json.
 * Their pictures are plain colour PNGs (/market/RRGGBB.png).
 * Callers: NetworkMarketModel (NetworkMarketActivity, NetworkMarketFragment, SearchActivity),
 * DailPostModel (DailyPostersActivity), BusinessCollegeModel (BusinessCollegeActivity).
 */
class NetworkMarketApi {
    /** Cards per page; the app sends only the page. */
    static final int PAGE_SIZE = 10;

    private static final Pattern PICTURE = Pattern.compile("/market/([0-9a-f]{6})\\.png");

    private final StubServer server;
    private final JsonObject seed;
    /** The day of the poster views below; the views (count) and the usernames that viewed. */
    private LocalDate viewDay;
    private int views;
    private final Set<String> viewers = new HashSet<>();

    private NetworkMarketApi(StubServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject seed = StubServer.seed(dataFile, "market.json");
        NetworkMarketApi api = new NetworkMarketApi(server, seed);
        server.on("/api/v2/card/getList", api::list);
        server.on("/api/v2/other/getSignPic", api::posters);
        server.on("/v3/BusinessCollege/getContent", api::college);
        server.files("/market/", NetworkMarketApi::png);
    }

    /** DailPostersData: today, the posters (DailPostersBean) and today's views and viewers. */
    private JsonElement posters(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        LocalDate today = LocalDate.now();
        if (!today.equals(viewDay)) {
            viewDay = today;
            views = 0;
            viewers.clear();
        }
        views++;
        viewers.add(text(user, "username"));
        JsonArray list = new JsonArray();
        for (JsonElement poster : seed.getAsJsonArray("posters")) {
            JsonObject item = new JsonObject();
            item.addProperty("pic", pictureUrl(text(poster.getAsJsonObject(), "color")));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("day", "" + today.getDayOfMonth());
        data.addProperty("month", today.getMonthValue() + "月");
        data.addProperty("year", "" + today.getYear());
        data.add("list", list);
        data.addProperty("count", "" + views);
        data.addProperty("pep_count", "" + viewers.size());
        return ok("", data);
    }

    /** BusinessCollegeGetContentList: the videos and articles (BusinessCollegeGetContentData). */
    private JsonElement college(Map<String, String> p) {
        if (server.signedIn(p) == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement content : seed.getAsJsonArray("college")) {
            JsonObject item = new JsonObject();
            item.addProperty("type", text(content.getAsJsonObject(), "type"));
            item.addProperty("title", text(content.getAsJsonObject(), "title"));
            item.addProperty("bj_url", pictureUrl(text(content.getAsJsonObject(), "color")));
            // the page of the video or article (the stand-in serves no pages)
            item.addProperty("web_url", "http://" + server.host() + "/college/" + ++n);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("", data);
    }

    private String pictureUrl(String color) {
        return "http://" + server.host() + "/market/" + color.toLowerCase() + ".png";
    }

    /** A poster's or a lesson's picture: the colour of its path, poster sized. */
    private static byte[] png(String path) {
        Matcher m = PICTURE.matcher(path);
        if (!m.matches())
            return null;
        BufferedImage image = new BufferedImage(375, 667, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(m.group(1), 16)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** NetworkMarketInfoBean: page fields and list (NetworkMarketDataBean). */
    private JsonElement list(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "用户不存在或未登录");
        String group = p.get("style_group_id");
        String search = p.get("search");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject card : server.cards.values()) {
            if (!"1".equals(card.get("is_open").getAsString()))
                continue;
            if (group != null && !group.isEmpty() && !"0".equals(group) && !group.equals(card.get("industry_id").getAsString()))
                continue;
            if (search != null && !search.isEmpty() && !(text(card, "name") + text(card, "company") + text(card, "position")).contains(search))
                continue;
            found.add(card);
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (RuntimeException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject card = found.get(i);
            JsonObject owner = owner(card);
            JsonObject item = new JsonObject();
            item.addProperty("id", card.get("id").getAsInt());
            item.addProperty("source", owner == user ? "own" : "market");
            item.addProperty("is_collection", "" + CardApi.collected(card.get("id").getAsString(), user));
            item.addProperty("pic", text(card, "pic"));
            item.addProperty("name", text(card, "name"));
            item.addProperty("position", text(card, "position"));
            item.addProperty("company", text(card, "company"));
            // the flags of this bean are "true" or "false"
            item.addProperty("is_vip", "" + (owner != null && "1".equals(text(owner, "is_vip"))));
            item.addProperty("is_company", "" + (owner != null && "1".equals(text(owner, "is_company"))));
            item.addProperty("is_aut", "" + (owner != null && "1".equals(text(owner, "aut_status"))));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.addProperty("per_page", PAGE_SIZE);
        data.addProperty("total", found.size());
        data.add("list", list);
        return ok("", data);
    }

    private JsonObject owner(JsonObject card) {
        for (JsonObject user : server.users.values())
            if (user.get("id").getAsString().equals(card.get("uid").getAsString()))
                return user;
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
