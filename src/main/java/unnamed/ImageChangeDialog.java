/*
 * Presets a two-button BaseDialog titled for changing the image page, with a 13sp hint suggesting
 * a 640 by 330 pixel picture of the company or its products.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 更换图片对话框
 */
public class ImageChangeDialog extends BaseDialog{

    public ImageChangeDialog(@NonNull Context context) {
        super(context);
        setButtonMode(2);

        setTitleText("形象页更换");

        TextView contentTxt = new TextView(context);
        contentTxt.setText("图片建议640 X 330像素，可上传公司形象、产品等照片，请精心设计");
        contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addContent(contentTxt);

        // Only colors and backgrounds are set; both button labels stay as BaseDialog sets them.
        setLeftButtonBackground(R.drawable.dialog_button_white_bg);
        setLeftButtonTextColor(ContextCompat.getColor(context,R.color.lightblue));

        setRightButtonBackground(R.drawable.dialog_button_bg_2);
        setRightButtonTextColor(ContextCompat.getColor(context,android.R.color.white));
    }
}
