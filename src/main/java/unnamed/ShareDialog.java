/*
 * Builds and shows three kinds of share dialog: a bottom sheet of share options, a centered detail
 * card, and a poster that can be turned into a saved image and shared through ShareManager. One
 * lazily created instance stores the data of whichever dialog was opened last and is the click
 * listener for all three layouts, so each show method overwrites the fields that onClick later
 * reads. The bottom sheet slides its options in and, for the poster and cancel options, plays an
 * exit animation whose end posts a message that dismisses it and may open the poster. Poster
 * sharing chains Glide image loads through loadShareImage, then after a short delay captures the
 * poster view to a file and hands the path to ShareManager for the chosen channel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltelio.basetool.library.view.RoundImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * Every show call writes the shared title, image URL, detail URL and price fields, so a click
 * always acts on the data from the latest show call, whichever dialog it came from.
 */
public class ShareDialog implements View.OnClickListener {

    /**
     * Each show call replaces its dialog reference without dismissing the earlier one, and onClick
     * and the handler act on the latest reference.
     */
    private Dialog shareDialog;
    private Dialog detailDialog;
    /**
     * Used as the thumbnail for web shares and, in the poster flows, as the image loaded with flag
     * 1.
     */
    private String imageUrl;
    private String detailUrl;
    private String title; //图片标题
    private String desc; //图片描述
    private TextView optionOne;
    private TextView optionTwo;
    private TextView optionThree;
    private TextView optionFour;
    private View cancelView;
    /**
     * Created on the first getInstance call and kept for the life of the process, together with
     * the last Context passed to a show method.
     */
    private static ShareDialog instance;
    private Context context;
    private Dialog posterDialog; //分享海报
    private String price; //价格
    private String originalPrice; //原价
    /**
     * loadShareImage checks it to decide whether an avatar load with flag 2 follows the first
     * image; showPosterDialog sets it.
     */
    private String qrUrl;
    /**
     * Receives the bitmap of a flag 1 load in loadShareImage.
     */
    private ImageView qrImageView;
    /**
     * Receives the bitmap of a flag 2 load, the last image before the poster is captured.
     */
    private RoundImageView avatarView; //圆形图片
    /**
     * The part of the poster layout that captureAndSavePoster renders into the saved file.
     */
    private View posterView;
    private int shareChannel; //1:QQ、2:微信聊天、3:微信朋友圈
    /**
     * Set to null after a failed save, and every share path checks it before sharing.
     */
    private String savedImagePath;
    /**
     * Passed as the recommendation content when the poster opens from the share sheet.
     */
    private String extra;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Runs after playExitAnimation finishes. A what of 0 only dismisses the sheet, and a what of 1
     * dismisses it and opens the poster from the stored fields. Returning false lets the Handler's
     * own handleMessage run as well, and that method does nothing by default.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://取消
                    shareDialog.dismiss();
                    break;
                case 1://分享海报
                    shareDialog.dismiss();
                    // The poster receives extra as its recommendation text and qrUrl as its avatar
                    // URL, taken from fields that earlier calls stored.
                    showPosterDialog(context, title, imageUrl, detailUrl, price, extra, qrUrl);
                    break;
            }
            return false;
        }
    };
    /**
     * new Handler(callback) binds to the Looper of the thread that builds the instance, so the
     * first getInstance call has to run on a thread with a Looper, normally the main thread.
     */
    private Handler handler = new Handler(handlerCallback);

    private ShareDialog() {

    }

    /**
     * Double-checked creation under the class lock, so later calls return the same instance
     * without locking.
     */
    public static ShareDialog getInstance() {
        if (instance == null) {
            synchronized (ShareDialog.class) {
                if (instance == null) {
                    instance = new ShareDialog();
                }
            }
        }
        return instance;
    }

    /**
     * 显示分享框
     *
     * @param context   上下文
     * @param tit       图片标题
     * @param imgUrl    图片地址
     * @param detlUrl   图片详情页
     * @param img_price 图片价格
     */
    public void showShareDialog(Context context, String tit, String imgUrl, String detlUrl, String img_price, String img_desc) {
        // These fields are read later by the option clicks and by the poster message in
        // handlerCallback.
        this.context = context;
        this.title = tit;
        this.imageUrl = imgUrl;
        this.detailUrl = detlUrl;
        this.price = img_price;
        this.desc = img_desc;

        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
        // A new Dialog is built on each call; below, its window gets the inflated view, is
        // anchored to the bottom and spans the full width.
        shareDialog = new Dialog(context, R.style.DialogFullscreen);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_dialog, null, false);
        optionOne = (TextView) view.findViewById(R.id.tv_dialog_share_option_1);
        optionOne.setOnClickListener(this);
        optionTwo = (TextView) view.findViewById(R.id.tv_dialog_share_option_2);
        optionTwo.setOnClickListener(this);
        optionThree = (TextView) view.findViewById(R.id.tv_dialog_share_option_3);
        optionThree.setOnClickListener(this);
        optionFour = (TextView) view.findViewById(R.id.tv_dialog_share_option_4);
        optionFour.setOnClickListener(this);
        cancelView = view.findViewById(R.id.tv_dialog_share_cancel);
        cancelView.setOnClickListener(this);

        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setContentView(view);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        //设置初始位置
        setupInitialPositions();

        // The pre-draw offsets registered just before this take effect on the first frame after
        // show, so the options start off-screen; the entrance animation is posted 200 ms later to
        // slide them in.
        shareDialog.show();
        //播放弹出动画
        optionOne.postDelayed(new Runnable() {
            @Override
            public void run() {
                playEntranceAnimation();
            }
        }, 200l);
    }

    /**
     * 显示详情框
     *
     * @param context   上下文
     * @param tit       图片标题
     * @param imgUrl    图片地址
     * @param detlUrl   图片详情页
     * @param img_price 图片价格
     * @param ori_price 原价
     */
    public void showDetailDialog(Context context, String tit, String imgUrl, String detlUrl, String img_price, String ori_price, String img_desc) {
        // Shows a centered card with description, price and, when present, the original price,
        // plus three share icons that onClick handles and follows by dismissing detailDialog.
        this.context = context;
        this.title = tit;
        this.imageUrl = imgUrl;
        this.detailUrl = detlUrl;
        this.price = img_price;
        this.originalPrice = ori_price;
        this.desc = img_desc;

        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
        detailDialog = new Dialog(context, R.style.DialogFullscreen);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_plan_detail_dialog, null, false);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_plan_title);
        // The heading shows the description argument, not tit.
        tv_title.setText(img_desc);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_dialog_plan_price);
        // The price is rendered through the unit_rmb format string, with the raw price string as
        // its argument.
        tv_price.setText(context.getString(R.string.unit_rmb, img_price));
        TextView tv_origin_price = (TextView) view.findViewById(R.id.tv_dialog_plan_detail_origin_price);
        // Only null hides the original price; an empty string still shows the formatted unit with
        // nothing after it.
        if (ori_price == null) {  //原价不显示
            tv_origin_price.setVisibility(View.GONE);
        } else {
            tv_origin_price.setVisibility(View.VISIBLE);
            tv_origin_price.setText(context.getString(R.string.unit_rmb, ori_price));
            tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        ImageView wechat = (ImageView) view.findViewById(R.id.iv_dialog_plan_detail_wechat);
        wechat.setOnClickListener(this);
        ImageView moments = (ImageView) view.findViewById(R.id.iv_dialog_plan_detail_moment);
        moments.setOnClickListener(this);
        ImageView qq = (ImageView) view.findViewById(R.id.iv_dialog_plan_detail_qq);
        qq.setOnClickListener(this);

        Window dialogWindow = detailDialog.getWindow();
        dialogWindow.setContentView(view);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        detailDialog.show();
    }

    /**
     * 显示海报
     *
     * @param context  上下文
     * @param imgName  图片标题
     * @param imgUrl   图片地址
     * @param detlUrl  图片详情页
     * @param img_rmb  图片价格
     * @param content  推荐内容
     * @param qrImgUrl 头像地址
     */
    public void showPosterDialog(Context context, String imgName, String imgUrl, String detlUrl, String img_rmb, String content, String qrImgUrl) {
        this.context = context;
        this.title = imgName;
        this.imageUrl = imgUrl;
        this.detailUrl = detlUrl;
        // price has to be set before formatPrice runs below, because formatPrice styles this.price
        // and uses its float argument only to count integer digits.
        this.price = img_rmb;
        this.qrUrl = qrImgUrl;

        posterDialog = new Dialog(context, R.style.DialogFullscreen);
        posterDialog.setCancelable(true);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_plan_poster_dialog, null, false);
        posterView = view.findViewById(R.id.fl_dialog_plan_poster_warp);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_plan_title);
        TextView tv_title_stroke = (TextView) view.findViewById(R.id.tv_dialog_plan_poster_title_stroke);
        tv_title.setText(imgName);
        tv_title_stroke.setText(imgName);

        TextView tv_price = (TextView) view.findViewById(R.id.tv_dialog_plan_price);
        TextView tv_price_stroke = (TextView) view.findViewById(R.id.tv_dialog_plan_poster_price_stroke);
        // Float.parseFloat throws for a null or non-numeric price, so img_rmb must be a number
        // string such as "19.90".
        tv_price.setText(formatPrice(Float.parseFloat(img_rmb)));
        tv_price_stroke.setText(formatPrice(Float.parseFloat(img_rmb)));

        final ImageView image = (ImageView) view.findViewById(R.id.iv_dialog_plan_poster_image); //商品实图
        qrImageView = (ImageView) view.findViewById(R.id.iv_dialog_plan_poster_qr);
        ImageView qrView2 = (ImageView) view.findViewById(R.id.iv_dialog_plan_qr_share_image); //二维码分享用
        ImageView qrView3 = (ImageView) view.findViewById(R.id.iv_dialog_plan_qr_share_image_course); //二维码分享用
        ImageView qqView = (ImageView) view.findViewById(R.id.iv_dialog_plan_share_qq); //QQ分享
        qqView.setOnClickListener(this);
        ImageView weChatView = (ImageView) view.findViewById(R.id.iv_dialog_plan_share_wechat); //微信聊天分享
        weChatView.setOnClickListener(this);
        ImageView momentView = (ImageView) view.findViewById(R.id.iv_dialog_plan_share_moment); //朋友圈分享
        momentView.setOnClickListener(this);

        TextView tv_reason = (TextView) view.findViewById(R.id.tv_dialog_plan_poster_recommand); //推荐理由
        // Only the empty string falls back to default_recommand; a null content is passed to
        // setText as it is.
        if (!"".equals(content)) {
            tv_reason.setText(content);
        } else {
            tv_reason.setText(context.getResources().getString(R.string.default_recommand));
        }
        avatarView = (RoundImageView) view.findViewById(R.id.iv_dialog_plan_poster_avatar); //头像

        //生成二维码
        QrCodeGenerator qrCodeFactory = new QrCodeGenerator();
        // Both share views get the same bitmap, encoded from detailUrl.
        Bitmap qrBitmap = qrCodeFactory.createQrBitmap(detailUrl);
        qrView2.setImageBitmap(qrBitmap);
        qrView3.setImageBitmap(qrBitmap);

        ImageLoadUtils.loadImageDefault(context, imgUrl, image); //图片加载

        Window dialogWindow = posterDialog.getWindow();
        dialogWindow.setContentView(view);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // The poster is shown at once; nothing is captured or shared until one of its three share
        // icons is clicked.
        posterDialog.show();
    }

    /**
     * Builds the same poster as showPosterDialog but hides the product image. The dialog is shown
     * only after imgUrl has loaded, and the poster is then captured and shared with no further
     * click. It does not set qrUrl. When the avatar chain runs, the share goes to whatever
     * shareChannel holds, which the poster-close click sets to 3 before calling this method.
     */
    public void showPosterWithImage(Context context, String imgName, String imgUrl, String detlUrl, String img_rmb, String content, String qrImgUrl) {
        this.context = context;
        this.title = imgName;
        this.imageUrl = imgUrl;
        this.detailUrl = detlUrl;
        this.price = img_rmb;

        posterDialog = new Dialog(context, R.style.DialogFullscreen);
        posterDialog.setCancelable(true);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_plan_poster_dialog, null, false);
        posterView = view.findViewById(R.id.fl_dialog_plan_poster_warp);
        FrameLayout image_wrapper = (FrameLayout) view.findViewById(R.id.fl_dialog_plan_poster_image_wrapper); //商品实图
        // INVISIBLE keeps the wrapper's space in the layout, so the poster keeps its size without
        // the product image.
        image_wrapper.setVisibility(View.INVISIBLE);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_plan_title);
        TextView tv_title_stroke = (TextView) view.findViewById(R.id.tv_dialog_plan_poster_title_stroke);
        tv_title.setText(imgName);
        tv_title_stroke.setText(imgName);

        TextView tv_price = (TextView) view.findViewById(R.id.tv_dialog_plan_price);
        TextView tv_price_stroke = (TextView) view.findViewById(R.id.tv_dialog_plan_poster_price_stroke);
        tv_price.setText(formatPrice(Float.parseFloat(img_rmb)));
        tv_price_stroke.setText(formatPrice(Float.parseFloat(img_rmb)));

        final ImageView image = (ImageView) view.findViewById(R.id.iv_dialog_plan_poster_image); //商品实图
        final ImageView qrImage = (ImageView) view.findViewById(R.id.iv_dialog_plan_poster_qr);
        final ImageView qrView2 = (ImageView) view.findViewById(R.id.iv_dialog_plan_qr_share_image); //二维码分享用
        final ImageView qrView3 = (ImageView) view.findViewById(R.id.iv_dialog_plan_qr_share_image_course); //二维码分享用

        ImageView qqView = (ImageView) view.findViewById(R.id.iv_dialog_plan_share_qq); //QQ分享
        qqView.setOnClickListener(this);
        ImageView weChatView = (ImageView) view.findViewById(R.id.iv_dialog_plan_share_wechat); //微信聊天分享
        weChatView.setOnClickListener(this);
        ImageView momentView = (ImageView) view.findViewById(R.id.iv_dialog_plan_share_moment); //朋友圈分享
        momentView.setOnClickListener(this);

        TextView tv_reason = (TextView) view.findViewById(R.id.tv_dialog_plan_poster_recommand); //推荐理由
        if (!"".equals(content)) {
            tv_reason.setText(content);
        } else {
            tv_reason.setText(context.getResources().getString(R.string.default_recommand));
        }
        avatarView = (RoundImageView) view.findViewById(R.id.iv_dialog_plan_poster_avatar);//头像

        //生成二维码
        QrCodeGenerator qrCodeFactory = new QrCodeGenerator();
        Bitmap qrBitmap = qrCodeFactory.createQrBitmap(detailUrl);
        qrView2.setImageBitmap(qrBitmap);
        qrView3.setImageBitmap(qrBitmap);

        // The dialog receives its content and is shown only in the success callback; if the load
        // fails, a toast appears and no dialog is shown.
        Glide.with(context).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>() {
            @Override
            @SuppressLint("NewApi")
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                Window dialogWindow = posterDialog.getWindow();
                dialogWindow.setContentView(view);
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                posterDialog.show();
                // Any qrImgUrl other than the empty string, null included, starts the avatar load
                // with flag 2, which captures and shares when it finishes. An empty one captures
                // after 300 ms and shares the file with ShareManager mode 1 directly.
                if (!"".equals(qrImgUrl)) {
                    loadShareImage(context, qrImgUrl, 2); //加载头像
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            captureAndSavePoster();
                            if (savedImagePath != null)
                                ShareManager.getInstance().shareImagePath((Activity) context, savedImagePath, 1);
                            posterDialog.dismiss();
                        }
                    }, 300);
                }
                // The imgUrl bitmap goes into the qr image view in this same callback, before
                // either delayed capture can run.
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                qrImage.setImageDrawable(drawable);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(context, "图片加载失败，请重试。", Toast.LENGTH_SHORT).show();
                super.onLoadFailed(e, errorDrawable);
            }
        });
    }

    /**
     * Styles the stored price text, not the float; the float only gives the number of integer
     * digits. For example, "19.90" gives "19" (2 digits), so chars 0–3 ("19.") get 25dp and chars
     * 3–5 ("90") get 18dp. For shorter texts, such as "19.9" or "19", the end indices are
     * limited to the text length.
     */
    private SpannableString formatPrice(float price) {
        // The cast truncates toward zero, so 19.99f gives "19" and 0.5f gives "0".
        String int_price = ((int) price) + "";
        SpannableString spannableString = new SpannableString(this.price);
        int len = spannableString.length();
        // The +1 takes the decimal point into the large span, and +3 covers two decimals, so in
        // "19.905" the last "5" keeps the default size.
        spannableString.setSpan(new AbsoluteSizeSpan(25, true), 0, Math.min(int_price.length() + 1, len), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), Math.min(int_price.length() + 1, len), Math.min(int_price.length() + 3, len), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Each listener runs once, on the first draw pass after the dialog is shown, when widths are
     * known. It removes itself and returns false to cancel that pass, so no option is drawn at its
     * final spot before it is moved. Options one and two start two widths to the right, three and
     * four two widths to the left, and cancel starts transparent. For a 100 px wide option,
     * optionOne starts at translationX 200 and optionThree at -200. The null checks skip views
     * missing from the layout.
     */
    private void setupInitialPositions() {
        //设置初始位置
        if (optionOne != null) {
            optionOne.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    optionOne.getViewTreeObserver().removeOnPreDrawListener(this);
                    optionOne.setTranslationX(optionOne.getWidth() * 2);
                    return false;
                }
            });
        }
        if (optionThree != null) {
            optionThree.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    optionThree.getViewTreeObserver().removeOnPreDrawListener(this);
                    optionThree.setTranslationX(-optionThree.getWidth() * 2);
                    return false;
                }
            });
        }
        if (optionFour != null) {
            optionFour.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    optionFour.getViewTreeObserver().removeOnPreDrawListener(this);
                    optionFour.setTranslationX(-optionFour.getWidth() * 2);
                    return false;
                }
            });
        }
        if (optionTwo != null) {
            optionTwo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    optionTwo.getViewTreeObserver().removeOnPreDrawListener(this);
                    optionTwo.setTranslationX(optionTwo.getWidth() * 2);
                    return false;
                }
            });
        }
        if (cancelView != null) {
            cancelView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    cancelView.getViewTreeObserver().removeOnPreDrawListener(this);
                    cancelView.setAlpha(0);
                    return false;
                }
            });
        }
    }

    /**
     * Each animator gives only an end value, so it starts from the offset set in
     * setupInitialPositions and ends at translation 0 or full alpha. ObjectAnimator finds
     * setTranslationX and setAlpha from the capitalised property names. The 800 ms duration and
     * the BounceInterpolator are set on the AnimatorSet, so they apply to all five children.
     */
    private void playEntranceAnimation() {
        //执行动画
        ObjectAnimator optionOneMove = ObjectAnimator.ofFloat(optionOne, "TranslationX", 0);
        ObjectAnimator optionThreeMove = ObjectAnimator.ofFloat(optionThree, "TranslationX", 0);
        ObjectAnimator optionFourMove = ObjectAnimator.ofFloat(optionFour, "TranslationX", 0);
        ObjectAnimator optionTwoMove = ObjectAnimator.ofFloat(optionTwo, "TranslationX", 0);
        ObjectAnimator cancelFade = ObjectAnimator.ofFloat(cancelView, "Alpha", 1l);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(800l);
        animatorSet.setInterpolator(new BounceInterpolator()); //回弹效果
        animatorSet.playTogether(optionOneMove, optionThreeMove, optionFourMove, optionTwoMove, cancelFade);
        animatorSet.start();
    }

    /**
     * Shrinks every option from scale 1.2 to 0.1 and fades it out over 500 ms. The scale jumps to
     * 1.2 at the start because the first value is given explicitly. what reaches the handler only
     * from the end callback, so the sheet stays on screen until the animation finishes.
     */
    private void playExitAnimation(final int what) {
        //执行动画
        ObjectAnimator optionOneX = ObjectAnimator.ofFloat(optionOne, "ScaleX", 1.2f, 0.1f);
        ObjectAnimator optionOneY = ObjectAnimator.ofFloat(optionOne, "ScaleY", 1.2f, .1f);
        ObjectAnimator optionOneAlpha = ObjectAnimator.ofFloat(optionOne, "Alpha", 0);

        ObjectAnimator optionThreeX = ObjectAnimator.ofFloat(optionThree, "ScaleX", 1.2f, 0.1f);
        ObjectAnimator optionThreeY = ObjectAnimator.ofFloat(optionThree, "ScaleY", 1.2f, .1f);
        ObjectAnimator optionThreeAlpha = ObjectAnimator.ofFloat(optionThree, "Alpha", 0);

        ObjectAnimator optionFourX = ObjectAnimator.ofFloat(optionFour, "ScaleX", 1.2f, 0.1f);
        ObjectAnimator optionFourY = ObjectAnimator.ofFloat(optionFour, "ScaleY", 1.2f, .1f);
        ObjectAnimator optionFourAlpha = ObjectAnimator.ofFloat(optionFour, "Alpha", 0);

        ObjectAnimator optionTwoX = ObjectAnimator.ofFloat(optionTwo, "ScaleX", 1.2f, 0.1f);
        ObjectAnimator optionTwoY = ObjectAnimator.ofFloat(optionTwo, "ScaleY", 1.2f, .1f);
        ObjectAnimator optionTwoAlpha = ObjectAnimator.ofFloat(optionTwo, "Alpha", 0);

        ObjectAnimator cancelX = ObjectAnimator.ofFloat(cancelView, "ScaleX", 1.2f, 0.1f);
        ObjectAnimator cancelY = ObjectAnimator.ofFloat(cancelView, "ScaleY", 1.2f, .1f);
        ObjectAnimator cancelAlpha = ObjectAnimator.ofFloat(cancelView, "Alpha", 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500l);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(optionOneX, optionOneY, optionOneAlpha,
                optionThreeX, optionThreeY, optionThreeAlpha,
                optionFourX, optionFourY, optionFourAlpha,
                optionTwoX, optionTwoY, optionTwoAlpha,
                cancelX, cancelY, cancelAlpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.sendEmptyMessage(what);
            }
        });
        animatorSet.start();
    }

    /**
     * One listener serves the ids of all three layouts, so each case acts on the dialog its layout
     * belongs to and uses whatever fields the last show call stored. Plain share options dismiss
     * at once; the poster and cancel options animate out first and leave the dismiss to the
     * handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_share_option_1: //发送给好友
                // ShareManager gets mode 0 here and 1 for option two, matching the case labels for
                // friends and moments.
                ShareManager.getInstance().shareWebpageWithThumbUrl((Activity) context, imageUrl, detailUrl, title, desc, 0);
                shareDialog.dismiss();
                break;
            case R.id.tv_dialog_share_option_3: //分享到QQ
                ShareManager.getInstance().shareWebToQq(context, imageUrl, detailUrl, title, desc);
                Logger2.log("detailUrl:" + detailUrl);
                shareDialog.dismiss();
                break;
            case R.id.tv_dialog_share_option_2: //分享到朋友圈
                ShareManager.getInstance().shareWebpageWithThumbUrl((Activity) context, imageUrl, detailUrl, title, desc, 1);
                shareDialog.dismiss();
                break;
            case R.id.tv_dialog_share_option_4: //分享海报
                playExitAnimation(1);
                break;
            case R.id.tv_dialog_share_cancel:
                playExitAnimation(0);
                break;
            case R.id.tv_dialog_plan_cancel: //方案导航取消
                shareDialog.dismiss();
                break;
            case R.id.iv_dialog_plan_detail_moment: //方案导航分享到朋友圈
                // This case passes desc as both title and description, while the WeChat case below
                // passes title.
                ShareManager.getInstance().shareWebpageWithThumbUrl((Activity) context, imageUrl, detailUrl, desc, desc, 1);
                detailDialog.dismiss();
                break;
            case R.id.iv_dialog_plan_detail_wechat: //方案导航分享到微信
                ShareManager.getInstance().shareWebpageWithThumbUrl((Activity) context, imageUrl, detailUrl, title, desc, 0);
                Logger2.log("image:" + imageUrl);
                detailDialog.dismiss();
                break;
            case R.id.iv_dialog_plan_detail_qq: //方案导航分享到QQ
                ShareManager.getInstance().shareWebToQq(context, imageUrl, detailUrl, title, desc);
                Logger2.log("detailUrl:" + detailUrl);
                detailDialog.dismiss();
                break;
            // The three poster icons only record the channel and start the image chain;
            // loadShareImage captures, shares and dismisses once the images are in place.
            case R.id.iv_dialog_plan_share_wechat: //海报分享到微信
                shareChannel = 2;
                // imageUrl is loaded with flag 1, so it lands in qrImageView.
                loadShareImage(context, imageUrl, 1);
                break;
            case R.id.iv_dialog_plan_share_qq: //海报分享到QQ
                shareChannel = 1;
                loadShareImage(context, imageUrl, 1);
                break;
            case R.id.iv_dialog_plan_share_moment: //海报分享到朋友圈
                shareChannel = 3;
                loadShareImage(context, imageUrl, 1);
                break;
            // Switches from the share sheet to a poster that shares itself. Channel 3 is recorded
            // first because the avatar chain in showPosterWithImage reads it.
            case R.id.iv_dialog_plan_poster_close:
                shareChannel = 3;
                shareDialog.dismiss();
                showPosterWithImage(context, title, imageUrl, detailUrl, price, extra, qrUrl);
                break;
        }
    }

    /**
     * Loads one poster image and, once the last one is in place, captures and shares the poster.
     * With flag 1 the image goes into qrImageView, and if qrUrl is not null or empty the avatar load with
     * flag 2 follows; with flag 2 it goes into avatarView. Whichever call is last schedules the
     * capture, so the saved poster holds every image. A failed load ends the chain with a toast
     * and nothing is shared.
     */
    private void loadShareImage(final Context context, String imgUrl, final int flag) {
        Glide.with(context).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>() {
            @Override
            @SuppressLint("NewApi")
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                if (flag == 1) {
                    // Null and empty qrUrl both skip the avatar step and go straight to the
                    // delayed capture.
                    if (qrUrl != null && !"".equals(qrUrl)) {
                        loadShareImage(context, qrUrl, 2);
                    } else {
                        // The 300 ms delay lets the drawable, which is set at the end of this
                        // callback, be drawn before the drawing cache is read.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                captureAndSavePoster();
                                // A failed save leaves savedImagePath null, so the poster closes
                                // without sharing.
                                if (savedImagePath == null) {
                                    posterDialog.dismiss();
                                    return;
                                }
                                // Channel 1 sends the file to QQ, 2 to shareImagePath with mode 0
                                // and 3 with mode 1; any other value shares nothing and only
                                // closes the poster.
                                if (shareChannel == 1) {
                                    ShareManager.getInstance().shareImageToQq(context, savedImagePath);
                                    posterDialog.dismiss();
                                } else if (shareChannel == 2) {
                                    ShareManager.getInstance().shareImagePath((Activity) context, savedImagePath, 0);
                                    posterDialog.dismiss();
                                } else if (shareChannel == 3) {
                                    ShareManager.getInstance().shareImagePath((Activity) context, savedImagePath, 1);
                                }
                                posterDialog.dismiss();
                            }
                        }, 300);
                    }
                } else if (flag == 2) {
                    // The avatar is the last image in the chain, so this branch always goes on to
                    // capture.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            captureAndSavePoster();
                            if (savedImagePath == null) {
                                posterDialog.dismiss();
                                return;
                            }
                            if (shareChannel == 1) {
                                ShareManager.getInstance().shareImageToQq(context, savedImagePath);
                                posterDialog.dismiss();
                            } else if (shareChannel == 2) {
                                ShareManager.getInstance().shareImagePath((Activity) context, savedImagePath, 0);
                                posterDialog.dismiss();
                            } else if (shareChannel == 3) {
                                ShareManager.getInstance().shareImagePath((Activity) context, savedImagePath, 1);
                            }
                            posterDialog.dismiss();
                        }
                    }, 300);
                }
                // The drawable is set synchronously here, before any capture posted above can run.
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                if (flag == 1) {
                    qrImageView.setImageDrawable(drawable);
                } else if (flag == 2) {
                    avatarView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(context, "图片加载失败，请重试。", Toast.LENGTH_SHORT).show();
                super.onLoadFailed(e, errorDrawable);
            }
        });
    }

    /**
     * Reads the rendered poster from the drawing cache, so the poster must already be laid out and
     * drawn. The file name is fixed, so each capture overwrites the previous file. After an
     * IOException the path is cleared, so nothing is shared.
     */
    private void captureAndSavePoster() {
        // Enabling the cache lets getDrawingCache render the poster's current state into a bitmap.
        posterView.setDrawingCacheEnabled(true);
        Bitmap bitmap = posterView.getDrawingCache();
        savedImagePath = Environment.getExternalStorageDirectory() + "/YJY/MyGoods/QRImage/" + "111" + ".jpg";
        try {
            saveBitmap(bitmap, savedImagePath);
        } catch (IOException e) {
            e.printStackTrace();
            savedImagePath = null;
            Toast.makeText(context, "海报保存失败，请重试。", Toast.LENGTH_SHORT).show();
        }
        // Turning the cache off drops the cached bitmap, so the save has to come first.
        posterView.setDrawingCacheEnabled(false);
    }

    /**
     * Creates any missing parent folders, then writes the bitmap as PNG, where quality 100 has no
     * effect because PNG is lossless. The finally block closes the stream even when compress or
     * flush throws, and any IOException passes to the caller.
     */
    public static void saveBitmap(Bitmap bitmap, final String filePath) throws IOException {
        FileOutputStream out = null;
        try {
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
