package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the dynamics feed (mall.example /api/v2/Blog): the pages of all users'
 * posts and of one card owner's posts, newest first, each with its author's card fields, likes and
 * comments; a post's details, all its likes and comments; publishing, deleting, liking (again:
 * unliking), commenting and replying, deleting one's own comment; the messages of others' likes,
 * comments and replies, read once listed, and clearing them. A post of type "2" shows only to its
 * author, of type "3" also to those who collected the author's card. Posts and comments are seeded
 * from stubs/server/blogs.json (beside data.json) and kept in memory. The same answers stand under
 * /api/v3/Dongtai (a card owner's posts by any of the owner's cards). Callers: MarketWorldModel
 * (BlogPresenter of BarterMallActivity, MarketWorldActivity, DangDangMarketWorldFragment),
 * MarketSendDynamicModel, PersonalDynamicModel (PersonalDynamicHomePageActivity,
 * DynamicDetailActivity, DynamicMessageActivity) and PostDynamicModel (PublishDynamicsActivity).
 */
class BlogApi {
    /** Posts per page; the app sends only the page. */
    static final int PAGE_SIZE = 10;
    /** Likes and comments a post shows before "more" (zan_more, comment_more). */
    static final int LIKES_SHOWN = 20, COMMENTS_SHOWN = 6;

    private final StubServer server;
    final JsonArray blogs;
    /** Post id -> usernames that liked it; post id -> its comments (BlogCommentDataBean). */
    private final Map<String, Set<String>> likes = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    private int nextId = 5001;
    /** Username -> ids of the messages that the user has seen (listed) and that the user cleared. */
    private final Map<String, Set<String>> seen = new LinkedHashMap<>(), cleared = new LinkedHashMap<>();

    private BlogApi(StubServer server, JsonArray blogs) {
        this.server = server;
        this.blogs = blogs;
    }

    static void register(StubServer server, String dataFile) throws IOException {
        JsonObject seed = StubServer.seed(dataFile, "blogs.json");
        BlogApi api = new BlogApi(server, seed.getAsJsonArray("blogs"));
        server.on("/api/v2/Blog/index", api::index);
        server.on("/api/v2/Blog/circle", api::index);
        server.on("/api/v2/Blog/detail", api::detail);
        server.on("/api/v2/Blog/zan", api::like);
        server.on("/api/v2/Blog/zanMore", api::allLikes);
        server.on("/api/v2/Blog/comments", api::comment);
        server.on("/api/v2/Blog/commentMore", api::allComments);
        server.on("/api/v2/Blog/publish", api::publish);
        server.on("/api/v2/Blog/deletedAction", api::delete);
        server.on("/api/v2/Blog/deletedComment", api::deleteComment);
        server.on("/api/v2/Blog/messageDetail", api::messages);
        server.on("/api/v2/Blog/messageClear", api::clearMessages);
        // the personal home page's and the detail's dynamics: the same posts under /api/v3/Dongtai
        for (String path : new String[]{"circle", "detail", "zan", "zanMore", "comments", "commentMore", "publish", "deletedAction",
                "deletedComment", "messageDetail", "messageClear"})
            server.on("/api/v3/Dongtai/" + path, server.handler("/api/v2/Blog/" + path));
        for (JsonElement seeded : seed.has("comments") ? seed.getAsJsonArray("comments") : new JsonArray()) {
            JsonObject c = seeded.getAsJsonObject();
            JsonObject author = server.users.get(c.get("username").getAsString());
            api.addComment(api.find(c.get("blog_id").getAsString()), author, c.get("content").getAsString(), null);
        }
    }

    /** BlogIndexInfoBean: page fields, unread and blogList; with card_id, that card owner's posts and fields. */
    private JsonElement index(Map<String, String> p) {
        JsonObject viewer = server.signedIn(p);
        if (viewer == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonObject owner = null;
        if (p.get("card_id") != null) {
            JsonObject card = server.cards.get(p.get("card_id"));
            for (JsonObject user : server.users.values())
                if (p.get("card_id").equals(user.get("card_id").getAsString()) || card != null && card.get("uid").getAsString().equals(user.get("id").getAsString()))
                    owner = user;
            if (owner == null)
                return fail(FAIL, "名片不存在");
        }
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement blog : blogs)
            if (visible(blog.getAsJsonObject(), viewer) && (owner == null || owner.get("username").equals(blog.getAsJsonObject().get("username"))))
                shown.add(blog.getAsJsonObject());
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (RuntimeException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(shown.size(), page * PAGE_SIZE); i++)
            list.add(post(shown.get(i), viewer));
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (shown.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.addProperty("per_page", PAGE_SIZE);
        data.addProperty("total", shown.size());
        int unread = 0;
        for (JsonObject message : messageList(viewer))
            if (!seen.getOrDefault(viewer.get("username").getAsString(), new LinkedHashSet<>()).contains(message.get("id").getAsString()))
                unread++;
        data.addProperty("unread", "" + unread);
        if (owner != null) {
            data.add("cardId", owner.get("card_id"));
            data.add("uid", owner.get("id"));
            for (String field : new String[]{"name", "pic", "company_name", "position", "is_vip"})
                if (owner.has(field))
                    data.add(field.equals("company_name") ? "company" : field, owner.get(field));
            data.addProperty("source", owner == viewer ? "own" : "market");
            data.addProperty("is_hide", "0");
        }
        data.add("blogList", list);
        return ok("", data);
    }

    /** BlogIndexDataBean of one post. */
    private JsonElement detail(Map<String, String> p) {
        JsonObject viewer = server.signedIn(p);
        if (viewer == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonObject blog = find(p.get("blog_id"));
        if (blog == null || !visible(blog, viewer))
            return fail(FAIL, "动态不存在");
        return ok("", post(blog, viewer));
    }

    /** Likes the post, or takes the like back if the user liked it already. */
    private JsonElement like(Map<String, String> p) {
        JsonObject viewer = server.signedIn(p);
        if (viewer == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonObject blog = find(p.get("blog_id"));
        if (blog == null || !visible(blog, viewer))
            return fail(FAIL, "动态不存在");
        Set<String> likers = likes.computeIfAbsent(blog.get("id").getAsString(), k -> new LinkedHashSet<>());
        String username = viewer.get("username").getAsString();
        if (likers.remove(username))
            return ok("取消点赞成功", null);
        likers.add(username);
        return ok("点赞成功", null);
    }

    /** BlogLikeInfoBean: every like of the post. */
    private JsonElement allLikes(Map<String, String> p) {
        JsonObject blog = find(p.get("blog_id"));
        if (blog == null)
            return fail(FAIL, "动态不存在");
        JsonObject data = new JsonObject();
        data.add("zan_list", likeList(blog, Integer.MAX_VALUE));
        return ok("", data);
    }

    /** A comment on the post (pid "0"), or a reply to its comment pid. */
    private JsonElement comment(Map<String, String> p) {
        JsonObject viewer = server.signedIn(p);
        if (viewer == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonObject blog = find(p.get("blog_id"));
        if (blog == null || !visible(blog, viewer))
            return fail(FAIL, "动态不存在");
        String content = p.get("content");
        if (content == null || content.trim().isEmpty())
            return fail(FAIL, "请输入评论内容");
        List<JsonObject> list = comments.computeIfAbsent(blog.get("id").getAsString(), k -> new ArrayList<>());
        String pid = p.getOrDefault("pid", "0");
        JsonObject replied = null;
        for (JsonObject c : list)
            if (c.get("id").getAsString().equals(pid))
                replied = c;
        if (!"0".equals(pid) && replied == null)
            return fail(FAIL, "评论不存在");
        addComment(blog, viewer, content, replied);
        return ok("评论成功", null);
    }

    /** Files the user's comment on the post, or reply to the comment replied. */
    private void addComment(JsonObject blog, JsonObject user, String content, JsonObject replied) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "" + nextId++);
        comment.addProperty("blog_id", blog.get("id").getAsString());
        comment.add("uid", user.get("id"));
        comment.add("name", user.get("name"));
        comment.add("pic", user.get("pic"));
        comment.addProperty("content", content);
        comment.addProperty("pid", replied == null ? "0" : replied.get("id").getAsString());
        comment.add("to_uid", replied == null ? new JsonPrimitive("0") : replied.get("uid"));
        if (replied != null)
            comment.add("to_name", replied.get("name"));
        comment.addProperty("crtime", now());
        comments.computeIfAbsent(blog.get("id").getAsString(), k -> new ArrayList<>()).add(comment);
    }

    /**
     * The user's messages (InformationDataBean), newest first: others' likes (type "1") and comments
     * (type "2") on the user's posts and others' replies to the user's comments, less those cleared;
     * text is the post's first picture (text_type "2") or its text. Listing them reads them.
     */
    private List<JsonObject> messageList(JsonObject viewer) {
        String username = viewer.get("username").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : blogs) {
            JsonObject blog = element.getAsJsonObject();
            String id = blog.get("id").getAsString();
            boolean own = username.equals(blog.get("username").getAsString());
            if (own)
                for (String liker : likes.getOrDefault(id, new LinkedHashSet<>()))
                    if (!liker.equals(username))
                        list.add(message("z" + id + "_" + liker, "1", blog, server.users.get(liker), "", ""));
            for (JsonObject c : comments.getOrDefault(id, new ArrayList<>()))
                if (!c.get("uid").equals(viewer.get("id")) && (own || c.get("to_uid").equals(viewer.get("id"))))
                    list.add(message("c" + c.get("id").getAsString(), "2", blog, c, c.get("content").getAsString(), c.get("crtime").getAsString()));
        }
        list.removeIf(m -> cleared.getOrDefault(username, new LinkedHashSet<>()).contains(m.get("id").getAsString()));
        list.sort((a, b) -> b.get("crtime").getAsString().compareTo(a.get("crtime").getAsString()));
        return list;
    }

    private static JsonObject message(String id, String type, JsonObject blog, JsonObject from, String content, String time) {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("type", type);
        message.addProperty("status", "1");
        message.add("blogId", blog.get("id"));
        message.add("pic", from.get("pic"));
        message.add("name", from.get("name"));
        message.addProperty("crtime", time);
        message.addProperty("content", content);
        JsonArray album = blog.has("ablum") ? blog.getAsJsonArray("ablum") : new JsonArray();
        message.addProperty("text_type", album.size() > 0 ? "2" : "1");
        message.add("text", album.size() > 0 ? album.get(0).getAsJsonObject().get("url") : blog.get("content"));
        return message;
    }

    /** InformationInfoBean: a page of the user's messages, PAGE_SIZE a page; is_more "1" while more follow. */
    private JsonElement messages(Map<String, String> p) {
        JsonObject viewer = server.signedIn(p);
        if (viewer == null)
            return fail(FAIL, "用户不存在或未登录");
        List<JsonObject> all = messageList(viewer);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (RuntimeException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        Set<String> read = seen.computeIfAbsent(viewer.get("username").getAsString(), k -> new LinkedHashSet<>());
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(all.get(i));
            read.add(all.get(i).get("id").getAsString());
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("is_more", all.size() > page * PAGE_SIZE ? "1" : "0");
        data.add("message_list", list);
        return ok("", data);
    }

    /** Clears the user's message id, or all of them without an id. */
    private JsonElement clearMessages(Map<String, String> p) {
        JsonObject viewer = server.signedIn(p);
        if (viewer == null)
            return fail(FAIL, "用户不存在或未登录");
        Set<String> gone = cleared.computeIfAbsent(viewer.get("username").getAsString(), k -> new LinkedHashSet<>());
        if (p.get("id") != null && !p.get("id").isEmpty())
            gone.add(p.get("id"));
        else
            for (JsonObject message : messageList(viewer))
                gone.add(message.get("id").getAsString());
        return ok("清除成功", null);
    }

    /** Deletes one of the user's own comments (cg_id). */
    private JsonElement deleteComment(Map<String, String> p) {
        JsonObject viewer = server.signedIn(p);
        if (viewer == null)
            return fail(FAIL, "用户不存在或未登录");
        for (List<JsonObject> list : comments.values())
            for (JsonObject c : list)
                if (c.get("id").getAsString().equals(p.get("cg_id"))) {
                    if (!c.get("uid").equals(viewer.get("id")))
                        return fail(FAIL, "只能删除自己的评论");
                    list.remove(c);
                    return ok("删除成功", null);
                }
        return fail(FAIL, "评论不存在");
    }

    /** BlogCommentInfoBean: every comment of the post. */
    private JsonElement allComments(Map<String, String> p) {
        JsonObject blog = find(p.get("blog_id"));
        if (blog == null)
            return fail(FAIL, "动态不存在");
        JsonObject data = new JsonObject();
        data.add("comment_list", commentList(blog, server.signedIn(p), Integer.MAX_VALUE));
        return ok("", data);
    }

    /** A new post of the user (content or pictures: ablum, a JSON list of {url}), first in the feed. */
    private JsonElement publish(Map<String, String> p) {
        JsonObject viewer = server.signedIn(p);
        if (viewer == null)
            return fail(FAIL, "用户不存在或未登录");
        String content = p.getOrDefault("content", "");
        JsonArray album = new JsonArray();
        String pictures = p.get("ablum");
        if (pictures != null && !pictures.isEmpty())
            album = new JsonParser().parse(pictures).getAsJsonArray();
        if (content.trim().isEmpty() && album.size() == 0)
            return fail(FAIL, "请输入您要发布的内容");
        JsonObject blog = new JsonObject();
        blog.addProperty("id", "" + nextId++);
        blog.add("username", viewer.get("username"));
        blog.addProperty("content", content);
        blog.addProperty("crtime", now());
        blog.addProperty("type", p.getOrDefault("type", "1"));
        blog.addProperty("address", p.getOrDefault("address", ""));
        blog.addProperty("longitude", p.getOrDefault("longitude", ""));
        blog.addProperty("latitude", p.getOrDefault("latitude", ""));
        blog.add("ablum", album);
        JsonArray feed = new JsonArray();
        feed.add(blog);
        feed.addAll(blogs);
        while (blogs.size() > 0)
            blogs.remove(0);
        blogs.addAll(feed);
        return ok("发布成功", null);
    }

    /** Deletes one of the user's own posts. */
    private JsonElement delete(Map<String, String> p) {
        JsonObject viewer = server.signedIn(p);
        if (viewer == null)
            return fail(FAIL, "用户不存在或未登录");
        JsonObject blog = find(p.get("blog_id"));
        if (blog == null)
            return fail(FAIL, "动态不存在");
        if (!viewer.get("username").equals(blog.get("username")))
            return fail(FAIL, "只能删除自己的动态");
        blogs.remove(blog);
        return ok("删除成功", null);
    }

    private JsonObject find(String id) {
        for (JsonElement blog : blogs)
            if (blog.getAsJsonObject().get("id").getAsString().equals(id))
                return blog.getAsJsonObject();
        return null;
    }

    /** Type "2": the author only; "3": also who collected the author's card; else everyone. */
    private boolean visible(JsonObject blog, JsonObject viewer) {
        JsonObject author = server.users.get(blog.get("username").getAsString());
        String type = blog.has("type") ? blog.get("type").getAsString() : "1";
        if (author == viewer || "1".equals(type))
            return true;
        return "3".equals(type) && CardApi.collected(author.get("card_id").getAsString(), viewer);
    }

    private JsonArray likeList(JsonObject blog, int max) {
        JsonArray list = new JsonArray();
        for (String username : likes.getOrDefault(blog.get("id").getAsString(), new LinkedHashSet<>())) {
            if (list.size() == max)
                break;
            JsonObject like = new JsonObject();
            like.add("uid", server.users.get(username).get("id"));
            like.add("url", server.users.get(username).get("pic"));
            list.add(like);
        }
        return list;
    }

    /** The comments with blogUid, the post's author; is_del "1" on the viewer's own. */
    private JsonArray commentList(JsonObject blog, JsonObject viewer, int max) {
        JsonArray list = new JsonArray();
        for (JsonObject c : comments.getOrDefault(blog.get("id").getAsString(), new ArrayList<>())) {
            if (list.size() == max)
                break;
            JsonObject comment = c.deepCopy();
            comment.add("blogUid", server.users.get(blog.get("username").getAsString()).get("id"));
            comment.addProperty("is_del", viewer != null && viewer.get("id").equals(c.get("uid")) ? "1" : "0");
            list.add(comment);
        }
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private JsonObject post(JsonObject blog, JsonObject viewer) {
        JsonObject author = server.users.get(blog.get("username").getAsString());
        JsonObject post = blog.deepCopy();
        post.remove("username");
        for (String field : new String[]{"name", "pic", "company_name", "position", "is_vip", "card_id"})
            if (author.has(field))
                post.add(field.equals("company_name") ? "company" : field, author.get(field));
        post.add("uid", author.get("id"));
        Set<String> likers = likes.getOrDefault(blog.get("id").getAsString(), new LinkedHashSet<>());
        int commentCount = comments.getOrDefault(blog.get("id").getAsString(), new ArrayList<>()).size();
        post.addProperty("is_zan", likers.contains(viewer.get("username").getAsString()) ? "1" : "0");
        post.addProperty("zan_num", "" + likers.size());
        post.addProperty("comment_num", "" + commentCount);
        post.addProperty("zan_more", likers.size() > LIKES_SHOWN ? "1" : "0");
        post.addProperty("comment_more", commentCount > COMMENTS_SHOWN ? "1" : "0");
        if (!post.has("address"))
            post.addProperty("address", "");
        if (!post.has("ablum"))
            post.add("ablum", new JsonArray());
        post.add("zan", likeList(blog, LIKES_SHOWN));
        post.add("comment", commentList(blog, viewer, COMMENTS_SHOWN));
        return post;
    }
}
