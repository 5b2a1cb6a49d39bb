/*
 * Builds an invitation card from the saved login data: name, a spaced-out username, an avatar and
 * a QR code of the registration URL. It fills two sets of views with the same data. The user can
 * then share or save a bitmap of the scroll view, or copy the username. ButterKnife binds the
 * fields and the click handler in onCreate before setupViews fills them. All user data comes from
 * one LoginBean read from preferences.
 */
package com.belvalor.ddmp.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import unnamed.ImageLoader2;
import unnamed.ImageSaver;
import unnamed.QrCodeUtils;
import unnamed.ShareManager;
import unnamed.CornerStyle;

public class InviteAcitivty extends BaseActivity {
    /**
     * Callers start this screen with the returned intent; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, InviteAcitivty.class);
    }

    @BindView(R.id.head_text_title) TextView head_text_title;
    @BindView(R.id.name_tv) TextView name_tv;
    @BindView(R.id.name_two_tv) TextView name_two_tv;
    @BindView(R.id.mobile_tv) TextView mobile_tv;
    @BindView(R.id.copy_tv) TextView copy_tv;
    @BindView(R.id.photo_iv) ImageView photo_iv;
    @BindView(R.id.qr_photo_iv) ImageView qr_photo_iv;
    @BindView(R.id.code_iv) ImageView code_iv;
    @BindView(R.id.share_ll) LinearLayout share_ll;
    @BindView(R.id.share_name_tv) TextView share_name_tv;
    @BindView(R.id.share_name_two_tv) TextView share_name_two_tv;
    @BindView(R.id.share_mobile_tv) TextView share_mobile_tv;
    @BindView(R.id.share_photo_iv) ImageView share_photo_iv;
    @BindView(R.id.share_qr_photo_iv) ImageView share_qr_photo_iv;
    @BindView(R.id.share_code_iv) ImageView share_code_iv;
    @BindView(R.id.scroll_sv) ScrollView scroll_sv;
    private Context context;
    private LoginBean loginBean;
    private LoginBase loginBase;
    private LoginProfiles profiles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        AutoLayoutHelper.getInstance().adaptView(getWindow().getDecorView());
        context = this;
        setupViews();
    }

    private void setupViews() {
        loginBean = AppPrefs.getInstance(context).getLoginBean();
        loginBase = loginBean.getBase();
        profiles = loginBase.getProfiles();
        head_text_title.setText("邀请注册");
        // Both avatar views fall back to the launcher icon as their placeholder.
        ImageLoader2.getInstance().loadCircleImage(context, profiles.getHeadpic(), photo_iv, R.drawable.ic_launcher);
        ImageLoader2.getInstance().loadCircleImage(context, profiles.getHeadpic(), share_photo_iv, R.drawable.ic_launcher);
        fillUserNames();
        // For username "abcdefghijk", the first insert gives "abc - defghijk" and the insert at
        // index 10 gives "abc - defg - hijk". A username shorter than seven characters makes the
        // second insert throw StringIndexOutOfBoundsException.
        StringBuffer cs = new StringBuffer(loginBase.getUsername());
        char[] ce = new char[] {' ', '-', ' '};
        cs.insert(3, ce);
        cs.insert(10, ce);
        mobile_tv.setText(cs.toString());
        share_mobile_tv.setText(cs.toString());
        // The avatars inside the QR areas load only for a non-empty head picture URL; otherwise
        // these two views are left untouched.
        if (profiles.getHeadpic() != null && !profiles.getHeadpic().isEmpty()) {
            ImageLoader2.getInstance().loadWithTransforms(context, profiles.getHeadpic(), qr_photo_iv, 0, (int) AutoLayoutHelper.getInstance().scaleSize(10.0F), CornerStyle.CacheType.ALL);
            ImageLoader2.getInstance().loadWithTransforms(context, profiles.getHeadpic(), share_qr_photo_iv, 0, (int) AutoLayoutHelper.getInstance().scaleSize(10.0F), CornerStyle.CacheType.ALL);
        }
        // Two sizes, each scaled through AutoLayoutHelper: one for the on-screen code and one for
        // the share copy.
        code_iv.setImageBitmap(createQrCode(null, 208));
        share_code_iv.setImageBitmap(createQrCode(null, 350));
    }

    private void fillUserNames() {
        String name = loginBase.getUsername();
        // Falls back to the username when the profile name is null or empty.
        if (profiles.getName() != null && !profiles.getName().isEmpty()) {
            name = profiles.getName();
        }
        name_tv.setText(name);
        name_two_tv.setText(name);
        share_name_tv.setText(name);
        share_name_two_tv.setText(name);
    }

    private void copyUsername() {
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip carries only the username text, with no label.
        ClipData data = ClipData.newPlainText(null, loginBase.getUsername());
        manager.setPrimaryClip(data);
        showMessage("复制成功");
    }

    private Bitmap createQrCode(Bitmap qrLogoBitmap, float sizeDp) {
        int size = (int) AutoLayoutHelper.getInstance().scaleSize(sizeDp);
        // Encodes the registration URL as a square of the scaled size; both callers pass a null
        // logo.
        return QrCodeUtils.createQrCode(loginBean.getRegister_url(), size, size, qrLogoBitmap);
    }

    private Bitmap captureScrollView() {
        // 获取 ScrollView 的屏幕截图
        int height = 0;
        // Summing the children's heights sizes the bitmap to the full scroll content, not just the
        // ScrollView's own height.
        for (int i = 0; i < scroll_sv.getChildCount(); i++) {
            height += scroll_sv.getChildAt(i).getHeight();
        }
        // Before layout the width or height can be 0, and createBitmap then throws
        // IllegalArgumentException. RGB_565 keeps no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(scroll_sv.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scroll_sv.draw(canvas);
        return bitmap;
    }

    @OnClick({R.id.back_lit, R.id.share_friend_btn, R.id.share_pyq_btn,
            R.id.save_btn, R.id.copy_tv})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_lit:
                finish();
                break;
            case R.id.share_friend_btn:
                // Each tap takes a fresh capture. The two share buttons differ only in the last
                // argument passed to ShareManager.
                ShareManager.getInstance().shareBitmap(context, captureScrollView(), 0);
                break;
            case R.id.share_pyq_btn:
                ShareManager.getInstance().shareBitmap(context, captureScrollView(), 1);
                break;
            case R.id.save_btn:
                // Every save writes the capture under the same file name, "image.png", in
                // AppConstants.shareDir.
                ImageSaver.saveBitmap(context, captureScrollView(), AppConstants.shareDir, "image.png", true);
                break;
            case R.id.copy_tv:
                copyUsername();
                break;
        }
    }
}
