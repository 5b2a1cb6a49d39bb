/*
 * Loads an image with Picasso into a view at a fixed pixel size, centre-cropped, with one
 * placeholder for loading and errors.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.belvalor.ddmp.R;
import com.squareup.picasso.Picasso;

public class PicassoLoader {

    private static PicassoLoader instance;


    public static void loadImageResized(Context context, String fileName, ImageView view, int width, int height) {
        Picasso.with(context).load(fileName)
                .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).resize(width, height).centerCrop().into(view);
    }
}
