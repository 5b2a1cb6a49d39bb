/*
 * Static page that sets a title and a left header image. createIntent builds the Intent that opens
 * it, and ButterKnife binds the two header views and wires the back click through
 * VipInterestsActivity_ViewBinding.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.AutoLayoutHelper;

public class VipInterestsActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, VipInterestsActivity.class);
        return intent;
    }

    private Context context;

    @BindView(2131297282)
    ImageView head_img_left;
    @BindView(2131297292)
    TextView head_text_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493650);
        this.context = this;
        // Binding must come before initViews, which uses the two fields this call fills in.
        ButterKnife.bind(this);
        AutoLayoutHelper.getInstance().adjust(getWindow().getDecorView());
        initViews();
    }


    private void initViews() {
        head_text_title.setText("VIP权益");
        head_img_left.setImageResource(2131558510);
    }

    /**
     * The annotation carries no id; the generated binding attaches this method to the click on the
     * left header image.
     */
    @OnClick
    public void backClick() {
        finish();
    }
}
