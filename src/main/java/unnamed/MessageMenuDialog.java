/*
 * A popup action menu for a chat message, placed at given window coordinates. Calls must come in
 * order: show builds the dialog and binds listView, buildMenu fills the items from the message's
 * sender and send status, and showMenu displays the menu only when at least one item exists. Item
 * clicks are dispatched by their label text to a MessageActionListener. The menu does not hide
 * itself, so callers use hideMenu.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.bean.SendStatus;

import java.util.ArrayList;

public class MessageMenuDialog {

    private Context context;
    private Dialog dialog;
    private ListView listView;
    /**
     * Reused across buildMenu calls and cleared first each time, so items never accumulate.
     */
    private ArrayList<String> menuItems = new ArrayList<>();
    private StringListAdapter adapter;
    private MessageActionListener listener;

    public static MessageMenuDialog newInstance() {
        return new MessageMenuDialog();
    }

    public void show(Context context, MessageActionListener listener, int x, int y) {
        this.context = context;
        this.listener = listener;
        dialog = new Dialog(context, 2131755217);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(2131493160, null);
        bindViews(view);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
        // x and y are applied as window offsets relative to the top gravity set just above.
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
    }

    /**
     * Needs show to have run first, because listView is bound there.
     */
    public void buildMenu(MessageData messageData) {
        menuItems.clear();
        boolean self = messageData.isSelf();
        SendStatus sendStatus = messageData.getSendStatus();
        // For own messages, one sent within five minutes gets revoke and delete, an older one gets
        // delete only, and a failed one gets resend and delete. Any other status leaves the list
        // empty. Messages from others always get delete only.
        if (self) {
            switch (sendStatus) {
                case SUCCEED:
                    if (DateUtils.isWithinFiveMinutes(messageData.getTime())) {
                        menuItems.add("撤销");
                        menuItems.add("删除");
                    } else {
                        menuItems.add("删除");
                    }
                    break;
                case ERROR:
                    menuItems.add("重发");
                    menuItems.add("删除");
                    break;
                default:
                    break;
            }
        } else {
            menuItems.add("删除");
        }
        // A fresh adapter on each call, so the list shows only the items just built.
        adapter = new StringListAdapter(menuItems);
        adapter.setOnItemClickListener(new StringListAdapter.OnTextItemClickListener() {
            @Override
            public void onItemClick(String text) {
                // Dispatch matches the exact labels added above; a label changed in only one place
                // no longer reaches its listener method.
                switch (text) {
                    case "重发":
                        if (listener != null) {
                            listener.onResend();
                        }
                        break;
                    case "撤销":
                        if (listener != null) {
                            listener.onRevoke();
                        }
                        break;
                    case "删除":
                        if (listener != null) {
                            listener.onDelete();
                        }
                        break;
                }
            }
        });
        listView.setAdapter(adapter);
    }

    public void showMenu() {
        // An empty list, as for an own message in a status other than success or error, keeps the
        // menu hidden.
        if (dialog != null && !dialog.isShowing() && menuItems.size() != 0) {
            dialog.show();
        }
    }

    public void hideMenu() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
