/*
 * Loads emoji bitmaps, lays them out into fixed pages and turns bracketed tags in text into image
 * spans. loadEmojisAsync decodes each resource name on a background thread into bitmapCache and
 * emojis, then buildPages fills pageItems; getPageItems and the span methods read these shared
 * lists and see nothing or only part of them until that thread ends.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.BlogCommentDataBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint( "StaticFieldLeak" )
public class EmojiManager2 {
    /**
     * Decoded emojis in resource order; an entry's selected flag turns true once buildPages places
     * it.
     */
    private static ArrayList<EmojiItem> emojis = new ArrayList<>();
    /**
     * Flat list of all pages, 21 items each, with the delete key at every 21st position.
     */
    private static ArrayList<EmojiItem> pageItems = new ArrayList<>();
    private static Context context = BaseApplication.getInstance();
    /**
     * LruCache counts entries here, not bytes, so it holds at most 1024 bitmaps before evicting;
     * isLoaded reports an evicted name as not loaded.
     */
    private static LruCache<String, Bitmap> bitmapCache = new LruCache<>(1024);
    private static final int iconSize = DisplayUtils.dpToPx(context, 32);
    // 表情名称数组资源
    private static String[] emojiNames = context.getResources().getStringArray(2130903041);

    public static synchronized ArrayList<EmojiItem> getEmojis() {
        return new ArrayList<>(emojis);
    }

    // 异步加载表情
    public static void loadEmojisAsync() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                for(String name : emojiNames) {
                    // Names that fail to decode are skipped, so emojis can end up shorter than
                    // emojiNames.
                    loadEmoji(name, "emoji/" + name + "@2x.png", true);
                }

                buildPages();
            }
        };

        thread.start();

    }

    /**
     * 构建表情页面
     * 每页20个表情，页尾放一个删除键，共21项
     */
    private static synchronized void buildPages() {
        int count = emojis.size();
        int pageCount;
        if(count % 20 == 0) {
            pageCount = count / 20;
        } else {
            pageCount = count / 20 + 1;
        }
        // 45 emojis give 45 % 20 = 5, so 3 pages and 63 items: emojis at 1-20, 22-41 and 43-47,
        // blanks at 48-62, delete keys at 21, 42 and 63; zero emojis give no pages.
        pageCount *= 21;

        for(int i = 1; i <= pageCount; i++) {
            if(i % 21 == 0) {
                EmojiItem emojiItem = new EmojiItem();
                // 代表为Delete键
                emojiItem.setType( 12);
                // 删除键图标资源
                Bitmap delete_bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), 2131558545);
                emojiItem.setBitmap(delete_bitmap);
                // 每1页结尾放置一个Delete键
                pageItems.add(emojiItem);
            } else {
                // Marks the emoji selected, so each one is placed once, in list order.
                EmojiItem emoji = findUnusedEmoji();
                if (emoji == null) {
                    // null的化，表示占位符，这里采用空白填充
                    EmojiItem emojiItem = new EmojiItem();
                    emojiItem.setType(13);
                    pageItems.add(emojiItem);
                } else {
                    // 表示正常emoji符号
                    emoji.setType( 11);
                    pageItems.add(emoji);
                }
            }
        }
    }

    public static synchronized ArrayList<EmojiItem> getPageItems(int pageNo, int pageSize) {
        ArrayList<EmojiItem> result = new ArrayList<>();

        // The page is located by its delete key: for pageNo 1 that is the second delete key at
        // index 41, so with pageSize 21 the result is indices 21 to 41. A pageNo past the last
        // page makes findPageIndex return 0, and any pageSize above 1 then asks for a negative
        // index, which throws IndexOutOfBoundsException.
        int pageIndex = findPageIndex(pageNo);
        int endIndex = pageIndex + 1;
        int startIndex = endIndex - pageSize;

        for(int i = startIndex; i < endIndex; i++) {
            result.add(pageItems.get(i));
        }

        return result;
    }

    private static int findPageIndex(int pageNo) {
        int index = 0;
        for (EmojiItem item : pageItems) {
            if (12 == item.getType()) {
                if (index == pageNo) {
                    return pageItems.indexOf(item);
                }
                index ++;
            }
        }
        return 0;
    }

    /**
     * 查找未使用的表情
     */
    private static EmojiItem findUnusedEmoji() {
        for (EmojiItem item : emojis) {
            if (!item.isSelected()) {
                item.setSelected(true);
                return item;
            }
        }

        return null;
    }

    /**
     * 判断是否已加载
     * @param name  表情名称
     * @return      true or false
     */
    public static boolean isLoaded(String name){
        return bitmapCache.get(name) != null;
    }

    /**
     * 加载表情
     * @param name          名称
     * @param imagePath     图片路径
     * @param addToList     是否添加到列表
     */
    private static void loadEmoji(String name, String imagePath, boolean addToList) {
        InputStream in = null;
        try {
            EmojiItem item = new EmojiItem();
            Resources res = context.getResources();

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Assets are treated as drawn for 480 dpi and scaled to the screen's densityDpi: a 96
            // px image becomes 64 px on a 320 dpi screen.
            opt.inDensity = DisplayMetrics.DENSITY_XXHIGH;

            DisplayMetrics metrics = res.getDisplayMetrics();
            opt.inScreenDensity = metrics.densityDpi;
            opt.inTargetDensity = metrics.densityDpi;

            context.getAssets().list("");

            // 加载图片
            in = context.getAssets().open(imagePath);
            // The Rect is decodeStream's outPadding argument, which receives padding data and does
            // not size or crop the image.
            Bitmap bitmap = BitmapFactory.decodeStream(in, new Rect(0, 0, iconSize, iconSize), opt);
            // A null result or an exception, such as a missing asset, leaves the name out of both
            // the cache and the list.
            if (bitmap != null) {
                // 将图片放入缓存
                bitmapCache.put(name, bitmap);

                item.setBitmap(bitmap);
                item.setName(name);

                if (addToList) {
                    // Same monitor as the static synchronized methods, so the add cannot
                    // interleave with getEmojis or buildPages.
                    synchronized (EmojiManager2.class) {
                        emojis.add(item);
                    }
                }
            }
        } catch (Exception e ) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setTextWithEmoji(TextView tv, String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        applyEmojiSpans(ssb, content);

        // Read before setText, which moves the cursor, so an EditText keeps its cursor where it
        // was.
        int selectionStart = tv.getSelectionStart();

        tv.setText(ssb);

        if(tv instanceof EditText) {
            ((EditText)tv).setSelection(selectionStart);
        }

    }

    public static void setColorText(TextView tv, BlogCommentDataBean comment) {
        SpannableStringBuilder ssb = BlogCommentDataBean.setColorContent(comment);
        // Match offsets come from getReplyContent but are applied to the builder from
        // setColorContent, so the reply text must sit at the same character positions in both.
        applyEmojiSpans(ssb,BlogCommentDataBean.getReplyContent(comment));
        int selectionStart = tv.getSelectionStart();
        tv.setText(ssb);
        if(tv instanceof EditText) {
            ((EditText)tv).setSelection(selectionStart);
        }
    }

    public static void setColorText2(TextView tv, BlogCommentDataBean comment) {
        SpannableStringBuilder ssb = BlogCommentDataBean.setColorContent2(comment);
        applyEmojiSpans(ssb,BlogCommentDataBean.getReplyContent2(comment));
        int selectionStart = tv.getSelectionStart();
        tv.setText(ssb);
        if(tv instanceof EditText) {
            ((EditText)tv).setSelection(selectionStart);
        }
    }
    /**
     * 应用表情
     * @param ssb               SpannableStringBuilder
     * @param content         内容
     */
    private static synchronized void applyEmojiSpans(SpannableStringBuilder ssb, String content) {

        // 提取所有符合 [...] 的字符串
        Pattern pattern = Pattern.compile("\\[(\\S+?)\\]");
        // The pattern takes the shortest non-blank run between brackets: "[a][b]" yields "[a]" and
        // "[b]", while "[a b]" yields nothing.
        Matcher matcher = pattern.matcher(content);

        ImageSpan imageSpan;
        while(matcher.find()) {
            Iterator iterator = emojis.iterator();
            String chars = matcher.group();
            while(iterator.hasNext()) {
                EmojiItem emojiItem = (EmojiItem) iterator.next();
                // Only tags equal to a loaded emoji name, brackets included, get an image; other
                // tags stay as plain text.
                if (chars.equals(emojiItem.getName())) {
                    imageSpan = new ImageSpan(context, bitmapCache.get(chars));
                    // EXCLUSIVE_EXCLUSIVE: text typed at the tag's start or end does not join
                    // the span.
                    ssb.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
    }
}
