/*
 * Extends BaseDialog with a centered title and a centered 13sp dark grey TextView as content.
 * Subclasses reach that text through the protected contentView field.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文本提示对话框
 */
public class TextTipDialog extends BaseDialog{
    protected TextView contentView;

    public TextTipDialog(@NonNull Context context) {
        super(context);

        setTitleText("提示");
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        contentView = new TextView(context);
        // The initial text is the app title string resource, shown until setContent or a subclass
        // replaces it.
        contentView.setText(R.string.app_title);
        contentView.setTextColor(ContextCompat.getColor(this.context, R.color.dark_grey));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        addContent(contentView);
    }
    /**
     * 设置提示文本
     * @param message
     */
    public void setContent(String message){
        contentView.setText(message);
    }

    public void setContentGravity(int gravity){
        contentView.setGravity(gravity);
    }

    /**
     * Only the title is hidden; its text stays set.
     */
    public void hideTitle(){
        titleView.setVisibility(View.GONE);
    }

    /**
     * 在提示文本上方显示图标
     */
    public void setIconRes(int resId){
        // Each call adds a new ImageView to contentContainer and removes none, so repeated calls
        // stack several icons.
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(resId);
        contentContainer.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }
}
