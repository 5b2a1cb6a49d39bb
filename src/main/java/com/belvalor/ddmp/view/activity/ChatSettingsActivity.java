/*
 * Chat settings screen: ChatSettingPresenter loads the auto-reply configuration, and the user
 * edits one reply text counted against 100 characters, toggles auto-reply and manages a list of
 * reply entries edited in AddAutoChatActivity. Entries go to that activity as a parcelable list
 * under request code 6, and the list it returns replaces replyList in place. Saving turns
 * replyList into a JSON array of strings and sends it with the switch state and the reply text;
 * when the presenter reports success, the list is handed back to the caller and the screen closes.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AutoReplyData;
import com.belvalor.ddmp.bean.AutoReplyListBean;
import com.belvalor.ddmp.bean.AutoReplyRepListBean;
import com.belvalor.ddmp.bean.ResultBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoLayoutHelper;
import unnamed.AutoReplyAdapter;
import unnamed.ChatSettingPresenter;
import unnamed.ChatSettingView;
import unnamed.ToastUtils2;

/**
 * 聊天设置页面
 */
public class ChatSettingsActivity extends BaseActivity implements ChatSettingView, View.OnClickListener {

    /**
     * Created in onCreate with this view and detached in onDestroy.
     */
    private ChatSettingPresenter settingsPresenter;

    private EditText contentEdit;
    private TextView countView;
    private Switch autoReplySwitch;

    /**
     * The adapter holds this same list, so updates clear and refill it instead of reassigning.
     */
    private ArrayList<AutoReplyRepListBean> replyList = new ArrayList<>();

    /**
     * Armed when the length is exactly 99, so reaching 100 from 99 toasts once; jumping from 98
     * straight to 100, e.g. by pasting, gives no toast unless it was already armed.
     */
    private boolean limitWarned;

    private AutoReplyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解决键盘弹出后挡住输入框
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_chat_settings);
        AutoLayoutHelper.getInstance().apply((ViewGroup) getWindow().getDecorView());
        //主持器初始化
        settingsPresenter = new ChatSettingPresenter(this);
        settingsPresenter.loadAutoReplyList();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingsPresenter.detachView();
    }

    private void initViews() {
        ImageView backView = (ImageView) findViewById(R.id.back_view);
        TextView titleView = (TextView) findViewById(R.id.title_view);
        backView.setOnClickListener(this);
        titleView.setText("聊天设置");
        contentEdit = (EditText) findViewById(R.id.content_edit);
        countView = (TextView) findViewById(R.id.tv_number);
        autoReplySwitch = (Switch) findViewById(R.id.switch_autoReply);
        LinearLayout addItemLayout = (LinearLayout) findViewById(R.id.add_item_layout);
        TextView saveSettings = (TextView) findViewById(R.id.save_settings);
        addItemLayout.setOnClickListener(this);
        saveSettings.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new AutoReplyAdapter(getContext(), replyList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), AddAutoChatActivity.class);
                Bundle bundle = new Bundle();
                // The whole list goes with the tapped position so the editor can change that entry
                // and return the full list.
                bundle.putParcelableArrayList("url", replyList);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                // Request code 6 is the one onActivityResult handles; the add button uses it too.
                startActivityForResult(intent,6);
            }
        });
        addTextWatcher();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 6:
                // Only RESULT_OK replaces the entries; a cancelled edit keeps the current list.
                if(resultCode==Activity.RESULT_OK){
                    Bundle bundle=data.getExtras();
                    ArrayList<AutoReplyRepListBean> list=bundle.getParcelableArrayList("list");
                    replyList.clear();
                    replyList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    private void addTextWatcher() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length counts UTF-16 chars, e.g. "hello" gives 5 and the counter shows 5/100.
                int len = s.length();
                countView.setText(len + "/100");
                if (len == 99) {
                    limitWarned = true;
                }
                if (len == 100 && limitWarned) {
                    ToastUtils2.showToast("最多100个字符");
                    limitWarned = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.save_settings:
                boolean checked = autoReplySwitch.isChecked();
                String autoReplyContent = contentEdit.getText().toString();
                // Builds a JSON array of entry texts; entries hi and a"b give ["hi","a\"b"], and
                // no entries give [].
                StringBuilder stringBuilder=new StringBuilder();
                stringBuilder.append("[");
                int num = replyList.size();
                for(int i =0;i<num;i++){
                    if(i>0){
                        stringBuilder.append(",");
                    }
                    String auto_reply_content=replyList.get(i).getContent();
                    // quote() adds the surrounding quotes and escapes the content
                    stringBuilder.append(JSONObject.quote(auto_reply_content));
                }
                stringBuilder.append("]");
                String auto_reply=stringBuilder.toString();
                Log.e("json",auto_reply);
                // Only the single reply text must be non-empty; the entry list may be empty.
                if(autoReplyContent.length()==0){
                    ToastUtils2.showToast("自动回复内容不能为空");
                }else {
                    // The switch is sent as the string true or false, the same form
                    // onSettingsLoaded reads back.
                    String autoReply=checked?"true":"false";
                    settingsPresenter.setTalkConf(auto_reply,autoReply,autoReplyContent);
                }
                break;
            case R.id.add_item_layout:
                Intent intent = new Intent(getContext(), AddAutoChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("url", replyList);
                // Position -1 tells the editor to add a new entry rather than edit one.
                bundle.putInt("position", -1);
                intent.putExtras(bundle);
                startActivityForResult(intent,6);
                break;
        }
    }

    @Override
    public void onSettingsLoaded(AutoReplyData autoReplyData) {
        AutoReplyListBean autoReplyListBean = autoReplyData.getList();
        contentEdit.setText(autoReplyListBean.getReply());
        String s = contentEdit.getText().toString();
        countView.setText(s.length() + "/100");
        // Only the exact string true turns the switch on; any other value leaves it off.
        if (autoReplyListBean.getAuto_reply().equals("true")) {
            autoReplySwitch.setChecked(true);
        } else {
            autoReplySwitch.setChecked(false);
        }
        List<AutoReplyRepListBean> rep_list = autoReplyData.getRep_list();
        // Server entries replace whatever the list held.
        replyList.clear();
        replyList.addAll(rep_list);
        adapter.notifyDataSetChanged();
    }

    /**
     * @param autoReplyData 设置页面网络请求返回的数据
     */
    @Override
    public void onSettingsSaved(ResultBean autoReplyData) {
        ToastUtils2.showToast("保存成功");
        //保存成功
        saveAndReturn();


    }


    /**
     * Hands the entry list back under the key extra with RESULT_OK before closing.
     */
    private void saveAndReturn() {
        Intent i = new Intent();
        i.putParcelableArrayListExtra("extra", replyList);
        setResult(RESULT_OK, i);
        finish();
    }

}
