/*
 * Edits one entry of a quick-reply list, or appends a new one, and hands the whole list back to
 * the caller. The list arrives as the url extra and the entry index as position; the edited list
 * goes back under list with RESULT_OK. The counter beside the input shows the current length out
 * of 100, and a toast fires once when typing goes from 99 to 100 characters.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AutoReplyRepListBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ToastUtils2;

//编辑快捷回复
public class AddAutoChatActivity extends BaseActivity implements View.OnClickListener {
	private EditText contentInput;
	private TextView countText;
	/**
	 * Set when the length reaches 99 and cleared after the toast at 100, so the limit toast fires
	 * once per approach from 99.
	 */
	private boolean limitWarned;
	/**
	 * -1 means a new entry; readExtras sets 0 whenever any extras exist but position is missing.
	 */
	private int position=-1;
	private ArrayList<AutoReplyRepListBean> replyList = new ArrayList<AutoReplyRepListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_auto_chat);
		AutoLayoutHelper.getInstance().adapt((ViewGroup) getWindow().getDecorView());

		readExtras();
		initViews();
	}

	private void readExtras(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			position=bundle.getInt("position",0);
			ArrayList<AutoReplyRepListBean> urls = bundle.getParcelableArrayList("url");
			if (null != urls && urls.size() > 0) {
				replyList.addAll(urls);
			}
		}
	}

	private void initViews(){
		ImageView backImg = (ImageView)findViewById(R.id.activity_back_img);
		TextView title = (TextView)findViewById(R.id.activity_title_txt);
		backImg.setOnClickListener(this);
		title.setText("编辑快捷回复");

		contentInput = (EditText)findViewById(R.id.auto_chat_content_input);
		countText = (TextView) findViewById(R.id.nums_limit_inpu);
		// Editing mode: position must be a valid index into replyList, otherwise get throws.
		if (position!=-1){
			contentInput.setText(replyList.get(position).getContent());
			String currentNum = contentInput.getText().toString();
			countText.setText(currentNum.length() + "/100");
		}else{
			String currentNum = contentInput.getText().toString();
				countText.setText(currentNum.length() + "/100");
		}
		addContentWatcher();
		TextView cancelTxt = (TextView)findViewById(R.id.cancel_txt);
		//删除功能
		TextView deleteTxt=(TextView) findViewById(R.id.delete_request);
		
		cancelTxt.setOnClickListener(this);
		deleteTxt.setOnClickListener(this);
	}

	private void addContentWatcher() {
		contentInput.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				int currentNum = s.length();
				countText.setText(currentNum + "/100");
				// E.g. typing 98, 99, 100 shows the toast once; pasting from 50 straight to 100
				// skips 99 and shows nothing.
				if (currentNum == 99) {
					limitWarned = true;
				}
				if (currentNum == 100 && limitWarned) {
					ToastUtils2.showToast("最多100个字符");
					limitWarned = false;
				}
			}
		});
	}

	@Override
	public void onClick(View view){
		switch (view.getId()){
			case R.id.activity_back_img:
				finish();
				break;
			case R.id.cancel_txt:
				// The cancel_txt view acts as save: empty text is refused, otherwise the entry is
				// updated or appended and the full list is returned.
				String content = contentInput.getText().toString();
				if (content.length() == 0) {
					ToastUtils2.showToast("内容不能为空");
				} else {
					if (position!=-1){
						replyList.get(position).setContent(content);
					}else {
						replyList.add(new AutoReplyRepListBean(content));
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("list", replyList);
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				break;
			case R.id.delete_request:
				// Delete only changes the list for an existing entry; for a new entry the screen
				// closes without setting a result.
				if (position!=-1){
					replyList.remove(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("list", replyList);
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
				}
				finish();
				break;
		}
	}
}
