/*
 * onCreate reads the options from the Intent, loads the media paths into items and attaches a grid
 * adapter that draws each item. toggle changes the selected list and redraws the grid and the
 * count label, and done returns the selection as the activity result. items and selected are
 * shared by the adapter, toggle and done. loadItems runs before the adapter is created, so the
 * grid and the empty check see the full list.
 */
package com.weltelio.basetool.library.function.selectImage;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.bumptech.glide.Glide;
import com.weltelio.basetool.library.function.BaseToolActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.ImagePicker;

/**
 * 选择图片/视频：按添加时间倒序列出设备媒体库(MediaStore)中的图片，type 为 1 时列出视频。
 * 点一项选中或取消，单选模式下新选的一项替换旧的；“完成”把选中的文件以 ItemEntity 列表返回，
 * 键为 "select_image"（视频为 "select_video"）。选项在 ImagePicker 的 EXTRA_* 键下传入。
 */
public class SelectImageActivity extends BaseToolActivity {

    /**
     * selected holds the same objects as items; ItemEntity does not override equals, so contains
     * and remove match by identity.
     */
    private final ArrayList<ItemEntity> items = new ArrayList<>();
    private final ArrayList<ItemEntity> selected = new ArrayList<>();
    private boolean video;
    private int maxCount;
    private TextView numberText;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_image_activity);
        Intent intent = getIntent();
        // Any type other than TYPE_VIDEO lists images.
        video = intent.getIntExtra(ImagePicker.EXTRA_TYPE, ImagePicker.TYPE_IMAGE) == ImagePicker.TYPE_VIDEO;
        maxCount = intent.getIntExtra(ImagePicker.EXTRA_MAX_COUNT, ImagePicker.DEFAULT_MAX_COUNT);
        // 0 或未给出时用默认数量；单选只留一项
        if (maxCount <= 0) {
            maxCount = ImagePicker.DEFAULT_MAX_COUNT;
        }
        // Single mode overrides any count: asking for 9 in single mode gives a limit of 1.
        if (intent.getIntExtra(ImagePicker.EXTRA_SELECT_MODE, 0) == ImagePicker.SINGLE_SELECT) {
            maxCount = 1;
        }
        String title = intent.getStringExtra(ImagePicker.EXTRA_TITLE);
        ((TextView) findViewById(R.id.head_text_title)).setText(title != null ? title : getString(video ? R.string.select_video : R.string.select_image));
        ((TextView) findViewById(R.id.left_tv)).setText(video ? R.string.all_video : R.string.all_image);
        findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        numberText = (TextView) findViewById(R.id.number_tv);
        numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        // The query runs on the main thread inside onCreate.
        loadItems();
        adapter = new ImageAdapter();
        GridView gridView = (GridView) findViewById(R.id.show_image_gv);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(items.get(position));
            }
        });
        // With no media the screen still opens, just with an empty grid.
        if (items.isEmpty()) {
            showToast(getString(R.string.no_image));
        }
        showNumber();
    }

    /**
     * 读取媒体库中的文件路径，最新的在前
     */
    private void loadItems() {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the DATA column is asked for, so it is index 0 below; DESC puts the newest first.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // query can return null; then the list stays empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            items.add(new ItemEntity(cursor.getString(0), video ? ImagePicker.TYPE_VIDEO : ImagePicker.TYPE_IMAGE));
        }
        cursor.close();
    }

    private void toggle(ItemEntity item) {
        // Unselecting is checked first, so a full selection can still shrink.
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (maxCount == 1) {
            selected.clear();
            selected.add(item);
        } else if (selected.size() < maxCount) {
            selected.add(item);
        } else {
            // At the limit nothing changes and the grid is not redrawn.
            showToast("最多只能选择" + maxCount + (video ? "个视频" : "张图片"));
            return;
        }
        // Redraws the grid so each cell's selection mark matches selected.
        adapter.notifyDataSetChanged();
        showNumber();
    }

    private void showNumber() {
        String finish = getString(R.string.finish);
        // The string resource is formatted with the count and the limit, for example 2 and 9 after
        // picking two of nine.
        numberText.setText(selected.isEmpty() ? finish : finish + "(" + getString(video ? R.string.video_number : R.string.image_number_, selected.size(), maxCount) + ")");
    }

    private void done() {
        // The user stays on the screen until something is picked.
        if (selected.isEmpty()) {
            showToast(getString(R.string.please_select_image));
            return;
        }
        Intent data = new Intent();
        // The key depends on the mode, so the caller must read the key that matches the type it
        // asked for.
        data.putParcelableArrayListExtra(video ? "select_video" : "select_image", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ItemEntity getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so both images are set on every call to stop a reused cell from
            // showing its old item.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_image_item, parent, false);
            }
            ItemEntity item = items.get(position);
            // Glide shows the placeholder drawable while it loads the file from its path.
            Glide.with(SelectImageActivity.this).load(new File(item.getPath())).placeholder(R.drawable.image).into((ImageView) convertView.findViewById(R.id.image_iv));
            ((ImageView) convertView.findViewById(R.id.select_iv)).setImageResource(selected.contains(item) ? R.drawable.icon_select : R.drawable.icon_unselect);
            return convertView;
        }
    }
}
