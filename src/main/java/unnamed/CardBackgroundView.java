/*
 * Inflates the card-detail layout off-screen, fills it from a CardDetailsBean and renders it to a
 * bitmap for the caller. bind must run first: it stores the context, inflates a fresh view tree,
 * starts two image fetches and sets texts and visibilities, and captureCard then measures and
 * draws that tree. The background image comes back through MyCardPresenter calling onBitmapReady.
 * The picture is fetched on a worker thread and handed to the handler, which rounds it and puts it
 * into bgImage. Because one shared instance serves every caller, each bind replaces the views and
 * context of the one before.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.GiveLikeBean;
import com.belvalor.ddmp.bean.PhotoBean;

/**
 * One shared instance builds the detail card off-screen and serves as the CardActionListener for
 * MyCardPresenter. Only onBitmapReady has behaviour: the other callbacks do nothing, and
 * getContext() and getActivity() return null.
 */
public class CardBackgroundView implements CardActionListener {

    private static CardBackgroundView instance;

    /**
     * Set by each bind; captureCard, toRoundedCorners and onBitmapReady all read it, so none of
     * them may run before the first bind.
     */
    private Context context;

    private LinearLayout contentLayout;
    private LinearLayout actionLayout;
    private LinearLayout zanLayout;
    private LinearLayout lookLayout;
    private ImageView bgImage;
    private ImageView avatarImage;
    private ImageView authIcon;
    private ImageView collectIcon;
    private TextView zanText;
    private TextView lookText;
    private TextView nameView;
    private TextView positionView;
    private TextView companyView;
    private TextView dividerText;

    private DDUserInfo userInfo;
    private MyCardPresenter imageLoader;

    private View rootView;

    /**
     * Runs for each fetched picture. A message whose arg1 is not the current loadSeq belongs to an
     * earlier loadBitmapAsync and is dropped, so a slow old download cannot overwrite a newer
     * picture.
     */
    private Handler.Callback imageCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 != loadSeq) {
                return false;
            }
            Bitmap sourceBitmap = (Bitmap) msg.obj;

            Bitmap newBitmap = toRoundedCorners(sourceBitmap);

            bgImage.setImageBitmap(newBitmap);

            return false;
        }
    };

    /**
     * Built without an explicit Looper, so it uses the Looper of the thread that created the
     * instance; the callback, and with it the ImageView update, runs on that thread.
     */
    private Handler handler = new Handler(imageCallback);

    /**
     * Raised by each loadBitmapAsync call before its thread starts; it starts at 0, so the first
     * request carries 1.
     */
    private int loadSeq;

    /**
     * Corner radius in pixels and twice that value, recomputed from 30 dp by every
     * toRoundedCorners call.
     */
    private int radius;
    private int diameter;
    private int padding = 0;

    private CardBackgroundView() {
    }

    public static CardBackgroundView getInstance() {
        if (instance == null) {
            synchronized (CardBackgroundView.class) {
                if (instance == null) {
                    instance = new CardBackgroundView();
                }
            }
        }
        return instance;
    }

    /**
     * Creates every view that captureCard, onBitmapReady and the handler write to, so it must come
     * before them. The logged-in user's info is read from AppPrefs to tell whether this card is
     * the user's own.
     */
    public void bind(CardDetailsBean detailsBean, Context context) {
        this.context = context;
        userInfo = AppPrefs.getInstance(this.context).getLoginBean().getDangdang();

        // A new presenter for each bind, with this instance as its listener so that its result
        // arrives through onBitmapReady.
        imageLoader = new MyCardPresenter(this);

        // Inflated with no parent and never attached to a window, so captureCard has to measure
        // and lay the tree out itself.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_card_detail, null);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_details_root);

        // contentLayout is looked up before this call because the presenter delivers its result
        // through onBitmapReady, which writes to contentLayout.
        imageLoader.loadBitmapInBackground(context, detailsBean.getBg_pic());

        // bgImage is assigned before loadBitmapAsync starts, because the handler writes to it when
        // the picture arrives.
        bgImage = (ImageView) rootView.findViewById(R.id.iv_bignews_bg);

        loadBitmapAsync(detailsBean.getPicture(), this.context);

        actionLayout = (LinearLayout) rootView.findViewById(R.id.ll_function);

        // The action row is hidden when the card's id equals the logged-in user's card id.
        if (detailsBean.getId().equals(userInfo.getCard_id())) {
            actionLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
        }

        collectIcon = (ImageView) rootView.findViewById(R.id.id_iv_collect);
        if (detailsBean.isIs_collection()) {
            collectIcon.setImageResource(R.mipmap.function_collect_selected_lib);
        } else {
            collectIcon.setImageResource(R.mipmap.function_collect_default_lib);
        }

        zanLayout = (LinearLayout) rootView.findViewById(R.id.ll_zan_w);
        zanText = (TextView) rootView.findViewById(R.id.tv_zan_w);
        zanText.setText(detailsBean.getZan_num());

        lookLayout = (LinearLayout) rootView.findViewById(R.id.ll_watch_w);
        lookText = (TextView) rootView.findViewById(R.id.tv_watch_w);
        dividerText = (TextView) rootView.findViewById(R.id.tv_divider_w);
        lookText.setText(detailsBean.getLook_num());

        avatarImage = (ImageView) rootView.findViewById(R.id.iv_headpic_w);
        authIcon = (ImageView) rootView.findViewById(R.id.iv_certified_w);
        imageLoader.loadCircleImage(this.context, detailsBean.getPic(), avatarImage);

        nameView = (TextView) rootView.findViewById(R.id.tv_name_w);
        positionView = (TextView) rootView.findViewById(R.id.tv_position_w);
        companyView = (TextView) rootView.findViewById(R.id.tv_company_w);

        if (detailsBean.isShow_zan()) {
            zanLayout.setVisibility(View.VISIBLE);
        } else {
            zanLayout.setVisibility(View.GONE);
        }
        if (detailsBean.isShow_look()) {
            lookLayout.setVisibility(View.VISIBLE);
        } else {
            lookLayout.setVisibility(View.GONE);
        }
        // The divider between the like and view counts appears only when both are shown. For
        // example, show_zan true with show_look false hides both the divider and the view count.
        if (detailsBean.isShow_zan() && detailsBean.isShow_look()) {
            dividerText.setVisibility(View.VISIBLE);
        } else {
            dividerText.setVisibility(View.GONE);
        }
        if (detailsBean.isIs_aut() || detailsBean.isIs_company()) {
            authIcon.setVisibility(View.VISIBLE);
        } else {
            authIcon.setVisibility(View.GONE);
        }

        nameView.setText(detailsBean.getName());
        positionView.setText(detailsBean.getPosition());
        companyView.setText(detailsBean.getCompany());
    }

    /**
     * Lays the content out at the exact screen width and an exact height of 1302 pixels, so a
     * 1080-pixel-wide screen gives a 1080 × 1302 bitmap whatever the content. The result is the
     * view's drawing cache, so it holds only the images that had arrived by the time of the call.
     */
    public Bitmap captureCard() {
        contentLayout.measure(
                View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1302, View.MeasureSpec.EXACTLY));
        contentLayout.layout(0, 0, contentLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight());
        contentLayout.setDrawingCacheEnabled(true);
        contentLayout.buildDrawingCache();

        return contentLayout.getDrawingCache();
    }

    /**
     * Fetches the image on a new thread and posts it, tagged with this call's sequence number. A
     * null result is not posted, so bgImage keeps what it showed. A second call before the first
     * finishes makes the first result stale.
     */
    public void loadBitmapAsync(final String url, final Context context) {
        final int seq = ++loadSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtils2.loadBitmapFromUrl(context, url);
                if (bitmap != null) {
                    Message msg = new Message();
                    msg.obj = bitmap;
                    msg.arg1 = seq;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Returns a copy in which only the top-left corner is rounded. The copy is cleared and the
     * source is painted back at the same coordinates through a shader, limited to three shapes.
     * With a radius of 90 px (30 dp at density 3), a 180 × 180 circle sits at the top-left. A
     * strip 90 wide runs from y = 90 to the bottom. A rectangle covers x = 90 to the right edge at
     * full height. Together they hide every part of the circle except its top-left arc.
     */
    private Bitmap toRoundedCorners(Bitmap bitmap) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        float right = bw - padding;
        float bottom = bh - padding;

        radius = (int) DisplayUtils.dpToPx(context, 30.0F);
        diameter = radius * 2;

        // The copy is mutable so the Canvas can draw into it. If copying fails, a blank bitmap of
        // the same size is used instead. Either way it is erased, so nothing outside the drawn
        // shapes survives.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        if (newBitmap == null) {
            newBitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        }
        newBitmap.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        canvas.drawRoundRect(new RectF(padding, padding, padding + diameter, padding + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(padding, padding + radius, padding + radius, bottom), paint);
        canvas.drawRect(new RectF(padding + radius, padding, right, bottom), paint);

        return newBitmap;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // The presenter's bitmap becomes the content layout's background, which BitmapDrawable
        // stretches to fill the layout's bounds.
        contentLayout.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void onOwnCardDetails(CardDetailsBean detailsBean) {

    }

    @Override
    public void showStatus(String title) {

    }

    @Override
    public void onGiveLike(GiveLikeBean giveLikeBean) {

    }

    @Override
    public void onTopPhotoSelected(PhotoBean photoBean) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showHint(String message) {

    }

    @Override
    public void onCardReset() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPhotosChanged() {

    }

    @Override
    public void onVideosChanged() {

    }

    @Override
    public void showEmptyView() {

    }

}
