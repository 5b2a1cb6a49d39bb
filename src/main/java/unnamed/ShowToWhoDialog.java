/*
 * Shows a small bubble near the bottom end of the screen listing three visibility options in a
 * RecyclerView. The ShowToWhoAdapter holds both the selected position and the listener, and this
 * dialog's setters and getters only forward to it. getSelectedText maps the adapter's position
 * back into options.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belvalor.ddmp.adapter.ShowToWhoAdapter;
import com.xujiaji.happybubble.BubbleLayout;

public class ShowToWhoDialog extends Dialog {

    private BubbleLayout bubbleLayout;
    private RecyclerView recyclerView;
    private ShowToWhoAdapter adapter;
    /**
     * Order matters: positions passed to setSelectedPosition and returned by getSelectedPosition
     * index this array, so valid values are 0, 1 and 2.
     */
    private final String[] options = { "仅自己可见", "仅通讯录好友可见", "所有人可见" };

    public ShowToWhoDialog(@NonNull Context context) {
        super(context, R.style.DialogTransparentStyle);
        // The inflated layout's root is the BubbleLayout itself, so it is used directly as the
        // window content.
        bubbleLayout = (BubbleLayout) View.inflate(context, R.layout.dialog_show_to_who, null);
        AutoLayoutHelper.getInstance().adaptViewGroup(bubbleLayout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setContentView(bubbleLayout);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With bottom gravity, params.y raises the window from the bottom edge by the scaled 150,
        // and END keeps it against the trailing side.
        window.setGravity(Gravity.BOTTOM | Gravity.END);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y = (int) AutoLayoutHelper.getInstance().scaleSize(150);
        getWindow().setAttributes(params);
        setupViews();
    }

    private void setupViews() {
        recyclerView = (RecyclerView) bubbleLayout.findViewById(R.id.show_to_who_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ShowToWhoAdapter(options);
        recyclerView.setAdapter(adapter);

        // The arrow points down toward whatever sits below the bubble. All bubble sizes go through
        // scaleSize so they track the same scaling as the layout, and the shadow offsets are
        // zeroed.
        bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
        bubbleLayout.setBubbleRadius((int) AutoLayoutHelper.getInstance().scaleSize(10));
        bubbleLayout.setLookLength((int) AutoLayoutHelper.getInstance().scaleSize(20));
        bubbleLayout.setLookWidth((int) AutoLayoutHelper.getInstance().scaleSize(25));
        bubbleLayout.setShadowRadius((int) AutoLayoutHelper.getInstance().scaleSize(6));
        bubbleLayout.setLookPosition((int) AutoLayoutHelper.getInstance().scaleSize(280));
        bubbleLayout.setShadowX(0);
        bubbleLayout.setShadowY(0);
    }

    public void setOnShowToWhoListener(ShowToWhoAdapter.OnShowToWhoListener listener) {
        adapter.setOnShowToWhoListener(listener);
    }

    public void setSelectedPosition(int which) {
        adapter.setSelectedPosition(which);
    }

    public int getSelectedPosition() {
        return adapter.getSelectedPosition();
    }

    public String getSelectedText() {
        // Relies on the adapter's selected position being 0, 1 or 2.
        return options[getSelectedPosition()];
    }
}
