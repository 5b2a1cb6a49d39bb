/*
 * Confirms a successful publish with a fixed title and no back arrow. Both the OK button and the
 * back key set result -1, which is Activity.RESULT_OK, and finish, so the caller always sees
 * success.
 */
package com.belvalor.ddmp.view.activity.plantTrees.replacementMarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.BaseActivity;

import unnamed.AutoLayoutHelper;

public class PostSuccessActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.head_text_title)
    TextView head_text_title;

    @BindView(R.id.head_img_left)
    ImageView head_img_left;

    public static Intent newIntent(Context context){
        return new Intent(context,PostSuccessActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493020);
        AutoLayoutHelper.getInstance().adapt(getWindow().getDecorView());
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        head_text_title.setText("发布成功");
        // Hiding the back arrow leaves only OK and the system back key to leave this screen.
        head_img_left.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // The back key still reaches super after finishing, and the result is already set.
            setResult(-1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.btnOk})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnOk:
                setResult(-1);
                finish();
                break;
        }
    }
}
