package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.belvalor.ddmp.bean.CardDetailsBean;

/**
 * The picture of a business card for sharing: CardBackgroundView draws the bound card off screen,
 * and cropBitmap cuts a thumbnail from it.
 */
public class CardViewHelper {

    private static CardViewHelper instance;

    public static synchronized CardViewHelper getInstance() {
        if (instance == null) {
            instance = new CardViewHelper();
        }
        return instance;
    }

    /** Every card type is drawn with the same detail card. */
    public void bind(CardDetailsBean bean, Context context, int cardType) {
        CardBackgroundView.getInstance().bind(bean, context);
    }

    public Bitmap getCardBitmap() {
        return CardBackgroundView.getInstance().captureCard();
    }

    /** The top-left width x height part of bitmap, no taller than the bitmap. */
    public Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createBitmap(bitmap, 0, 0, width, Math.min(height, bitmap.getHeight()));
    }
}
