/*
 * Stores app settings and login data in Android SharedPreferences, mostly one preferences file per
 * setting, with the key inside named the same as the file. Gson turns the beans (login bean, login
 * parameters, card details, barter params, area info) into JSON strings and back. Instance methods
 * are reached through getInstance(Context), which builds one shared object and keeps the first
 * Context it is given; saveAreaInfo, getAreaInfo and clearPrefs are static and take their own
 * Context. Most instance methods reassign the static prefs field before use, so it points at
 * whichever file was opened last. User info lives inside the stored LoginBean, so saveUserInfo
 * needs a saved LoginBean first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.bean.AreaInfo;
import com.belvalor.ddmp.bean.BarterBaseBean;
import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginParameter;

import java.lang.reflect.Type;

public class AppPrefs {

    /**
     * Set once by getInstance and then shared by every caller.
     */
    private static AppPrefs instance;

    /**
     * Reused by the login methods; the card, barter and area methods create their own Gson.
     */
    private Gson gson;

    /** 配置文件：存储SharedPreferences */
    private static SharedPreferences prefs;

    /** 登录参数的存储名 */
    private static final String loginParameterKey = "login_parameter"+ AppConstants.loginParamVersion;

    /**
     * The Context from the first getInstance call; later calls cannot replace it.
     */
    private Context context;

    /**
     * Only the first call creates the instance and uses ctx; later calls return the same object
     * whatever ctx they pass.
     */
    public static AppPrefs getInstance(Context ctx) {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs(ctx);
                    // Each method below that uses prefs reopens it on its own file first.
                    prefs = ctx.getSharedPreferences("spconfig", Context.MODE_PRIVATE);
                }
            }
        }

        return instance;
    }

    private AppPrefs(Context context) {
        this.context = context;
        gson = new Gson();
    }

    /**
     * 保存登录用户信息
     */
    public synchronized boolean saveLoginBean(LoginBean bean) {
        // Writes through a local handle, so the shared prefs field is left as it was.
        SharedPreferences loginPrefs = context.getSharedPreferences("login_bean", Context.MODE_PRIVATE);
        boolean result = false;
        // A null bean writes nothing and leaves any earlier stored bean in place.
        if (bean == null) {
            return false;
        }
        // The TypeToken gives Gson the full LoginBean type for serializing.
        Type type = new TypeToken<LoginBean>() {
        }.getType();
        String json = gson.toJson(bean, type);
        // commit writes to disk synchronously and returns whether the write succeeded, which
        // becomes the result.
        result = loginPrefs.edit().putString("login_bean", json).commit();
        return result;
    }

    /**
     * 返回登录用户实体信息
     */
    public LoginBean getLoginBean() {
        prefs = context.getSharedPreferences("login_bean", Context.MODE_PRIVATE);
        LoginBean bean = null;
        String json = prefs.getString("login_bean", null);
        // Nothing saved yet yields null, so callers must check.
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<LoginBean>() {
        }.getType();
        // Gson throws if the stored text is not valid JSON for LoginBean.
        bean = gson.fromJson(json, type);
        return bean;
    }

    /**
     * 保存登录参数
     */
    public synchronized boolean saveLoginParameter(LoginParameter bean) {
        // With loginParamVersion 1 the file name and the key inside it are both
        // "login_parameter1".
        prefs = context.getSharedPreferences(loginParameterKey, Context.MODE_PRIVATE);
        boolean result = false;
        if (bean == null) {
            return false;
        }
        Type type = new TypeToken<LoginParameter>() {
        }.getType();
        String json = gson.toJson(bean, type);
        result = prefs.edit().putString(loginParameterKey, json).commit();
        return result;
    }

    /**
     * 返回登录参数
     */
    public LoginParameter getLoginParameter() {
        prefs = context.getSharedPreferences(loginParameterKey, Context.MODE_PRIVATE);
        LoginParameter bean = null;
        String json = prefs.getString(loginParameterKey, null);
        if (json == null) {
            return null;
        }
        Type type = new TypeToken<LoginParameter>() {
        }.getType();
        bean = gson.fromJson(json, type);
        return bean;
    }

    /**
     * 保存用户信息
     */
    public synchronized Boolean saveUserInfo(DDUserInfo info) {
        // Reads the stored bean, replaces its Dangdang field with info and writes the whole bean
        // back.
        LoginBean loginBean = getLoginBean();
        boolean result = false;
        // Returns false before any LoginBean has been saved, or when info is null.
        if (info == null || loginBean == null) {
            return false;
        }
        loginBean.setDangdang(info);
        result = saveLoginBean(loginBean);
        return result;
    }

    /**
     * 返回用户实体信息
     */
    public DDUserInfo getUserInfo() {
        // Null when no LoginBean is stored, otherwise the user info nested inside it.
        LoginBean bean = getLoginBean();
        if (bean == null) {
            return null;
        }

        return bean.getDangdang();
    }


    /**
     * app第一次启动时
     *
     * @param flag 是否为第一次启动
     */
    public void setFirstEnterApp(boolean flag) {
        prefs = context.getSharedPreferences("is_first_enterapp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("is_first_enterapp", flag).commit();
    }

    /**
     * 是否第一次进入商家联盟
     */
    public void setFirstEnterMerchants(boolean flag) {
        prefs = context.getSharedPreferences("is_first_enter_merchants", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("is_first_enter_merchants", flag).commit();
    }

    /**
     * @return 是否第一次进入商家联盟
     */
    public boolean isFirstEnterMerchants() {
        prefs = context.getSharedPreferences("is_first_enter_merchants", Context.MODE_PRIVATE);
        // Defaults to true, so a key never written counts as a first entry.
        return prefs.getBoolean("is_first_enter_merchants", true);
    }

    /**
     * 设置名片模式
     */
    public void setCardMould(Boolean flag) {
        prefs = context.getSharedPreferences("mould", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("cardmould", flag);
        editor.commit();
    }

    /**
     * 获取名片模式
     */
    public boolean isCardMould() {
        prefs = context.getSharedPreferences("mould", Context.MODE_PRIVATE);
        // Defaults to false when nothing was saved.
        return prefs.getBoolean("cardmould", false);
    }

    /**
     * File and key are the same string, so getFlag("is_show_phone") reads this value back,
     * defaulting to true; the setters below follow the same pattern.
     */
    public void setShowPhone(Boolean flag) {
        prefs = context.getSharedPreferences("is_show_phone", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_show_phone", flag);
        editor.commit();
    }

    public void setShowWechatNum(Boolean flag) {
        prefs = context.getSharedPreferences("is_show_wechatnum", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_show_wechatnum", flag);
        editor.commit();
    }

    public void setShowVisitNum(Boolean flag) {
        prefs = context.getSharedPreferences("is_show_visitnum", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_show_visitnum", flag);
        editor.commit();
    }

    public void setShowLove(Boolean flag) {
        prefs = context.getSharedPreferences("is_show_love", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_show_love", flag);
        editor.commit();
    }

    public void setShowRmMarket(Boolean flag) {
        prefs = context.getSharedPreferences("is_show_rmmarket", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_show_rmmarket", flag);
        editor.commit();
    }

    public void setShowMPopupAds(Boolean flag) {
        prefs = context.getSharedPreferences("is_show_mpopents", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_show_mpopents", flag);
        editor.commit();
    }

    public void setChangeSetting(Boolean flag) {
        prefs = context.getSharedPreferences("is_change_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_change_setting", flag);
        editor.commit();
    }

    public boolean isChangeSetting() {
        prefs = context.getSharedPreferences("is_change_setting", Context.MODE_PRIVATE);
        // Defaults to false until set.
        return prefs.getBoolean("is_change_setting", false);
    }

    /**
     * 清除配置文件
     */
    public static void clearAll() {
        // Clears the saved sign-in parameters, so the next start asks to sign in again.
        // getInstance must have run first.
        prefs = instance.context.getSharedPreferences(loginParameterKey, Context.MODE_PRIVATE);
        // clear() empties only the login-parameter file; the LoginBean lives in its own
        // "login_bean" file, so getLoginBean still returns it afterwards.
        prefs.edit().clear().commit();
    }

    /**
     * 保存APK的版本号
     */
    public void setVersionCode(String code) {
        prefs = context.getSharedPreferences("veersion_code", Context.MODE_PRIVATE);
        prefs.edit().putString("veersion_code", code).commit();
    }

    /**
     * 用于返回APK的版本号
     */
    public String getVersionCode() {
        prefs = context.getSharedPreferences("veersion_code", Context.MODE_PRIVATE);
        // Returns the text "1" when no version was ever saved.
        return prefs.getString("veersion_code", "1");
    }

    /**
     * 保存名片详情
     *
     * @param bean CardDetailsBean
     */
    public void saveCardDetails(CardDetailsBean bean) {
        prefs = context.getSharedPreferences("card_info", Context.MODE_PRIVATE);
        Type type = new TypeToken<CardDetailsBean>() {
        }.getType();
        Gson gson = new Gson();
        String json = gson.toJson(bean, type);
        // A null bean is stored as the JSON text null, which getCardDetails parses back to null.
        prefs.edit().putString("card_info", json).commit();
    }

    /**
     * 返回名片详情
     *
     * @return CardDetailsBean
     */
    public CardDetailsBean getCardDetails() {
        prefs = context.getSharedPreferences("card_info", Context.MODE_PRIVATE);
        Type type = new TypeToken<CardDetailsBean>() {
        }.getType();
        Gson gson = new Gson();
        String json = prefs.getString("card_info", null);
        if (json != null) {
            return gson.fromJson(json, type);
        } else {
            return null;
        }
    }

    /**
     * 清除TIM登录状态
     */
    public void clearTimLogin() {
        prefs = context.getSharedPreferences("tim_login", Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk in the background; afterwards isTimLogin
        // reports false.
        prefs.edit().clear().apply();
    }

    /**
     * 设置TIM登录状态
     */
    public void setTimLogin(boolean flag) {
        prefs = context.getSharedPreferences("tim_login", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("tim_login", flag).apply();
    }

    /**
     * 获取TIM登录状态
     */
    public boolean isTimLogin() {
        prefs = context.getSharedPreferences("tim_login", Context.MODE_PRIVATE);
        return prefs.getBoolean("tim_login", false);
    }

    /**
     * 保存以物易物功能的基础参数
     */
    public void saveBarterBaseParams(BarterBaseBean base) {
        prefs = context.getSharedPreferences("barter_base_params", Context.MODE_PRIVATE);
        Type type = new TypeToken<BarterBaseBean>() {
        }.getType();
        Gson gson = new Gson();
        String json = gson.toJson(base, type);
        // Written with apply, so the disk write finishes after the method returns.
        prefs.edit().putString("barter_base_params", json).apply();
    }

    /**
     * @param isShow 是否显示
     */
    public void setFlag(String key, boolean isShow) {
        // key names both the file and the boolean inside it, matching the show-flag setters above.
        prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, isShow).commit();
    }

    /**
     * @return 是否显示
     */
    public boolean getFlag(String key) {
        prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // Defaults to true for keys never written.
        return prefs.getBoolean(key, true);
    }

    /**
     * 存储省市信息
     */
    public static void saveAreaInfo(AreaInfo areaInfo, Context ctx) {
        // Static, so it works before getInstance has run, using the given ctx.
        SharedPreferences pref = ctx.getSharedPreferences("province_city_data2", Context.MODE_PRIVATE);
        Type type = new TypeToken<AreaInfo>() {
        }.getType();
        Gson gson = new Gson();
        String json = gson.toJson(areaInfo, type);
        pref.edit().putString("province_city_data2", json).commit();
    }

    /**
     * Empties the whole file named dataName; for example clearPrefs("tim_login", ctx) removes what
     * clearTimLogin removes, but with a synchronous commit.
     */
    public static void clearPrefs(String dataName, Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences(dataName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 读取省市信息
     */
    public static AreaInfo getAreaInfo(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("province_city_data2", Context.MODE_PRIVATE);
        Type type = new TypeToken<AreaInfo>() {
        }.getType();
        Gson gson = new Gson();
        // Null when no area data has been saved.
        String json = pref.getString("province_city_data2", null);
        if (json != null) {
            return gson.fromJson(json, type);
        } else {
            return null;
        }
    }

    public void setTake(String take) {
        prefs = context.getSharedPreferences("TAKE_", Context.MODE_PRIVATE);
        prefs.edit().putString("take", take).commit();
    }

    public String getTake() {
        prefs = context.getSharedPreferences("TAKE_", Context.MODE_PRIVATE);
        // Returns an empty string when nothing was saved.
        return prefs.getString("take", "");
    }
}
