/*
 * Lets the user pick images from the device's media store and hands their paths back to the
 * caller. onCreate reads every external image path, newest modification first, into paths and
 * shows them in a multiple-choice list. The confirm button runs returnSelected, which gathers the
 * checked paths in list order. An empty or oversized selection gets a toast and keeps the screen
 * open; otherwise the paths are returned with RESULT_OK and the activity finishes.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvalor.ddmp.R;

import java.util.ArrayList;

/**
 * Picks up to "number" images of the phone's gallery (newest first) and returns their paths as
 * the string list extra "data" with RESULT_OK.
 */
public class GetImageFromMobile extends BaseActivity {
    private ArrayList<String> paths = new ArrayList<>();
    private ListView imageList;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_image_from_mobile);
        // Defaults to one image when the caller passes no limit.
        maxCount = getIntent().getIntExtra("number", 1);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // The query can return null, in which case paths stays empty and the list shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column in the projection.
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        imageList = (ListView) findViewById(R.id.image_list);
        imageList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        imageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        findViewById(R.id.image_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelected();
            }
        });
    }

    private void returnSelected() {
        ArrayList<String> selected = new ArrayList<>();
        // Keyed by list position, which matches the index into paths; positions never touched read
        // as false.
        SparseBooleanArray checked = imageList.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                selected.add(paths.get(i));
            }
        }
        if (selected.isEmpty()) {
            showToast(getString(R.string.please_select_image));
            return;
        }
        // With maxCount 3 and four rows checked, this toasts and returns, so the user can uncheck
        // one and confirm again.
        if (selected.size() > maxCount) {
            showToast("最多选择" + maxCount + "张图片");
            return;
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", selected);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
