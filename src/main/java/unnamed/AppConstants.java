/*
 * Holds app-wide settings as public static fields: the login-parameter version, WeChat and
 * mini-program IDs, OCR and upload keys, and paths under external storage. Each path is built
 * once, when the class is first loaded, from Environment.getExternalStorageDirectory().
 * loginParamVersion is folded into the preferences key AppPrefs uses for login parameters, so
 * changing it makes AppPrefs read a different file. The fields are not final; sendCardImagePath is
 * joined from sendCardDir and topImageName only at load time, so later changes to those two do not
 * reach it.
 */
package unnamed;

import android.os.Environment;

/**
 * app常量类
 *
 */
public class AppConstants {

    /** 登录参数的版本号 */
    public static int loginParamVersion = 1;

    /** 微信app ID*/
    public static String wxAppId = "YOUR_WECHAT_APP_ID";
    public static String wxAppIdAlt = "YOUR_WECHAT_APP_ID";
    public static String miniProgramIdA = "YOUR_MINI_PROGRAM_ID_A";
    public static String miniProgramIdB = "YOUR_MINI_PROGRAM_ID_B";
    public static String miniProgramIdC = "YOUR_MINI_PROGRAM_ID_C";
    /**
     * Its initial value is the same text as miniProgramIdA's.
     */
    public static String miniProgramIdD = "YOUR_MINI_PROGRAM_ID_A";
    /** 微信secret */
    public static String wxSecret = "YOUR_WECHAT_APP_SECRET";

        /**相机拍照临时存放路径*/
    public static String cameraDir = Environment.getExternalStorageDirectory().toString() + "/ddmp/Camera/";

    /** 图像标签 */
    public static String imageTag = "L_IMG";

    /** 编译号*/
    public static int buildCode = 2109241118;

    /** 名片识别(OCR)服务的app ID与key: CardOcrModel signs its requests with them */
    public static String OCR_APP_ID = "YOUR_OCR_APP_ID";
    /**
     * Used together with OCR_APP_ID.
     */
    public static String OCR_APP_KEY = "YOUR_OCR_APP_KEY";

    /**上传文件时使用的key*/
    public static String uploadKey = "YOUR_UPLOAD_KEY";

    /**APP图片保存路径*/
    public static  String imageDir = Environment.getExternalStorageDirectory().toString() + "/ddmp/Image/";

    /**分享路径*/
    public static  String shareDir = Environment.getExternalStorageDirectory().toString() + "/ddmp/share/";



    /**发送名片背景*/
    public static String sendCardDir = Environment.getExternalStorageDirectory().toString() + "/ddmp/sendCard";
    /**默认名片背景名字*/
    public static String topImageName = "top.png";
    /**默认名片背景路径*/
    public static String sendCardImagePath =  sendCardDir + "/" + topImageName;

    /**聊天图片缓存路径*/
    public static String chatDir = Environment.getExternalStorageDirectory().toString() + "/ddmp/chat";

    /**密钥文件路径*/
    public static String keyDir = Environment.getExternalStorageDirectory().toString() + "/ddmmp/key/";
    /**密钥文件名称*/
    public static String keyFileName = ".key.text";

    /**隐藏的聊天缓存路径*/
    public static String hiddenChatDir = Environment.getExternalStorageDirectory().toString()+"/.5654433dfddssd/chat/";

    /**
     * Holds only a file name; nothing in this class joins it to a directory.
     */
    public static String chatFileName = "chatkeet.text";


}
