/*
 * Shows a screen whose only control is a close button, and the close click finishes activities by
 * name through ActivityStack. Which activities it finishes depends on the "from" string extra read
 * in onCreate. Three values are recognised: "authen_paper", "authen_zaizhi" and
 * "authen_mefragment". With any other value, or with no extras at all, the close click does
 * nothing.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvalor.ddmp.R;

import unnamed.ActivityStack;

public class AuthenToAuditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Origin tag from the caller. It stays null when the intent carries no extras, and then no
     * branch in onClick matches.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_to_audit);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            from = bundle.getString("from", "");
        }
        initViews();
    }
    @Override
    protected void onStart() {
        super.onStart();
        hideLoading2();
    }
    private void initViews() {
        ((ImageView)findViewById(R.id.authentication_to_audit_close)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.authentication_to_audit_close:
                // Each origin finishes this screen first and then the screens listed after it.
                // "authen_mefragment" finishes only this screen.
                if ("authen_paper".equals(from)){
                    ActivityStack.finishActivity("AuthenToAuditActivity");
                    ActivityStack.finishActivity("PaperCardAuthenticationActivity");
                    ActivityStack.finishActivity("AuthenticationActivity");
                }else if ("authen_zaizhi".equals(from)){
                    ActivityStack.finishActivity("AuthenToAuditActivity");
                    ActivityStack.finishActivity("ZaiZhiAuthenticationActivity");
                    ActivityStack.finishActivity("AuthenticationActivity");
                }else if ("authen_mefragment".equals(from)){
                    ActivityStack.finishActivity("AuthenToAuditActivity");
                }
                break;
            default:
                break;
        }
    }
}
