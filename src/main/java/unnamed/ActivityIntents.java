/*
 * Builds explicit Intents that open the app's screens, with one static factory per destination,
 * each storing the target's arguments as string-keyed extras. None of them starts an activity; the
 * caller hands the result to startActivity or a similar call. The home-page and dynamics screens
 * take a "type" extra of "me" or "ta", and the two own-user factories read card_id from the stored
 * user info in AppPrefs at call time rather than taking it as a parameter. Extra keys differ
 * between screens ("card_id", "cardid", the "cs_" prefix), so a key changed here must also change
 * where the target activity reads it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.view.activity.ChatActivity;
import com.belvalor.ddmp.view.activity.CustomerManageDetailActivity;
import com.belvalor.ddmp.view.activity.DynamicDetailActivity;
import com.belvalor.ddmp.view.activity.DynamicMessageActivity;
import com.belvalor.ddmp.view.activity.FullTextActivity;
import com.belvalor.ddmp.view.activity.MarketSeeBigImageActivity;
import com.belvalor.ddmp.view.activity.MarketSendDynamicActivity;
import com.belvalor.ddmp.view.activity.MarketWorldActivity;
import com.belvalor.ddmp.view.activity.MessageActivity;
import com.belvalor.ddmp.view.activity.MessageDetailActivity;
import com.belvalor.ddmp.view.activity.MineLocationActivity;
import com.belvalor.ddmp.view.activity.PersonalDynamicHomePageActivity;
import com.belvalor.ddmp.view.activity.card.EditCardActivity;

import java.util.ArrayList;

/**
 * Intent 工厂类
 * 创建 Activity 跳转用的 Intent
 */
public class ActivityIntents {

    // ==================== 个人信息相关 ====================

    /** 我的主页 */
    public static Intent createMyHomePageIntent(Context context) {
        Intent intent = new Intent(context, PersonalDynamicHomePageActivity.class);
        intent.putExtra("type", "me");
        // The card id is read from AppPrefs on each call, so the Intent carries whichever user is
        // stored at that moment, not one captured earlier.
        intent.putExtra("card_id", AppPrefs.getInstance(context).getUserInfo().getCard_id());
        return intent;
    }

    /** 我(从某个 cardId 进入) */
    public static Intent createMyHomePageIntentFrom(Context context, String cardId) {
        Intent intent = new Intent(context, PersonalDynamicHomePageActivity.class);
        intent.putExtra("type", "me");
        intent.putExtra("card_id", cardId);
        // Only this factory adds a "from" extra, so that key is present only on home-page Intents
        // built here; the other two leave it absent.
        intent.putExtra("from", "mee");
        return intent;
    }

    /** 他人主页 */
    public static Intent createOtherHomePageIntent(Context context, String cardId) {
        Intent intent = new Intent(context, PersonalDynamicHomePageActivity.class);
        // "ta" marks another user's page, and the card id comes from the caller instead of
        // AppPrefs, unlike the "me" factories.
        intent.putExtra("type", "ta");
        intent.putExtra("card_id", cardId);
        return intent;
    }

    /** 我的动态 */
    public static Intent createMarketWorldIntent(Context context) {
        // Uses the same two extras as the own home page, only aimed at MarketWorldActivity.
        Intent intent = new Intent(context, MarketWorldActivity.class);
        intent.putExtra("type", "me");
        intent.putExtra("card_id", AppPrefs.getInstance(context).getUserInfo().getCard_id());
        return intent;
    }

    /** 他人动态 */
    public static Intent createOtherMarketWorldIntent(Context context, String cardId) {
        Intent intent = new Intent(context, MarketWorldActivity.class);
        intent.putExtra("type", "ta");
        intent.putExtra("card_id", cardId);
        return intent;
    }


    // ==================== 动态相关 ====================

    /** 动态详情（带 cardId） */
    public static Intent createDynamicDetailIntentWithCardId(Context context,
            String blogId,
            int position,
            String typeFrom,
            boolean isFullText,
            String cardId) {
        // This is identical to createDynamicDetailIntent except for the added card_id extra; the
        // shorter variant leaves that key unset.
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("blog_id", blogId);
        // position is stored as an int extra and is_full_text as a boolean extra, so the target
        // must use the matching typed getters; a string getter returns null for them.
        intent.putExtra("position", position);
        intent.putExtra("type_from", typeFrom);
        intent.putExtra("is_full_text", isFullText);
        intent.putExtra("card_id", cardId);
        return intent;
    }

    /** 动态详情 */
    public static Intent createDynamicDetailIntent(Context context,
            String blogId,
            int position,
            String typeFrom,
            boolean isFullText) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("blog_id", blogId);
        intent.putExtra("position", position);
        intent.putExtra("type_from", typeFrom);
        intent.putExtra("is_full_text", isFullText);
        return intent;
    }

    /** 发布动态 */
    public static Intent createSendDynamicIntent(Context context) {
        return new Intent(context, MarketSendDynamicActivity.class);
    }


    // ==================== 消息/聊天相关 ====================

    /** 消息详情 */
    public static Intent createMessageDetailIntent(Context context,
            String blogId,
            int position,
            String typeFrom,
            boolean isFullText) {
        // Uses the same four keys and value types as the dynamic-detail Intents, only aimed at
        // MessageDetailActivity.
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("blog_id", blogId);
        intent.putExtra("position", position);
        intent.putExtra("type_from", typeFrom);
        intent.putExtra("is_full_text", isFullText);
        return intent;
    }

    /** 消息列表 */
    public static Intent createMessageIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    /** 动态消息列表 */
    public static Intent createDynamicMessageIntent(Context context) {
        return new Intent(context, DynamicMessageActivity.class);
    }

    /** 聊天页面 */
    public static Intent createChatIntent(Context context, String targetUid) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("target_uid", targetUid);
        return intent;
    }


    // ==================== 名片相关 ====================

    /** 编辑名片 */
    public static Intent createEditCardIntent(Context context, String cardId, String source) {
        Intent intent = new Intent(context, EditCardActivity.class);
        // The key "cardid" has no underscore, unlike "card_id" in the other factories, so
        // EditCardActivity has to read exactly this spelling.
        intent.putExtra("cardid", cardId);
        intent.putExtra("source", source);
        return intent;
    }


    // ==================== 工具类 ====================

    /** 全文显示 */
    public static Intent createFullTextIntent(Context context, String content) {
        Intent intent = new Intent(context, FullTextActivity.class);
        intent.putExtra("content", content);
        return intent;
    }

    /** 大图查看 */
    public static Intent createSeeBigImageIntent(Context context,
            ArrayList<PhotoBean> photos,
            int position) {
        // Delegates to the activity's own factory, so this method adds no keys itself; the fixed
        // false fourth argument is interpreted there.
        return MarketSeeBigImageActivity.createIntent(context, photos, position, false);
    }

    /** 客户管理详情页 */
    public static Intent createCustomerManageDetailIntent(Context context,
            String customerId,
            String targetUid,
            boolean isCustomer) {
        Intent intent = new Intent(context, CustomerManageDetailActivity.class);
        intent.putExtra("cs_customer_id", customerId);
        intent.putExtra("cs_target_uid", targetUid);
        // All three keys carry a "cs_" prefix, and cs_is_customer is a boolean extra rather than a
        // string.
        intent.putExtra("cs_is_customer", isCustomer);
        return intent;
    }

    /** 我的地址页面 */
    public static Intent createMineLocationIntent(Context context,
            String address,
            String latitude,
            String longitude) {
        Intent intent = new Intent(context, MineLocationActivity.class);
        intent.putExtra("address", address);
        // The coordinates travel as unparsed string extras, so any numeric conversion happens in
        // the target.
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        return intent;
    }
}
