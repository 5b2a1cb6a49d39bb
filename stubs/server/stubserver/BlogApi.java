package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the dynamics feed (mall.example /api/v2/Blog): the pages of all users'
 * posts, newest first, each with its author's card fields. Posts are seeded from
 * stubs/server/blogs.json (beside data.json) and kept in memory. Callers: MarketWorldModel
 * (BlogPresenter.loadBlogList of BarterMallActivity).
 */
class BlogApi {
    /** Posts per page; the app sends only the page. */
    static final int PAGE_SIZE = 10;

    private final StubServer server;
    final JsonArray blogs;

    private BlogApi(StubServer server, JsonArray blogs) {
        this.server = server;
        this.blogs = blogs;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        File file = new File(new File(dataFile).getAbsoluteFile().getParentFile(), "blogs.json");
        JsonObject seed;
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            seed = new Gson().fromJson(in, JsonObject.class);
        }
        BlogApi api = new BlogApi(server, seed.getAsJsonArray("blogs"));
        server.on("/api/v2/Blog/index", api::index);
    }

    /** BlogIndexInfoBean: page fields, unread and blogList. */
    private JsonElement index(Map<String, String> p) {
        if (server.signedIn(p) == null)
            return fail(FAIL, "用户不存在或未登录");
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (RuntimeException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(blogs.size(), page * PAGE_SIZE); i++)
            list.add(post(blogs.get(i).getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (blogs.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.addProperty("per_page", PAGE_SIZE);
        data.addProperty("total", blogs.size());
        data.addProperty("unread", "0");
        data.add("blogList", list);
        return ok("", data);
    }

    private JsonObject post(JsonObject blog) {
        JsonObject author = server.users.get(blog.get("username").getAsString());
        JsonObject post = blog.deepCopy();
        post.remove("username");
        for (String field : new String[]{"name", "pic", "company_name", "position", "is_vip", "card_id"})
            if (author.has(field))
                post.add(field.equals("company_name") ? "company" : field, author.get(field));
        post.add("uid", author.get("id"));
        post.addProperty("is_zan", "0");
        post.addProperty("address", "");
        post.add("album", new JsonArray());
        post.add("zan", new JsonArray());
        post.add("comment", new JsonArray());
        return post;
    }
}
