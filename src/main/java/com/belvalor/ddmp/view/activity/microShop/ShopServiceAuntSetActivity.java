/*
 * Lets the user edit either a personal introduction (type 1, up to 20 characters) or a shop
 * announcement (type 2, up to 120 characters) and hands the text back to the caller. initViews
 * reads the type and any existing text from the intent, sets the limit, and attaches a watcher
 * that keeps a remaining-characters counter in step with the input. Saving refuses over-long text
 * and otherwise returns it as an activity result under a key chosen by the type.
 */
package com.belvalor.ddmp.view.activity.microShop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.BaseActivity;

import unnamed.AppUtils;

/**
* 类说明：店铺公告/个人介绍设置
*/
public class ShopServiceAuntSetActivity extends BaseActivity implements View.OnClickListener
{
    private Context context;
    private TextView titleView;
    /**
     * Character limit chosen in initViews from the type; it stays 0 for any type other than 1 or
     * 2.
     */
    private int maxLength;
    private EditText inputView;
    private TextView counterView;
    /**
     * Latest text reported by onTextChanged; the TextWatcher contract calls that before
     * afterTextChanged reads it.
     */
    private CharSequence currentText;
    /**
     * Read from the "type" extra, defaulting to 0; 1 selects the introduction title, hint and
     * 20-character limit, and 2 selects the announcement ones with a 120-character limit.
     */
    private int type;
    private String notice;


    @Override
    protected void onResume()
    {
        super.onResume();
    }


    @Override
    protected void onPause()
    {
        super.onPause();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_service_aunt_set);
        context = this;
        initViews();
    }


    /**
     * 视图初始化
     */
    private void initViews()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            notice = bundle.getString("notice", "");
        }
        findViewById(R.id.img_leftArrow).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_title);
        inputView = (EditText) findViewById(R.id.et_expound);
        // Existing text is prefilled only when it is non-empty.
        if (!"".equals(notice)) {
            inputView.setText(notice);
        }
        if (type == 1) {
            titleView.setText(getResources().getString(R.string.shop_service_expound));
            inputView.setHint(getResources().getString(R.string.input_introduce));
            maxLength = 20;
        } else if (type == 2) {
            titleView.setText("店铺公告");
            inputView.setHint(getResources().getString(R.string.enter_the_shop_announcement));
            maxLength = 120;
        }
        TextView saveButtonView = (TextView) findViewById(R.id.id_text_save);
        //保存按钮
        saveButtonView.setOnClickListener(this);
        counterView = (TextView) findViewById(R.id.txt_red);
        // The initial counter is the limit minus the prefilled length, so a 30-character
        // announcement starts at 120 - 30 = 90.
        counterView.setText("" + (maxLength - inputView.getText().length()));
        CharSequence text = inputView.getText();
        // Moves the cursor after the prefilled text so typing continues from its end.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        inputView.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                currentText = s;
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }


            @Override
            public void afterTextChanged(Editable s)
            {
                selectionStart = inputView.getSelectionStart();
                selectionEnd = inputView.getSelectionEnd();
                Log.e("length", "" + currentText.length());
                // Within the limit the counter shows the characters left in one colour. Over it,
                // the counter switches to the other colour and shows the excess with a minus sign,
                // so 25 characters against a limit of 20 gives -5.
                if (currentText.length() <= maxLength) {
                    counterView.setTextColor(getResources().getColor(R.color.dm_dddddd));
                    counterView.setText("" + (maxLength - currentText.length()));
                } else {
                    counterView.setTextColor(getResources().getColor(R.color.dm_dc5e5d));
                    counterView.setText("-" + (currentText.length() - maxLength));
                }
            }
        });
        AppUtils.setTranslucentStatusBar(ShopServiceAuntSetActivity.this, findViewById(R.id.layTitleBar), R.color.dm_title_background);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.img_leftArrow:
                finish();
                break;

            case R.id.id_text_save:
                // The soft keyboard is hidden before the length is checked.
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                // Over-long text is rejected and the screen stays open; text exactly at the limit
                // is accepted.
                if (inputView.getText().length() > maxLength) {
                    Toast.makeText(context, getResources().getString(R.string.text_over_length), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Type 1 returns the text under "setdesc" and type 2 under "setnotice"; any other
                // type returns an empty bundle, still with RESULT_OK.
                if (type == 1) {
                    bundle.putString("setdesc", inputView.getText().toString());
                } else if (type == 2) {
                    bundle.putString("setnotice", inputView.getText().toString());
                }
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
