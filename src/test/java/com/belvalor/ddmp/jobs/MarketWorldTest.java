package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.tim.view.DynamicEmojiBoard;
import com.belvalor.ddmp.tim.view.EmojiIndicator;
import com.belvalor.ddmp.view.activity.BarterMallActivity;
import com.belvalor.ddmp.view.activity.DynamicDetailActivity;
import com.belvalor.ddmp.view.activity.DynamicLocationActivity;
import com.belvalor.ddmp.view.activity.DynamicMessageActivity;
import com.belvalor.ddmp.view.activity.MarketSeeBigImageActivity;
import com.belvalor.ddmp.view.activity.MarketSendDynamicActivity;
import com.belvalor.ddmp.view.activity.MarketWorldActivity;
import com.belvalor.ddmp.view.activity.MessageDetailActivity;
import com.belvalor.ddmp.view.activity.PersonalDynamicHomePageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weltelio.basetool.library.function.selectImage.SelectImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubserver.StubServer;
import unnamed.ActivityIntents;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The market world (dynamics feed), from the app's start against the stand-in server:
 * 13800000001 signs in, opens a post of the barter mall's feed and goes back to the feed, opens
 * their own 集市圈 from that feed and a post's detail there, replies to 李娜's comment on an earlier
 * post, publishes a post (an empty one is refused) with text, two pictures from the gallery and
 * the place where the device is, sees it first in the reloaded list, likes it and comments on it
 * through its place row; the personal home page (通讯录's 我的主页) lists it with the comment and
 * 李娜's comment as a new message, its detail shows them and the pictures, and the second picture
 * opens big.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketWorldTest {
    private static final String PHONE = "13800000001";
    private static final String POST = "下周三下午在园区有交换活动，欢迎来看看。";

    @Test
    public void publishWithPicturesLikeCommentReplyAndOpenIt() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            gallery(photo("chair.png", Color.rgb(200, 90, 60)), photo("paper.png", Color.rgb(60, 120, 200)), photo("desk.png", Color.rgb(90, 160, 70)));
            locateAt(31.2400, 121.4900);
            Activity home = signIn(PHONE);

            // 首页第三页: 易物商城, whose feed starts with the user's head: 我的集市圈
            ViewPager pages = (ViewPager) home.findViewById(R.id.vertical_viewpager);
            pages.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            imageOfPage(pages, 2).performClick();
            Activity mall = follow(home, 0);
            assertEquals(BarterMallActivity.class, mall.getClass());
            RecyclerView feed = (RecyclerView) mall.findViewById(R.id.recyclerView);
            waitFor(() -> feed.getAdapter().getItemCount() > 2);
            // 详情: a post's body opens its detail, and back hands the post to the feed again
            View row = feed.getChildAt(1);
            String shown = ((TextView) row.findViewById(R.id.content_text_view)).getText().toString();
            assertFalse(shown.isEmpty());
            row.performClick();
            Activity blog = follow(mall, 0);
            assertEquals(MessageDetailActivity.class, blog.getClass());
            waitFor(() -> text(blog).contains(shown));
            tap(blog, R.id.back_rl);
            handBack(mall, blog);
            assertTrue(text(mall).contains(shown));
            feed.getChildAt(0).performClick();
            Activity world = started(mall);
            assertEquals(MarketWorldActivity.class, world.getClass());
            waitFor(() -> text(world).contains("公司多出两箱 A4 打印纸，可以换办公椅。"));
            assertTrue(text(world).contains("我的集市圈"));
            assertFalse(text(world).contains("闲置的单反相机一台"));
            RecyclerView list = (RecyclerView) world.findViewById(R.id.maks_blog_recycler_view);
            // the same detail from the 集市圈, whose post (with its comment) binds again on return
            list.getChildAt(1).performClick();
            Activity own = follow(world, 0);
            assertEquals(MessageDetailActivity.class, own.getClass());
            waitFor(() -> text(own).contains("公司多出两箱 A4 打印纸，可以换办公椅。"));
            own.onBackPressed();
            handBack(world, own);

            // 回复: 李娜's comment on the earlier post
            ((RecyclerView) list.getChildAt(1).findViewById(R.id.reply_recycler)).getChildAt(0).performClick();
            send(world, "办公椅要带扶手的，明天来看。");
            assertTrue(text(world).contains("办公椅要带扶手的，明天来看。"));

            // 发布动态: nothing to publish is refused, then text and three pictures of the gallery
            Activity send = click(world, R.id.aty_head_market_send_btn);
            assertEquals(MarketSendDynamicActivity.class, send.getClass());
            tap(send, R.id.top_bar_right_text);
            assertEquals("请输入您要发布的内容", ShadowToast.getTextOfLatestToast());
            assertEquals(1, posts(server).size());
            Activity picker = click(send, R.id.iv_album);
            assertEquals(SelectImageActivity.class, picker.getClass());
            GridView grid = picker.findViewById(R.id.show_image_gv);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            grid.performItemClick(grid.getChildAt(2), 2, 2);
            tap(picker, R.id.number_tv);
            handBack(send, picker);
            // 看大图: a picture's tap opens it big; its delete there leaves two in the grid
            RecyclerView photos = (RecyclerView) send.findViewById(R.id.recycler_view);
            layout(send);
            photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo).performClick();
            Activity viewer = follow(send, 0);
            assertEquals(MarketSeeBigImageActivity.class, viewer.getClass());
            tap(viewer, R.id.iv_delete);
            viewer.onBackPressed();
            handBack(send, viewer);
            assertEquals(3, photos.getAdapter().getItemCount());
            type(send, R.id.et_content, POST);
            // 你在哪里: the place nearest to where the device is
            Activity place = click(send, R.id.ll_location);
            assertEquals(DynamicLocationActivity.class, place.getClass());
            ListView places = place.findViewById(R.id.poi_list);
            waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
            tap(place, R.id.head_text_right);
            handBack(send, place);
            assertEquals("外滩", text(send, R.id.tv_location));
            // its clear icon drops the place; then 外滩 again
            tap(send, R.id.iv_clear_location);
            assertEquals("你在哪里？", text(send, R.id.tv_location));
            Activity again = click(send, R.id.ll_location);
            waitFor(() -> ((ListView) again.findViewById(R.id.poi_list)).getCount() > 0);
            tap(again, R.id.head_text_right);
            handBack(send, again);
            tap(send, R.id.top_bar_right_text);
            handBack(world, send);
            waitFor(() -> POST.equals(contentOfRow(list, 1)));
            assertEquals(2, ((ViewGroup) list.getChildAt(1).findViewById(R.id.image_grid)).getChildCount());
            JsonObject post = posts(server).get(0).getAsJsonObject();
            assertEquals(POST, post.get("content").getAsString());
            assertEquals("外滩", post.get("address").getAsString());
            assertEquals(2, post.getAsJsonArray("ablum").size());

            // 点赞, 评论
            list.getChildAt(1).findViewById(R.id.like).performClick();
            waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
            // 评论: the post's place row opens the comment bar
            list.getChildAt(1).findViewById(R.id.comments_layout).performClick();
            send(world, "周三几点开始？");
            post = posts(server).get(0).getAsJsonObject();
            assertEquals("1", post.get("zan_num").getAsString());
            assertEquals("周三几点开始？", post.getAsJsonArray("comment").get(0).getAsJsonObject().get("content").getAsString());
            JsonObject reply = posts(server).get(1).getAsJsonObject().getAsJsonArray("comment").get(1).getAsJsonObject();
            assertEquals("李娜", reply.get("to_name").getAsString());
            world.finish();

            // 我的主页 (通讯录): the post with its like and comment; its detail and big pictures
            Activity main = click(home, R.id.message_layout);
            tapTab(main, "通讯录");
            Activity page = click(main, R.id.tv_my_home_page);
            assertEquals(PersonalDynamicHomePageActivity.class, page.getClass());
            waitFor(() -> text(page).contains(POST));
            assertTrue(text(page).contains("周三几点开始？"));
            // 新消息: 李娜's comment on the earlier post
            find(page.getWindow().getDecorView(), "您有1条新消息>>").performClick();
            Activity messages = follow(page, 0);
            assertEquals(DynamicMessageActivity.class, messages.getClass());
            waitFor(() -> text(messages).contains("椅子要什么样的？我这边有两把人体工学椅。"));
            messages.finish();
            RecyclerView dynamics = (RecyclerView) page.findViewById(R.id.recycler_view_main);
            dynamics.getChildAt(1).performClick();
            Activity detail = follow(page, 0);
            assertEquals(DynamicDetailActivity.class, detail.getClass());
            waitFor(() -> text(detail).contains(POST));
            assertEquals(R.id.tv_content, find(detail.getWindow().getDecorView(), "周三几点开始？").getId());
            ViewGroup pictures = (ViewGroup) detail.findViewById(R.id.imageGridView);
            assertEquals(2, pictures.getChildCount());
            assertEquals("周三几点开始？", text(detail, R.id.tv_content)); // the comment's row shows its text
            pictures.getChildAt(1).performClick();
            Activity big = follow(detail, 0);
            assertEquals(MarketSeeBigImageActivity.class, big.getClass());
            assertEquals("2/2", text(big, R.id.f_title_tv));
        } finally {
            server.stop();
        }
    }

    /** The emoji board opened again at a new keyboard height, as the comment panel does: one dot a page. */
    @Test
    public void emojiBoardAtANewHeightKeepsOneDotAPage() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            signIn(PHONE);
            Activity blog = start(ActivityIntents.createMessageDetailIntent(RuntimeEnvironment.getApplication(), "3002", 0, "", false));
            waitFor(() -> text(blog).contains("公司多出两箱 A4 打印纸，可以换办公椅。"));
            tap(blog, R.id.iv_comment_input_emoji);
            DynamicEmojiBoard board = blog.findViewById(R.id.eb_comment_board);
            board.setBoardHeight(board.getTotalHeight() + 120);
            int pages = find(board, ViewPager.class).getAdapter().getCount();
            assertEquals(pages, find(board, EmojiIndicator.class).getChildCount());
        } finally {
            server.stop();
        }
    }

    /** Types the text into the comment bar that a tap opened and sends it. */
    private static void send(Activity world, String comment) {
        type(world, R.id.et_comment_input_edit, comment);
        ShadowToast.reset();
        tap(world, R.id.tv_comment_input_send);
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user's 集市圈 as the stand-in answers it (blogList), newest first. */
    private static JsonArray posts(StubServer server) {
        for (Map.Entry<String, String> token : server.tokens.entrySet())
            if (token.getValue().equals(PHONE))
                return server.handler("/api/v2/Blog/circle").handle(Map.of("token", token.getKey(), "card_id", "2001"))
                        .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("blogList");
        throw new AssertionError("not signed in");
    }

    private static String contentOfRow(RecyclerView list, int position) {
        if (list.getChildCount() <= position)
            return null;
        TextView content = (TextView) list.getChildAt(position).findViewById(R.id.hello_text);
        return content == null ? null : content.getText().toString();
    }

    /** A plain picture of one colour in the device's camera folder. */
    private static File photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
