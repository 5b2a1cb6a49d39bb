/*
 * Bubble-shaped popup that lists three visibility choices in a RecyclerView and lets callers read
 * or set the chosen one. The constructor inflates layout_bubble, applies the theme, anchors the
 * window to the bottom-end corner and calls setupViews. setupViews attaches a ShowToWhoSeeAdapter
 * over the labels and sizes the bubble in dp converted by ThemeManager. The selection lives in the
 * adapter: the listener, setter and getters pass through to it, and getSelectedText maps its
 * position back to a label.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.ShowToWhoSeeAdapter;
import com.xujiaji.happybubble.BubbleLayout;

public class ShowToWhoSeeDialog extends Dialog {
    private BubbleLayout bubbleLayout;

    private RecyclerView recyclerView;
    private ShowToWhoSeeAdapter adapter;
    /**
     * Indexes 0, 1 and 2 are the positions the adapter and getSelectedIndex use, so reordering the
     * array changes which label a stored index means.
     */
    private final String[] visibilityOptions = {"仅自己可见", "仅通讯录好友可见", "所有人可见"};

    public ShowToWhoSeeDialog(@NonNull Context context) {
        super(context, 2131755217);
        bubbleLayout = (BubbleLayout) View.inflate(context, R.layout.layout_bubble, null);
        ThemeManager.getInstance().applyTheme(bubbleLayout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setContentView(bubbleLayout);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.BOTTOM | Gravity.END);
        //对话框出现的位置（默认在中间）
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // With BOTTOM gravity, y is measured upward from the bottom edge, so the bubble sits 150
        // dp above the bottom of the window area.
        attributes.y = (int) ThemeManager.getInstance().dpToPx(150.0F);
        getWindow().setAttributes(attributes);

        setupViews();
    }

    private void setupViews() {
        recyclerView = (RecyclerView) bubbleLayout.findViewById(R.id.show_to_who_see_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ShowToWhoSeeAdapter(visibilityOptions);
        recyclerView.setAdapter(adapter);
        bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
        bubbleLayout.setBubbleRadius((int) ThemeManager.getInstance().dpToPx(10.0F));    //背景半径
        bubbleLayout.setLookLength((int) ThemeManager.getInstance().dpToPx(20.0F));      //小尖角长度
        bubbleLayout.setLookWidth((int) ThemeManager.getInstance().dpToPx(25.0F));       //小尖角宽度
        bubbleLayout.setShadowRadius((int) ThemeManager.getInstance().dpToPx(6.0F));     //阴影裁边
        // Places the pointer 280 dp along the bubble's bottom edge, the side chosen by Look.BOTTOM
        // above.
        bubbleLayout.setLookPosition((int) ThemeManager.getInstance().dpToPx(280.0F));  //小尖角出现的位置
        bubbleLayout.setShadowX(0);  //阴影X轴位移
        bubbleLayout.setShadowY(0);  //阴影Y轴位移
    }

    public void setOnShowToWhoListener(ShowToWhoSeeAdapter.OnShowToWhoSeeListener listener) {
        adapter.setOnShowToWhoListener(listener);
    }

    public void setSelectedIndex(int index) {
        adapter.setSelectedPosition(index);
    }

    public int getSelectedIndex() {
        return adapter.getSelectedPosition();
    }

    /**
     * Valid only while the adapter's selected position is 0, 1 or 2; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getSelectedText() {
        return visibilityOptions[getSelectedIndex()];
    }
}
