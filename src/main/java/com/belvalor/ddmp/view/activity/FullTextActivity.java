/*
 * Shows the whole text of one post on its own screen: the "content" string from the starting
 * intent goes through the emoji helper into the content view, under a titled header whose back
 * image finishes the activity.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;

import unnamed.EmojiManager2;
import unnamed.ThemeManager;

/**
 * 全文页面：显示一条动态的全部文字（ActivityIntents.createFullTextIntent 传入的 "content"）
 */
public class FullTextActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_text);
        // Applied after setContentView so the decor view already contains the layout being themed.
        ThemeManager.getInstance().applyTo(getWindow().getDecorView());
        ImageView backButton = (ImageView) findViewById(R.id.backImg);
        backButton.setImageResource(R.mipmap.common_ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.titleText)).setText(R.string.full_text_title);
        // Reads the extra directly; if the starter set no "content", getStringExtra yields null.
        EmojiManager2.setTextWithEmoji((TextView) findViewById(R.id.content_text_view), getIntent().getStringExtra("content"));
    }
}
