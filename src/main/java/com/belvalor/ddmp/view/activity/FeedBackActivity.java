/*
 * Collects a feedback report (free text, a phone number, any of six fixed issue options and up to
 * nine photos) and hands it to FeedBackPresenter for submission. The add button opens one of two
 * flows that report back through onActivityResult: request code 4 returns a single path kept in
 * cameraImagePath, and request code 7 returns a list of ItemEntity extras. Both flows append to
 * the photos list that the grid adapter displays. The six boolean option fields are flipped by row
 * click listeners and read only on submit, where they become one comma-joined string. The
 * presenter is attached in onCreate after the layout is set and detached in onDestroy, and its
 * onFeedBackResult callback closes the screen.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.SetResultBean;
import com.belvalor.ddmp.widget.MeGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedBackView;
import unnamed.PhotoGridAdapter2;
import unnamed.PermissionHelper;
import unnamed.FeedBackPresenter;
import unnamed.ToastUtils2;
import unnamed.ImagePicker;
import unnamed.PermissionHelper2;

public class FeedBackActivity extends BaseActivity implements FeedBackView, View.OnClickListener {
    private EditText contentEdit;
    private EditText phoneEdit;
    private ImageView addImageButton;
    private MeGridView photoGrid;

    private PhotoGridAdapter2 imageAdapter;
    private FeedBackPresenter presenter;
    /**
     * Shared by reference with imageAdapter, so every append is followed by notifyDataSetChanged
     * and updateAddButtonVisibility to keep the grid and the add button in step.
     */
    private ArrayList<PhotoBean> photos = new ArrayList<>();
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Set when the request-code-4 flow starts and read when its result arrives. It is saved in
     * onSaveInstanceState and restored in onCreate, so an activity recreated in between can still
     * add the photo.
     */
    private String cameraImagePath = "";

    private boolean isEditable = false;

    // 选项
    private String[] feedbackOptions = new String[]{"视频上传不了","打开速度很慢","填写资料不能提交","页面白屏","会员问题","其他问题"};
    /**
     * Rebuilt from the six flags on each submit; it holds no state between clicks.
     */
    private ArrayList<String> selectedOptions = new ArrayList<>();

    /**
     * One helper instance reused for every add request; each of its callbacks dismisses it after
     * starting its flow.
     */
    private PermissionHelper pickerHelper = PermissionHelper.create();


    // 选项的状态
    private boolean optionVideoUpload = false;
    private boolean optionSlowSpeed = false;
    private boolean optionProfileIncomplete = false;
    private boolean optionBlankPage = false;
    private boolean optionMemberIssue = false;
    private boolean optionOtherIssue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only when the activity is being recreated, and that is the only
        // time a saved camera path is read back.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath", "");
        }
        setContentView(R.layout.activity_feed_back);

        // Created and attached before initViews wires the submit button, so a click can never
        // reach a presenter that is not yet attached.
        presenter = new FeedBackPresenter(this, getContext());
        presenter.attachView(this);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.image_back);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        back.setOnClickListener(this);
        title_text.setText("意见反馈");

        // 填写内容
        contentEdit = (EditText) findViewById(R.id.content_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);

        TextView ok_button = (TextView) findViewById(R.id.tool_ok_text);
        TextView cancel_text = (TextView) findViewById(R.id.tool_cancel_text);
        ok_button.setOnClickListener(this);
        cancel_text.setOnClickListener(this);

        // 照片
        addImageButton = (ImageView) findViewById(R.id.image_add);
        addImageButton.setOnClickListener(this);
        photoGrid = (MeGridView) findViewById(R.id.photo_grid);
        // The adapter reports removals through this callback, so the add button reappears once the
        // count drops back below 9; isEditable is still false when passed here.
        imageAdapter = new PhotoGridAdapter2(getContext(), photos, new PhotoGridAdapter2.DeleteListener() {
            @Override
            public void onPhotoRemoved(int position) {
                updateAddButtonVisibility();
            }
        }, this.isEditable);
        photoGrid.setAdapter(imageAdapter);
        // Runs once with the list still empty, so the add button starts out visible.
        updateAddButtonVisibility();


        // 视频上传
        final LinearLayout layout_video = (LinearLayout) findViewById(R.id.layout_video);
        final ImageView video_image = (ImageView) findViewById(R.id.video_image);
        // Each of the six rows follows the same pattern: a click inverts its own flag and swaps
        // the icon between image_select and image_unselect.
        layout_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!optionVideoUpload){
                    optionVideoUpload = true;
                    video_image.setImageResource(R.mipmap.image_select);
                } else {
                    optionVideoUpload = false;
                    video_image.setImageResource(R.mipmap.image_unselect);
                }
            }
        });

        // 打开速度慢
        final LinearLayout layout_speed = (LinearLayout) findViewById(R.id.layout_slow_speed);
        final ImageView slow_speed_image = (ImageView) findViewById(R.id.slow_speed_image);
        layout_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!optionSlowSpeed){
                    optionSlowSpeed = true;
                    slow_speed_image.setImageResource(R.mipmap.image_select);
                } else {
                    optionSlowSpeed = false;
                    slow_speed_image.setImageResource(R.mipmap.image_unselect);
                }
            }
        });

        // 填写资料不能提交
        final LinearLayout layout_profile = (LinearLayout) findViewById(R.id.layout_profile_incomplete);
        final ImageView incomplete_profile_image = (ImageView) findViewById(R.id.incomplete_profile_image);
        layout_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!optionProfileIncomplete){
                    optionProfileIncomplete = true;
                    incomplete_profile_image.setImageResource(R.mipmap.image_select);
                } else {
                    optionProfileIncomplete = false;
                    incomplete_profile_image.setImageResource(R.mipmap.image_unselect);
                }
            }
        });

        // 页面白屏
        final LinearLayout layout_blank_page = (LinearLayout)findViewById(R.id.layout_blank_page);
        final ImageView blank_page_image = (ImageView) findViewById(R.id.blank_page_image);
        layout_blank_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!optionBlankPage){
                    optionBlankPage = true;
                    blank_page_image.setImageResource(R.mipmap.image_select);
                } else {
                    optionBlankPage = false;
                    blank_page_image.setImageResource(R.mipmap.image_unselect);
                }
            }
        });

        // 会员问题
        final LinearLayout layout_member_issue = (LinearLayout) findViewById(R.id.layout_member_issue);
        final ImageView member_issue_image = (ImageView)findViewById(R.id.member_issue_image);
        layout_member_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!optionMemberIssue){
                    optionMemberIssue = true;
                    member_issue_image.setImageResource(R.mipmap.image_select);
                } else {
                    optionMemberIssue = false;
                    member_issue_image.setImageResource(R.mipmap.image_unselect);
                }
            }
        });

        // 其他问题
        final LinearLayout layout_other_issue = (LinearLayout) findViewById(R.id.layout_other_issue);
        final ImageView other_issue_image = (ImageView) findViewById(R.id.other_issue_image);
        layout_other_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!optionOtherIssue){
                    optionOtherIssue = true;
                    other_issue_image.setImageResource(R.mipmap.image_select);
                } else {
                    optionOtherIssue = false;
                    other_issue_image.setImageResource(R.mipmap.image_unselect);
                }
            }
        });
    }

    /**
     * The limit is 9 photos: with 8 the button is VISIBLE, and with 9 it is GONE and takes no
     * layout space.
     */
    private void updateAddButtonVisibility(){
        if (photos.size() < 9) {
            addImageButton.setVisibility(View.VISIBLE);
        } else {
            addImageButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_add:
                // Rechecked here because the button could be clicked before a visibility update
                // ran.
                if (photos.size() < 9) {
                    pickerHelper.show(getContext(), new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onAllow() {
                            // 拍照
                            cameraImagePath = PermissionHelper2.getInstance()
                                    .takePhoto(FeedBackActivity.this, 4,
                                            new PermissionHelper2.PermissionCallback(){
                                                @Override
                                                public void onDenied() {
                                                    // Reached only through the denial callback passed to
                                                    // takePhoto; in that case no photo is added.
                                                    showHintDialog("获取权限失败");
                                                }
                                            });
                            pickerHelper.dismiss();
                        }
                        @Override
                        public void onDeny() {
                            // 相册
                            ImagePicker imagePicker = new ImagePicker();
                            // Caps the picker at the remaining slots; with 6 photos already
                            // attached, setMaxCount receives 3. Results return under request code
                            // 7.
                            imagePicker.setActivity(FeedBackActivity.this).setMaxCount(9 - photos.size()).
                                    setSelectType(0).setRequestCode(7).start();
                            pickerHelper.dismiss();
                        }
                    });
                } else {
                    ToastUtils2.showToast("最多上传9张");
                }

                break;
            case R.id.tool_ok_text:
                String feedback_content = contentEdit.getText().toString();
                String feedback_phone = phoneEdit.getText().toString();
                // Cleared first so that a second submit after a failed validation does not repeat
                // options.
                selectedOptions.clear();
                // The order of these checks fixes the order in the joined string, which follows
                // the feedbackOptions indices 0 to 5.
                if(optionVideoUpload){
                    selectedOptions.add(feedbackOptions[0]);
                }
                if(optionSlowSpeed){
                    selectedOptions.add(feedbackOptions[1]);
                }
                if(optionProfileIncomplete){
                    selectedOptions.add(feedbackOptions[2]);
                }
                if(optionBlankPage){
                    selectedOptions.add(feedbackOptions[3]);
                }
                if(optionMemberIssue){
                    selectedOptions.add(feedbackOptions[4]);
                }
                if(optionOtherIssue){
                    selectedOptions.add(feedbackOptions[5]);
                }

                int size = selectedOptions.size();

                // 检查手机号码
                if(feedback_phone.equals("")){
                    ToastUtils2.showToast("请输入正确的手机号");
                    return;
                }

                // At least one option is required; text and photos alone do not count as feedback
                // here.
                if(size == 0){
                    ToastUtils2.showToast("您没有填写任何反馈信息");
                    return;
                }

                // Joins with commas and no trailing separator. For example, the video and
                // blank-page flags give "视频上传不了,页面白屏".
                StringBuilder feedback_option = new StringBuilder();
                for(int i = 0; i < size; i++ ){
                    if(i > 0){
                        feedback_option.append(",");
                    }
                    feedback_option.append(selectedOptions.get(i));
                }

                // With no photos, the upload step is skipped and the presenter is called directly,
                // with an empty string as the second argument and "advice" as the last; the return
                // ends the handler.
                if(photos.size()==0){
                    presenter.submitFeedBack(feedback_content, "", feedback_phone,
                            feedback_option.toString(), "advice");
                    return;
                }

                // With photos attached, the presenter receives the whole list, and completion
                // comes back through onFeedBackResult.
                presenter.uploadPhotosAndSubmit(feedback_content, feedback_phone,
                        feedback_option.toString(),
                        photos);
                break;
            case R.id.tool_cancel_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or failed results are ignored, and cameraImagePath keeps whatever value it had.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4: // 拍照
                    // The path defaults to "" and is restored with "" as the fallback, so this
                    // check passes whenever a camera result arrives.
                    if (cameraImagePath != null) {
                        PhotoBean photo = new PhotoBean(8, cameraImagePath);
                        photos.add(photo);
                        // Marks the adapter's items as deletable once a photo has been added.
                        imageAdapter.setDeletable(true);
                        imageAdapter.notifyDataSetChanged();
                    }
                    updateAddButtonVisibility();
                    break;
                case 7: // 相册
                    Bundle bundle = data.getExtras();
                    // The picker returns its selection as a parcelable list under the key
                    // "select_image".
                    List<ItemEntity> imagesInfo_select = bundle.getParcelableArrayList("select_image");

                    if(imagesInfo_select != null && imagesInfo_select.size() > 0){
                        String imagePath;
                        for (int i = 0; i < imagesInfo_select.size(); i++) {
                            imagePath = imagesInfo_select.get(i).getPath();
                            PhotoBean photo = new PhotoBean(8, imagePath);
                            // Enforces the 9-photo limit per item: with 7 photos and 3 returned,
                            // only the first 2 are added and the third is dropped.
                            if(photos.size()<9){
                                photos.add(photo);
                            }
                        }
                        imageAdapter.setDeletable(true);
                        imageAdapter.notifyDataSetChanged();
                    }
                    updateAddButtonVisibility();

                    break;
            }
        }
    }

    @Override
    public void onFeedBackResult(SetResultBean setResultBean) {
        // Closes the screen on every result callback; the contents of setResultBean are not
        // inspected here.
        finish();
    }
}
