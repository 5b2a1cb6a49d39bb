/*
 * Payment confirmation prompt built on TextTipDialog. It fills the inherited title, content and
 * button views, then adds an orange hint below the message. Two buttons are shown, and the right
 * one is labelled 确认. hintView is protected, so subclasses can reach it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class PaymentConfirmDialog extends TextTipDialog {
    protected TextView hintView;
    public PaymentConfirmDialog(@NonNull Context context) {
        super(context);
        titleView.setText("提示");
        setTitleGravity(Gravity.CENTER_HORIZONTAL);

        contentView.setText("确认付款");
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);

        hintView = new TextView(context);
        hintView.setText("");
        // The string starts with two spaces. The ImageSpan covers only the first character, which
        // turns it into the icon and leaves one space before the text.
        SpannableString spannableString = new SpannableString("  确认付款前请确保已跟卖方沟通一致，为避免交易纠纷，请在交易完成前保留您的付款交易凭证。");
        Drawable vDrawable = getContext().getResources().getDrawable(R.drawable.shop_icon_keai);
        // The icon is drawn at 35 by 35 pixels and is not scaled to the 11sp text.
        vDrawable.setBounds(0,0,35,35);
        ImageSpan imageSpan = new ImageSpan(vDrawable);
        spannableString.setSpan(imageSpan, 0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        hintView.setText(spannableString);
        hintView.setTextColor(Color.parseColor("#ff8c68"));
        hintView.setGravity(Gravity.CENTER_HORIZONTAL);
        hintView.setPadding(0,62,0,0);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        addContent(hintView);

        setButtonMode(2);
        showDivider();
        // This padding, like the 62 used for the hint, is in raw pixels, so the spacing changes
        // with screen density.
        secondButtonLayout.setPadding(60,15,60,0);

        rightButton.setText("确认");
        rightButton.setTextColor(Color.parseColor("#ffffff"));
        rightButton.setBackgroundResource(2131230902);
        leftButton.setTextColor(Color.parseColor("#333333"));
        leftButton.setBackgroundResource(R.drawable.disable_button_bg);
    }

}
