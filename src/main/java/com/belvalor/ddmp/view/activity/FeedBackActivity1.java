/*
 * Collects a feedback report (free text, a phone number, any of six fixed issue options and
 * attached photos) and passes it to FeedBackPresenter for submission. Photos are added from the
 * last cell of the grid, which opens one of two flows that report back through onActivityResult
 * under request code 4 (a single path kept in cameraImagePath) or 7 (a list of ItemEntity extras).
 * Both flows append to the photos list shared with PhotoAddAdapter. A KeyboardStateWatcher pads
 * the bottom layout by the keyboard height while typing. The option flags are toggled by row
 * listeners and read only on submit, and the presenter is attached in onCreate, detached in
 * onDestroy and closes the screen through onFeedBackResult.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import unnamed.PhotoAddAdapter;
import unnamed.PermissionHelper;
import unnamed.FeedBackPresenter;
import unnamed.KeyboardStateWatcher;
import unnamed.ToastUtils2;
import unnamed.ImagePicker;
import unnamed.PermissionHelper2;

public class FeedBackActivity1 extends BaseActivity implements FeedBackView, View.OnClickListener {
    private EditText contentEdit;
    private EditText phoneEdit;
    private MeGridView photoGrid;

    private PhotoAddAdapter imageAdapter;
    private FeedBackPresenter presenter;
    /**
     * Shared by reference with imageAdapter, so each append must be followed by
     * notifyDataSetChanged for the grid to show it.
     */
    private ArrayList<PhotoBean> photos = new ArrayList<>();
    /**
     * Set when the request-code-4 flow starts and consumed when its result arrives. It is saved in
     * onSaveInstanceState and restored in onCreate, so the path survives recreation of the
     * activity while that flow is open.
     */
    private String cameraImagePath = "";

    // 选项
    private String[] feedbackOptions = new String[]{"视频上传不了","打开速度很慢","填写资料不能提交","页面白屏","会员问题","其他问题"};
    /**
     * Rebuilt from the six flags on each submit and not kept between clicks.
     */
    private ArrayList<String> selectedOptions = new ArrayList<>();

    /**
     * Shown for each add request and dismissed by whichever callback starts a flow.
     */
    private PermissionHelper pickerHelper = PermissionHelper.create();


    // 选项的状态
    private boolean optionVideoUpload = false;
    private boolean optionSlowSpeed = false;
    private boolean optionProfileIncomplete = false;
    private boolean optionBlankPage = false;
    private boolean optionMemberIssue = false;
    private boolean optionOtherIssue = false;

    /**
     * Kept as a field because the keyboard listener changes its padding long after initViews
     * returns.
     */
    private LinearLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only on recreation, which is the only time the stored camera path is read back.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath", "");
        }
        setContentView(R.layout.activity_feed_back_new);

        // Attached before the submit button is wired, so a submit click always reaches an attached
        // presenter.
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

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        // Watches bottomLayout and reports keyboard changes to the listener below.
        KeyboardStateWatcher watcher = new KeyboardStateWatcher(bottomLayout, true);
        watcher.setListener(new KeyboardStateWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardSize) {
                // The bottom padding equals the reported keyboard size; a 700 px keyboard gives
                // 700 px of padding, which lifts the layout's content above it.
                bottomLayout.setPadding(0, 0, 0, keyboardSize);
            }

            @Override
            public void onKeyboardHidden(int keyboardSize) {
                // Resets to zero so the layout returns to its resting position.
                bottomLayout.setPadding(0, 0, 0, 0);
            }

            @Override
            public void onKeyboardHeightChanged(int height) {
                // Follows height changes while the keyboard stays open, for example when the input
                // method resizes.
                bottomLayout.setPadding(0, 0, 0, height);
            }
        });

        // 填写内容
        contentEdit = (EditText) findViewById(R.id.content_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);

        TextView ok_button = (TextView) findViewById(R.id.tool_ok_text);
        TextView cancel_text = (TextView) findViewById(R.id.tool_cancel_text);
        ok_button.setOnClickListener(this);
        cancel_text.setOnClickListener(this);

        // 视频上传
        final LinearLayout layout_video = (LinearLayout) findViewById(R.id.layout_video);
        final ImageView video_image = (ImageView) findViewById(R.id.video_image);
        // Each of the six rows follows the same pattern: a click inverts its own flag and swaps
        // the icon between icon_feedback_selected and image_unselect.
        layout_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!optionVideoUpload){
                    optionVideoUpload = true;
                    video_image.setImageResource(R.mipmap.icon_feedback_selected);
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
                    slow_speed_image.setImageResource(R.mipmap.icon_feedback_selected);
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
                    incomplete_profile_image.setImageResource(R.mipmap.icon_feedback_selected);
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
                    blank_page_image.setImageResource(R.mipmap.icon_feedback_selected);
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
                    member_issue_image.setImageResource(R.mipmap.icon_feedback_selected);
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
                    other_issue_image.setImageResource(R.mipmap.icon_feedback_selected);
                } else {
                    optionOtherIssue = false;
                    other_issue_image.setImageResource(R.mipmap.image_unselect);
                }
            }
        });

        // 照片
        photoGrid = (MeGridView) findViewById(R.id.photo_grid);
        // The adapter receives the same photos list and supplies the trailing add cell that the
        // click handler below relies on.
        imageAdapter = new PhotoAddAdapter(getContext(), photos);
        photoGrid.setAdapter(imageAdapter);

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 最后一项为添加按钮
                if (position == parent.getChildCount() - 1) {
                    // The limit is checked before any flow starts; the result handlers themselves
                    // do not recheck it.
                    if (photos.size() < 9) {
                        pickerHelper.show(getContext(), new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onAllow() {
                                // 拍照
                                cameraImagePath = PermissionHelper2.getInstance()
                                        .takePhoto(FeedBackActivity1.this, 4,
                                                new PermissionHelper2.PermissionCallback(){
                                                    @Override
                                                    public void onDenied() {
                                                        showHintDialog("获取权限失败");
                                                    }
                                                });
                                pickerHelper.dismiss();
                            }
                            @Override
                            public void onDeny() {
                                // 相册
                                ImagePicker imagePicker = new ImagePicker();
                                // Limits the picker to the free slots; with 4 photos attached,
                                // setMaxCount receives 5.
                                imagePicker.setActivity(FeedBackActivity1.this).setMaxCount(9 - photos.size()).
                                        setSelectType(0).setRequestCode(7).start();
                                pickerHelper.dismiss();
                            }
                        });
                    } else {
                        ToastUtils2.showToast("最多上传9张");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tool_ok_text:
                String feedback_content = contentEdit.getText().toString();
                String feedback_phone = phoneEdit.getText().toString();
                // Cleared first so that repeated submits after a failed validation start from no
                // options.
                selectedOptions.clear();
                // The order of these checks fixes the order of the joined string, index 0 through
                // 5 of feedbackOptions.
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

                // At least one option must be chosen; content text and photos do not satisfy this
                // on their own.
                if(size == 0){
                    ToastUtils2.showToast("您没有填写任何反馈信息");
                    return;
                }

                // Comma-separated with no trailing separator. For example, the slow-speed and
                // member flags give "打开速度很慢,会员问题".
                StringBuilder feedback_option = new StringBuilder();
                for(int i = 0; i < size; i++ ){
                    if(i > 0){
                        feedback_option.append(",");
                    }
                    feedback_option.append(selectedOptions.get(i));
                }

                // With no photos, the upload step is skipped and the presenter is called directly,
                // with "" as the second argument and "advice" as the last.
                if(photos.size()==0){
                    presenter.submitFeedBack(feedback_content, "", feedback_phone,
                            feedback_option.toString(), "advice");
                    return;
                }

                // Photos are present, so the presenter uploads them along with the text, phone and
                // options, and the outcome arrives through onFeedBackResult.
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

        // Only successful results are handled, and a canceled flow leaves photos unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4: // 拍照
                    // cameraImagePath defaults to "" rather than null, so any successful camera
                    // result adds an entry.
                    if (cameraImagePath != null) {
                        PhotoBean photo = new PhotoBean(8, cameraImagePath);
                        // Appended without a size check; the 9-photo limit is enforced only before
                        // the flow starts.
                        photos.add(photo);
                        imageAdapter.notifyDataSetChanged();
                    }
                    break;
                case 7: // 相册
                    Bundle bundle = data.getExtras();
                    // The picker's selection arrives as a parcelable list under "select_image".
                    List<ItemEntity> imagesInfo_select = bundle.getParcelableArrayList("select_image");

                    if(imagesInfo_select != null && imagesInfo_select.size() > 0){
                        String imagePath;
                        for (int i = 0; i < imagesInfo_select.size(); i++) {
                            imagePath = imagesInfo_select.get(i).getPath();
                            PhotoBean photo = new PhotoBean(8, imagePath);
                            // Every returned item is appended, and the picker's own cap of 9 minus
                            // the current count bounds how many arrive.
                            photos.add(photo);
                        }
                        imageAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    }


    @Override
    public void onFeedBackResult(SetResultBean setResultBean) {
        // Finishes on every result callback, whatever setResultBean contains.
        finish();
    }
}
