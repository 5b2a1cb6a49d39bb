/*
 * Keeps the app-wide emoji set in static state. A background thread decodes one asset image per
 * name from a string-array resource into an LRU cache and a list, then lays that list out as
 * 21-cell pages for a board. Text is rendered by finding bracketed tokens and attaching an
 * ImageSpan to each token equal to a loaded emoji's name. Readers see whatever the loader has
 * added so far; the loader's adds and the span pass both lock the emoji list.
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
import android.util.LruCache;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.DynamicCommentDataBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("StaticFieldLeak")
public class EmojiManager {

    /**
     * Filled by the loader thread; each add and each span pass synchronise on this list.
     */
    private static ArrayList<EmojiItem> emojis = new ArrayList<>();

    /**
     * Flat run of cells for every page; buildPages appends to it.
     */
    private static ArrayList<EmojiItem> pages = new ArrayList<>();

    private static Context context = BaseApplication.getInstance();

    /**
     * LruCache counts each entry as 1 by default, so at most 1024 bitmaps are held; a name whose
     * bitmap is evicted stops passing isCached.
     */
    private static LruCache<String, Bitmap> bitmapCache = new LruCache<>(1024);

    private static final int emojiSize = DisplayUtils.dpToPx(context, 32.0F);

    /**
     * Each name is both a cache key and an asset file stem. Text tokens are matched with their
     * brackets, so only names that include brackets are ever recognised.
     */
    private static String[] emojiNames = context.getResources().getStringArray(2130903041);

    public static ArrayList<EmojiItem> getEmojis() {
        return emojis;
    }

    // Pages of 21 cells: 20 emoji cells (type 11, or 13 when empty) followed by a button cell (type 12)
    private static void buildPages() {
        int totalNum;
        // Pages = emoji count / 20, rounded up, with 21 cells each. For example, 45 emojis give 3
        // pages and 63 cells, with buttons at cells 21, 42 and 63 and 15 blank cells; 0 emojis
        // build nothing.
        if (emojis.size() % 20 == 0) {
            totalNum = emojis.size() / 20 * 21;
        } else {
            totalNum = (emojis.size() / 20 + 1) * 21;
        }
        for (int i = 1; i <= totalNum; i++) {
            if (i % 21 == 0) {
                EmojiItem emoji = new EmojiItem();
                emoji.setType(12);
                emoji.setBitmap(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), 2131558545));
                pages.add(emoji);
            } else {
                // findUnusedEmoji marks each emoji as it hands it out, so each lands in one cell;
                // once all are used, the remaining slots become blank cells.
                EmojiItem emoji = findUnusedEmoji();
                if (emoji == null) {
                    EmojiItem emojiItem = new EmojiItem();
                    emojiItem.setType(13);
                    pages.add(emojiItem);
                } else {
                    emoji.setType(11);
                    pages.add(emoji);
                }
            }

        }
    }

    /**
     * Returns the total cells ending at and including the i-th button cell, counted from 0: i = 1
     * with total = 21 finds button index 41 and returns cells 21..41. If there is no such button,
     * the index falls back to 0, j starts below zero and pages.get throws
     * IndexOutOfBoundsException.
     */
    public static ArrayList<EmojiItem> getPage(int i, int total) {
        ArrayList<EmojiItem> page = new ArrayList<>();
        int emojiTotal = pageStartIndex(i) + 1;
        for (int j = emojiTotal - total; j < emojiTotal; j++) {
            page.add(pages.get(j));
        }

        return page;
    }

    /**
     * Position in pages of the i-th button cell, counting from 0; 0 when there are fewer buttons.
     */
    private static int pageStartIndex(int i) {
        int count = 0;
        for (EmojiItem emoji : pages) {
            if (12 == emoji.getType()) {
                if (count == i) {
                    return pages.indexOf(emoji);
                }
                count++;
            }
        }
        return 0;
    }

    /**
     * Hands out the first emoji not yet marked and marks it, so calls walk the list in order;
     * returns null once all are marked.
     */
    private static EmojiItem findUnusedEmoji() {

        for (EmojiItem emoji : emojis) {
            if (!emoji.isSelected()) {
                emoji.setSelected(true);
                return emoji;
            }
        }
        return null;
    }

    public static boolean isCached(String name) {
        return bitmapCache.get(name) != null;
    }

    /**
     * Returns at once. Until the thread finishes, emojis and pages are partly filled, and names
     * not yet decoded fail isCached.
     */
    public static void loadEmojiAsync() {
        new Thread() {
            @Override
            public void run() {
                for (String name : emojiNames) {
                    loadBitmap(name, "emoji/" + name + "@2x.png", true);
                }
                buildPages();
            }
        }.start();
    }

    /*
     * Decodes an emoji image from assets and caches it under its name.
     */
    private static void loadBitmap(String name, String path, boolean flag) {
        InputStream in = null;
        try {
            EmojiItem emojiItem = new EmojiItem();
            Resources r = context.getResources();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Decoding from density 480 to the screen's density scales the image by densityDpi /
            // 480; for example, a 96 px image becomes 64 px on a 320 dpi screen.
            opt.inDensity = 480;
            opt.inScreenDensity = r.getDisplayMetrics().densityDpi;
            opt.inTargetDensity = r.getDisplayMetrics().densityDpi;
            context.getAssets().list("");
            in = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, new Rect(0, 0, emojiSize, emojiSize), opt);

            if (null != bitmap) {
                // The bitmap is cached even when flag is false; only the list entry depends on it.
                bitmapCache.put(name, bitmap);
                emojiItem.setBitmap(bitmap);
                emojiItem.setName(name);
                if (flag) {
                    synchronized (emojis) {
                        emojis.add(emojiItem);
                    }
                }

            }
        } catch (Exception e) {
            // Any failure, such as a missing asset, is printed and skipped, so that name is
            // neither cached nor listed.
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

    public static void setTextWithEmoji(final TextView emojiEditText, final String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        applyEmojiSpans(ssb, text);
        // The cursor is read before setText replaces the content, then restored clamped to the new
        // length.
        int selectionPosition = emojiEditText.getSelectionStart();
        emojiEditText.setText(ssb);
        if (emojiEditText instanceof EditText) {
            ((EditText) emojiEditText).setSelection(Math.min(selectionPosition, emojiEditText.length()));
        }
    }


    public static void setCommentContent(final TextView emojiEditText, DynamicCommentDataBean dataBean) {
        // Matches are found in the reply text, but their offsets are applied to the coloured
        // builder, so the two must line up character for character.
        SpannableStringBuilder ssb = DynamicCommentDataBean.setColorContent(dataBean);
        String text = DynamicCommentDataBean.getReplyContent(dataBean);
        applyEmojiSpans(ssb, text);
        int selectionPosition = emojiEditText.getSelectionStart();
        emojiEditText.setText(ssb);
        if (emojiEditText instanceof EditText) {
            ((EditText) emojiEditText).setSelection(selectionPosition);
        }
    }

    public static void setReplyContent(final TextView emojiEditText, DynamicCommentDataBean dataBean) {
        SpannableStringBuilder ssb = DynamicCommentDataBean.setColorContent2(dataBean);
        String text = DynamicCommentDataBean.getReplyContent2(dataBean);
        applyEmojiSpans(ssb, text);
        int selectionPosition = emojiEditText.getSelectionStart();
        emojiEditText.setText(ssb);
        if (emojiEditText instanceof EditText) {
            ((EditText) emojiEditText).setSelection(selectionPosition);

        }
    }


    private static void applyEmojiSpans(SpannableStringBuilder ssb, String text) {
        // The lazy pattern takes each shortest bracketed run without whitespace: "[a][b]" yields
        // "[a]" and "[b]", while "[a b]" yields nothing.
        Pattern p = Pattern.compile("\\[(\\S+?)\\]");
        Matcher m = p.matcher(text);
        synchronized (emojis) {
            // A match gets an image span from the cache only when a loaded emoji has exactly that
            // name; other bracketed text stays plain.
            while (m.find()) {
                for (EmojiItem emojiItem : emojis) {
                    String key = m.group();
                    if (key.equals(emojiItem.getName())) {
                        ssb.setSpan(new ImageSpan(context, bitmapCache.get(key)),
                                m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                }
            }
        }
    }
}
