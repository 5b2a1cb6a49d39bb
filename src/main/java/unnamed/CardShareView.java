/*
 * Inflates the card-sharing layout off-screen, fills it from a CardDetailsBean and renders it to a
 * bitmap that can be centred on a white canvas. bind picks one of two layouts by status and sets
 * texts and visibilities. For status 1 it also starts fetching the avatar on a worker thread, and
 * the handler cuts that image into a circle for the ring avatar view. captureCard draws the tree,
 * and composeOnWhite pads the result to a requested size. A generation counter keeps avatar
 * results from an earlier bind out of the current tree.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.widget.TheRingImageView;
import com.tencent.liteav.demo.play.R;

public class CardShareView {

    private static CardShareView instance;

    private Context context;

    private LinearLayout contentLayout;
    private FrameLayout picFrame;
    private FrameLayout ringFrame;
    private LinearLayout lookLayout;
    private LinearLayout zanLayout;
    private LinearLayout collectLayout;
    private TheRingImageView avatarView;
    private TextView nameView;
    private TextView positionView;
    private TextView companyView;
    private TextView industryView;
    private ImageView lookIcon;
    private ImageView zanIcon;
    private ImageView collectIcon;
    private TextView lookText;
    private TextView zanText;
    private TextView collectText;

    private DDUserInfo userInfo;

    private int offset = 0;

    /**
     * Raised once per bind, before any avatar fetch starts. Each fetch carries the value current
     * when it began, so a fetch from generation 3 that finishes after the fifth bind is dropped.
     */
    private int bindGeneration = 0;

    private View rootView;

    /**
     * Only status 1 starts a fetch, so a message can match the current generation only when the
     * current bind had status 1. The avatarView it writes to therefore belongs to the current
     * tree.
     */
    private Handler.Callback imageCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 != bindGeneration) {
                return false;
            }
            Bitmap sourceBitmap = (Bitmap) msg.obj;

            Bitmap newBitmap = toCircle(sourceBitmap);

            avatarView.setImageBitmap(newBitmap);

            return false;
        }
    };

    /**
     * Uses the Looper of the thread that created the instance, so the avatar is set on that
     * thread.
     */
    private Handler handler = new Handler(imageCallback);

    private CardShareView() {
    }

    public static CardShareView getInstance() {
        if (instance == null) {
            synchronized (CardShareView.class) {
                if (instance == null) {
                    instance = new CardShareView();
                }
            }
        }
        return instance;
    }

    /**
     * status 1 shows the ring frame, uses the views ending in _1 and downloads a circular avatar.
     * Any other value shows the picture frame, uses the _0 views and loads no avatar.
     */
    public void bind(CardDetailsBean detailsBean, Context context, int status) {
        this.context = context;
        bindGeneration++;
        userInfo = AppPrefs.getInstance(this.context).getLoginBean().getDangdang();

        rootView = LayoutInflater.from(context).inflate(R.layout.view_card_sharing, null);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.cl_root);
        picFrame = (FrameLayout) rootView.findViewById(R.id.fl_root);
        ringFrame = (FrameLayout) rootView.findViewById(R.id.frl);

        if (status == 1) {
            picFrame.setVisibility(View.GONE);
            ringFrame.setVisibility(View.VISIBLE);
            // Looked up before the fetch starts, so a matching result always finds this tree's
            // view.
            avatarView = (TheRingImageView) rootView.findViewById(R.id.iv);

            loadBitmapAsync(detailsBean.getPic(), context);
            nameView = (TextView) rootView.findViewById(R.id.tv_name_1);
            positionView = (TextView) rootView.findViewById(R.id.tv_position_1);
            companyView = (TextView) rootView.findViewById(R.id.tv_company_1);
            industryView = (TextView) rootView.findViewById(R.id.tv_industry_1);
        } else {
            picFrame.setVisibility(View.VISIBLE);
            ringFrame.setVisibility(View.GONE);

            nameView = (TextView) rootView.findViewById(R.id.tv_name_0);
            positionView = (TextView) rootView.findViewById(R.id.tv_position_0);
            companyView = (TextView) rootView.findViewById(R.id.tv_company_0);
            industryView = (TextView) rootView.findViewById(R.id.tv_industry_0);
        }

        lookLayout = (LinearLayout) rootView.findViewById(R.id.ll_watch_shouye);
        lookIcon = (ImageView) rootView.findViewById(R.id.iv_watch_shouye);
        lookText = (TextView) rootView.findViewById(R.id.tv_watch_shouye);

        zanLayout = (LinearLayout) rootView.findViewById(R.id.ll_zan_shouye);
        zanIcon = (ImageView) rootView.findViewById(R.id.iv_zan_shouye);
        zanText = (TextView) rootView.findViewById(R.id.tv_zan_shouye);

        collectLayout = (LinearLayout) rootView.findViewById(R.id.ll_collect);
        collectIcon = (ImageView) rootView.findViewById(R.id.iv_collect);
        collectText = (TextView) rootView.findViewById(R.id.tv_collect);

        if (detailsBean.isShow_look()) {
            lookLayout.setVisibility(View.VISIBLE);
        } else {
            lookLayout.setVisibility(View.GONE);
        }

        if (detailsBean.isShow_zan()) {
            zanLayout.setVisibility(View.VISIBLE);
        } else {
            zanLayout.setVisibility(View.GONE);
        }

        // On the user's own card the collect block is hidden and its icon left unset. On any other
        // card the icon shows whether the card is already collected.
        if (detailsBean.getId().equals(userInfo.getCard_id())) {
            collectLayout.setVisibility(View.GONE);
        } else {
            collectLayout.setVisibility(View.VISIBLE);
            if (detailsBean.isIs_collection()) {
                collectIcon.setImageResource(R.mipmap.function_collect_selected);
            } else {
                collectIcon.setImageResource(R.mipmap.function_collect_default);
            }
        }

        lookText.setText("浏览 " + detailsBean.getLook_num());
        zanText.setText("点赞" + detailsBean.getZan_num());
        collectText.setText("收藏" + detailsBean.getCollection_num());

        nameView.setText(detailsBean.getName());
        positionView.setText(detailsBean.getPosition());
        companyView.setText(detailsBean.getCompany());
        industryView.setText(detailsBean.getIndustry());
    }

    /**
     * Measures at the exact screen width with an UNSPECIFIED height, so the layout takes the
     * height its content needs. Must come after bind; an avatar still downloading is not in the
     * capture.
     */
    public Bitmap captureCard() {
        contentLayout.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        contentLayout.layout(0, 0, contentLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight());
        contentLayout.setDrawingCacheEnabled(true);
        contentLayout.buildDrawingCache();

        return contentLayout.getDrawingCache();
    }

    /**
     * Fills a width × height ARGB_8888 bitmap with the white colour resource and draws the bitmap
     * centred on it using integer halves of the size difference. A 1000 × 1500 bitmap on 1080 ×
     * 1920 lands at (40, 210). A bitmap larger than the canvas gets negative offsets and is
     * cropped evenly on both sides.
     */
    public Bitmap composeOnWhite(Bitmap bitmap, int width, int height) {
        Bitmap background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(background);
        canvas.drawColor(context.getResources().getColor(R.color.white));

        Paint paint = new Paint();

        canvas.drawBitmap(background, 0, 0, paint);

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int x = (width - bw) / 2;
        int y = (height - bh) / 2;

        canvas.drawBitmap(bitmap, x, y, paint);

        canvas.save();
        canvas.restore();

        return background;
    }

    /**
     * bindGeneration is read on the calling thread before the worker starts, so the tag names the
     * bind that asked for the image. A null download posts nothing and leaves the avatar empty.
     */
    public void loadBitmapAsync(final String url, final Context context) {
        final int generation = bindGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtils2.loadBitmapFromUrl(context, url);
                if (bitmap != null) {
                    Message msg = new Message();
                    msg.obj = bitmap;
                    msg.arg1 = generation;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Returns a square whose side is the source's shorter side, holding a circle of the source
     * with transparency outside it. The shader paints source pixels at their own coordinates, so
     * the circle comes from the source's top-left square. A 300 × 200 image gives a 200 × 200
     * result centred at (100, 100), taken from source columns 0 to 199.
     */
    public Bitmap toCircle(Bitmap sourceBitmap) {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        int shortestSide = Math.min(width, height);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap newBitmap = Bitmap.createBitmap(shortestSide, shortestSide, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        BitmapShader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        int radius = shortestSide / 2;
        canvas.drawCircle(radius, radius, radius, paint);

        return newBitmap;
    }
}
