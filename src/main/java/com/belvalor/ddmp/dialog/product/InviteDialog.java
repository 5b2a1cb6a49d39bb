/*
 * Shows a full-screen invite dialog. The constructor inflates and scales the layout, binds views,
 * and then loadData fills two parallel sets of views (plain and share_*) from the stored login:
 * avatar, display name, spaced phone number and a QR code of the registration link. Clicks copy
 * the username, close the dialog, or render the scroll view into a bitmap. That bitmap is then
 * saved to the share directory or passed to ShareManager with target 0 or 1. loadData assumes the
 * stored login bean, its base and its profiles are all present.
 */
package com.belvalor.ddmp.dialog.product;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.LoginBase;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.LoginProfiles;

import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.CornerStyle;
import unnamed.ImageLoader2;
import unnamed.ImageSaver;
import unnamed.QrCodeUtils;
import unnamed.ShareManager;

/**
 * 邀请好友。
 */

public class InviteDialog extends AppCompatDialog {

    /**
     * These are read from AppPrefs in loadData and reused by the copy and QR code methods, so they
     * must be set before any click is handled.
     */
    private LoginBean loginBean;
    private LoginBase loginBase;
    private LoginProfiles loginProfiles;

    @BindView(R.id.scroll_sv)
    ScrollView scroll_sv;
    @BindView(R.id.photo_iv)
    ImageView photo_iv;
    @BindView(R.id.qr_photo_iv)
    ImageView qr_photo_iv;
    @BindView(R.id.share_photo_iv)
    ImageView share_photo_iv;
    @BindView(R.id.share_qr_photo_iv)
    ImageView share_qr_photo_iv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.share_name_tv)
    TextView share_name_tv;
    @BindView(R.id.name_two_tv)
    TextView name_two_tv;
    @BindView(R.id.share_name_two_tv)
    TextView share_name_two_tv;
    @BindView(R.id.mobile_tv)
    TextView mobile_tv;
    @BindView(R.id.share_mobile_tv)
    TextView share_mobile_tv;
    @BindView(R.id.copy_tv)
    TextView copy_tv;
    @BindView(R.id.code_iv)
    ImageView code_iv;
    @BindView(R.id.share_code_iv)
    ImageView share_code_iv;
    @BindView(R.id.share_ll)
    LinearLayout share_ll;

    private Context context;
    /**
     * The content view is public and also serves as the root for AutoLayoutHelper scaling.
     */
    public View contentView;

    public InviteDialog(@NonNull Context context) {
        super(context, 2131755219);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(2131493269, null);
        AutoLayoutHelper.getInstance().scaleView(contentView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(contentView);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);
        // ButterKnife.bind(this) looks views up through the dialog's window, so it must come after
        // setContentView.
        ButterKnife.bind(this);
        // loadData writes into the bound views, so it has to run after binding.
        loadData();
    }

    private void loadData() {

        loginBean = AppPrefs.getInstance(context).getLoginBean();
        loginBase = loginBean.getBase();
        loginProfiles = loginBase.getProfiles();

        // 加载圆角头像
        ImageLoader2.getInstance().loadCircleImage(context, loginProfiles.getHeadpic(), photo_iv,
                2131559162);
        ImageLoader2.getInstance().loadCircleImage(context, loginProfiles.getHeadpic(), share_photo_iv,
                2131559162);

        bindNames();

        // 设置 TextView 电话格式
        StringBuffer stringBuffer = new StringBuffer(loginBase.getUsername());
        char[] separator = {' ', '-', ' '};
        // Each insert adds the three characters space, dash, space; the second index counts the
        // first insert, so "12345678901" becomes "123 - 45678901" and then "123 - 4567 - 8901". A
        // username shorter than seven characters makes the second insert go out of range.
        stringBuffer.insert(3, separator);
        stringBuffer.insert(10, separator);
        mobile_tv.setText(stringBuffer.toString());
        share_mobile_tv.setText(stringBuffer.toString());

        // 设置二维码处的头像图片
        if (loginProfiles.getHeadpic() != null && !loginProfiles.getHeadpic().isEmpty()) {
            ImageLoader2.getInstance().loadWithTransforms(context, loginProfiles.getHeadpic(), qr_photo_iv,
                    0, (int)unnamed.AutoLayoutHelper.getInstance().scaleSize(10), CornerStyle.CacheType.ALL);
            ImageLoader2.getInstance().loadWithTransforms(context, loginProfiles.getHeadpic(), share_qr_photo_iv,
                    0, (int)unnamed.AutoLayoutHelper.getInstance().scaleSize(10), CornerStyle.CacheType.ALL);
        }

        // 生成二维码
        code_iv.setImageBitmap(createQrCode(null, 208));
        share_code_iv.setImageBitmap(createQrCode(null, 350));
    }

    private void bindNames() {
        // The profile name is used when it is non-empty, and the username is the fallback.
        String name = loginBase.getUsername();
        if (loginProfiles.getName() != null && !loginProfiles.getName().isEmpty())
            name = loginProfiles.getName();
        name_tv.setText(name);
        name_two_tv.setText(name);
        share_name_tv.setText(name);
        share_name_two_tv.setText(name);
    }

    // 点击复制 TextView
    private void copyUsername() {
        // 获取剪贴板管理器，参数为服务名
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 新建剪贴板 ClipData，mimeType, text。
        ClipData clipData = ClipData.newPlainText(null, loginBase.getUsername());
        // This replaces whatever the clipboard held before.
        cmb.setPrimaryClip(clipData);
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    // 用注册链接生成指定宽度的二维码。
    private Bitmap createQrCode(Bitmap logo, float width) {
        // The width is scaled to the screen and used for both sides, so the QR bitmap is always
        // square.
        int w = (int)unnamed.AutoLayoutHelper.getInstance().scaleSize(width);
        return QrCodeUtils.createQrCode(loginBean.getRegister_url(), w, w, logo);
    }

    // 截图
    private Bitmap captureScrollView() {
        Bitmap bitmap;
        // Summing the child heights measures the whole scrollable content, not just the visible
        // part, so the capture includes off-screen areas.
        int h = 0;
        for (int i = 0; i < scroll_sv.getChildCount(); i++) {
            h += scroll_sv.getChildAt(i).getHeight();
        }
        // RGB_565 has no alpha, so any transparent areas come out black. It uses half the memory
        // of ARGB_8888.
        bitmap = Bitmap.createBitmap(scroll_sv.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the full view hierarchy into the bitmap-backed canvas regardless of the
        // current scroll position.
        scroll_sv.draw(canvas);
        return bitmap;
    }

    @OnClick({R.id.copy_tv, R.id.cancle_tv, R.id.save_tv, R.id.wechat_tv, R.id.wechat_quan_tv})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.copy_tv:          // 复制
                copyUsername();
                break;
            case R.id.cancle_tv:        // 关闭
                dismiss();
                break;
            case R.id.save_tv:          // 保存图片
                // Each save or share click captures a new bitmap, so the image always reflects the
                // current views.
                ImageSaver.saveBitmap(context, captureScrollView(), AppConstants.shareDir, "image.png", true);
                break;
            case R.id.wechat_tv:        // 分享微信好友
                ShareManager.getInstance().shareBitmap(context, captureScrollView(), 0);
                break;
            case R.id.wechat_quan_tv:   // 分享微信朋友圈
                ShareManager.getInstance().shareBitmap(context, captureScrollView(), 1);
                break;
        }
    }
}
