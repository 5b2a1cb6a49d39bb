/*
 * Shows a menu list in a popup placed from the top of the screen, with a LineDrawable background
 * whose triangle position comes from the caller's arrow x. show stores the context and listener,
 * builds the Dialog and binds an adapter to the shared items list, but does not display it;
 * showDialog does that. loadItems fills that list for a role and must run after show, because it
 * needs both the context and the adapter. hideDialog closes the popup.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvalor.ddmp.bean.CommonBean;
import com.belvalor.ddmp.widget.LineDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表弹出对话框
 */

public class ListPopup {
    /**
     * 列表
     */
    private ListView listView;
    /**
     * 适配器
     */
    private ActionMenuAdapter adapter;
    /**
     * 对话框
     */
    private Dialog dialog;
    /**
     * 菜单项
     */
    private List<CommonBean> items=new ArrayList<>();
    /**
     * 菜单项监听
     */
    private ActionMenuAdapter.OnMenuActionListener itemClickListener;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 对话框边距相关属性
     */
    private int rightMargin;
    private int leftMargin;

    /**
     * 显示弹出框
     * @param context 上下文
     * @param listener 菜单项监听器
     * @param arrowCenterX 箭头x坐标
     * @param offset 偏移量
     */
    public void show(Context context, ActionMenuAdapter.OnMenuActionListener listener, int arrowCenterX, int offset){
        this.context = context;
        this.itemClickListener = listener;
        initMetrics();
        dialog = new Dialog(context, R.style.PopupDialog);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_list_popup, null);
        bindList(contentView, arrowCenterX);
        Window window = dialog.getWindow();
        window.setContentView(contentView);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams attrs = window.getAttributes();
        // With TOP gravity, y is the distance from the top in pixels: an offset of 100 places the
        // popup at 120.
        attrs.y = offset + 20;
        window.setAttributes(attrs);
    }
    private void initMetrics(){
        // 20dp converted to pixels, so at a density of 3.0 this is 60. The left margin is always
        // 0.
        rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        leftMargin = 0;
    }
    private void bindList(View contentView, int arrowCenterX){
        listView = contentView.findViewById(R.id.action_listView);
        // The adapter receives the same items list that loadItems later edits, so changes appear
        // after notifyDataSetChanged.
        adapter = new ActionMenuAdapter(items);
        adapter.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        //设置布局
        RelativeLayout actionLayout = contentView.findViewById(R.id.layout_action);
        // Integer division runs before the multiply: a 1080px screen gives 720, and a 1000px
        // screen gives 333*2 = 666.
        int maxWidth = DisplayUtils.getScreenWidth(context)/3*2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)actionLayout.getLayoutParams();
        layoutParams.width = maxWidth;
        layoutParams.rightMargin = rightMargin;
        layoutParams.leftMargin = leftMargin;
        actionLayout.setLayoutParams(layoutParams);
        //箭头
        int arrowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        // Triangle center x is maxWidth - arrowCenterX + arrowWidth/2: with maxWidth 720,
        // arrowCenterX 100 and a 45px arrow (15dp at density 3.0), it is 720 - 100 + 22 = 642.
        LineDrawable drawable = new LineDrawable.Builder(context)
                .setTriCenterX(maxWidth - arrowCenterX + arrowWidth/2)
                .setBgColor(new int[]{Color.WHITE})
                .setShapeRadius(15)
                .setShadowRadius(15)
                .setShadowColor(Color.parseColor("#44000000"))
                .build();
        // The background is drawn on a software layer rather than with hardware acceleration.
        actionLayout.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        ViewCompat.setBackground(actionLayout, drawable);
    }

    /**
     * 加载菜单项
     * @param roleId 类型
     */
    public void loadItems(int roleId){
        // Clearing first keeps repeated calls from piling up duplicate entries.
        items.clear();
        // roleId 99 yields two entries and 100 yields three. Any other roleId leaves the list
        // empty.
        switch (roleId){
            case 99:
                items.addAll(Arrays.asList(
                        new CommonBean(context.getString(R.string.action_menu_1), R.drawable.ic_action_menu_1),
                        new CommonBean(context.getString(R.string.action_menu_2), R.drawable.ic_action_menu_5)));
                adapter.notifyDataSetChanged();
                break;
            case 100:
                items.addAll(Arrays.asList(
                        new CommonBean(context.getString(R.string.action_menu_1), R.drawable.ic_action_menu_1),
                        new CommonBean(context.getString(R.string.action_menu_3), R.drawable.ic_action_menu_2),
                        new CommonBean(context.getString(R.string.action_menu_4), R.drawable.ic_action_menu_3)));
                adapter.notifyDataSetChanged();
                break;
            // Still notifies, so an unknown role shows the emptied list rather than stale entries.
            default:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 显示对话框
     */
    public void showDialog(){
        // Does nothing before show, since dialog is null until then.
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }
    public void hideDialog(){
        if(dialog !=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
