/*
 * Contact helpers: finding the card id in a chat settings list, dialing a number, starting an
 * activity for a user, copying a WeChat id to the clipboard and checking whether the stored user
 * is a company. Calling and copying show a toast when their input is empty. Opening returns
 * silently.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.ChatSetDataBean;

import java.util.ArrayList;

/**
 * <p/>
 * 通讯录工具类
 */
public class ContactUtils {
    /**
     * Returns the value of the first entry whose type is "card_id". A null or empty list, or no
     * match, gives null, and the result is logged either way.
     */
    public static String findCardId(ArrayList<ChatSetDataBean> setList) {
        String cardId = null;
        if (!ListUtils.isNullOrEmpty(setList)) {
            for (ChatSetDataBean set : setList) {
                if ("card_id".equals(set.getType())) {
                    cardId = set.getValue();
                    break;
                }
            }
        }
        Logger2.info("cardId:" + cardId);
        return cardId;
    }

    public static void callPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            PhoneHelper.getInstance().dialPhone(phone);
        } else {
            ToastUtils2.showToast("对方未设置手机号或者隐藏了手机号");
        }
    }

    public static void openChat(Activity mActivity, String userId, String
            cardId) {
        // A null or empty userId starts nothing and shows no message.
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = ActivityIntents.createEditCardIntent(mActivity,
                    userId, cardId);
            mActivity.startActivity(intent);
        }
    }

    public static void copyWechat(String wechat) {
        if (!TextUtils.isEmpty(wechat)) {
            // Uses the application instance, so no activity is needed to reach the clipboard.
            ClipboardManager cmb = (ClipboardManager) BaseApplication
                    .getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(wechat);
            ToastUtils2.showToast("复制微信成功");
        } else {
            ToastUtils2.showToast("对方未设置微信或者隐藏了微信");
        }
    }

    public static boolean isCompany(Context context) {
        // True only when the stored user info's is_company is exactly "1". Any other value, null
        // included, gives false.
        return "1".equals(AppPrefs.getInstance(context).getUserInfo()
                .getIs_company());
    }
}
