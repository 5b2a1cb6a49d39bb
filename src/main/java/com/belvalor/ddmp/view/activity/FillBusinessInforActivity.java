/*
 * Shows a photographed business card and lets the user check, edit, save, dial or export its
 * details. The "from" extra picks one of two modes. In "book_takecard_to_ocr" the photo at "path"
 * goes to the presenter for recognition, and the result arrives in onCardListLoaded. In
 * "book_item_to_ocr" the stored card "card_id" is loaded, and the result arrives in
 * onCardDetailLoaded. Save validates the form, then calls savePaperCard when a server image URL is
 * known, or uploadCardImage with the local file otherwise. Retaking a photo uses request 105:
 * imagePath is replaced at launch, and it is either re-recognized or rolled back when the camera
 * returns.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.CardOcrBean;
import com.belvalor.ddmp.bean.RefreshBean;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.TakeCardResponseBean;
import com.belvalor.ddmp.view.fragment.TheAddressBookMineCardFragment;
import com.belvalor.ddmp.view.widget.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActivityStack;
import unnamed.BitmapLoader;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.CardDataListener;
import unnamed.CardOcrAdapter;
import unnamed.CardOcrPresenter;
import com.bumptech.glide.Glide;
import unnamed.OptionsDialog;
import unnamed.PermissionHelper2;
import unnamed.PhoneHelper;
import unnamed.SimpleConfirmDialog;
import unnamed.ToastUtils2;
import com.bumptech.glide.request.animation.GlideAnimation;

public class FillBusinessInforActivity extends BaseActivity implements CardDataListener, View.OnClickListener {

    /**
     * The presenter reports back through this activity's CardDataListener methods. It is detached
     * in onDestroy.
     */
    private CardOcrPresenter ocrPresenter = new CardOcrPresenter(this, this.getContext());
    /**
     * A single options dialog, reused by every "add to phone" tap.
     */
    private OptionsDialog contactManager = OptionsDialog.newInstance();

    /**
     * The backing list of phoneAdapter. Only onCardListLoaded fills it, with the entries
     * recognized as phone numbers.
     */
    private ArrayList<CardOcrBean> phoneItems = new ArrayList<>();
    private CardOcrAdapter phoneAdapter;//名片数据适配器

    private EditText nameEdit;
    private EditText mobileEdit;//手机号
    private EditText companyEdit;
    private EditText positionEdit;
    private EditText emailEdit;
    private EditText wechatEdit;
    private EditText addressEdit;
    private ImageView cardImage;
    /**
     * Path of the photo shown and sent for upload. takePhoto overwrites it before the camera
     * returns; originalPath keeps the path the screen opened with, so a cancelled retake can
     * restore it.
     */
    private String imagePath;
    private String originalPath;
    private LinearLayout manualInputLayout;
    private LinearLayout phoneSelectLayout;


    private String fromPage; //跳转来源页面
    private String cardId;  //纸质名片id
    private String cardDetailId;  //名片详情id


    /**
     * Non-empty only after onCardDetailLoaded. This is what makes save reuse the server image
     * instead of uploading imagePath, and a successful retake resets it to "".
     */
    private String picUrl = "";  //名片详情 图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_business_cardinfor);
        // Every mode check later calls fromPage.equals, so the launching intent is expected to
        // carry these extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString("path", "");
            fromPage = bundle.getString("from", "");
            cardId = bundle.getString("card_id");
        }

        initViews();
        // Restored after initViews, so originalPath stays the path this screen was started with.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // imagePath already points at the camera's target file while the camera is open. Saving it
        // lets onActivityResult find that file if the activity is recreated in the meantime.
        outState.putString("imagePath", imagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ocrPresenter.detachView();
    }

    private void initViews() {
        ImageView cancle = findViewById(R.id.top_bar_back);
        TextView numberTv = findViewById(R.id.tv_top_title);
        cancle.setOnClickListener(this);
        numberTv.setText("名片信息");

        //名片图片
        cardImage = findViewById(R.id.iv_card_image);
        // The starting path is captured here, before any retake can change imagePath.
        loadCardImage(imagePath);
        originalPath = imagePath;

        //输入控件
        nameEdit = findViewById(R.id.et_card_name);
        mobileEdit = findViewById(R.id.et_card_mobile);
        companyEdit = findViewById(R.id.et_card_company);
        positionEdit = findViewById(R.id.et_card_position);
        emailEdit = findViewById(R.id.et_card_email);
        wechatEdit = findViewById(R.id.et_card_wechat);
        addressEdit = findViewById(R.id.et_card_address);

        TextView tvSave = findViewById(R.id.tv_save);
        TextView tvReTake = findViewById(R.id.tv_see_again);
        TextView tvAddToPhone = findViewById(R.id.tv_add_to_phone);
        ImageView dialIcon = findViewById(R.id.dial_phone);
        tvSave.setOnClickListener(this);
        tvReTake.setOnClickListener(this);
        tvAddToPhone.setOnClickListener(this);
        dialIcon.setOnClickListener(this);
        manualInputLayout = findViewById(R.id.authentication_info_layout);
        phoneSelectLayout = findViewById(R.id.ll_select_mobile);
        MyListView listView = findViewById(R.id.lv_phones);
        phoneAdapter = new CardOcrAdapter(phoneItems);
        listView.setAdapter(phoneAdapter);
        phoneAdapter.setOnItemClickListener(new CardOcrAdapter.OnCardItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                // Selection changes only when a different row is tapped; tapping the selected row
                // again does nothing.
                if (position != phoneAdapter.getSelectedPosition()) {
                    phoneAdapter.setSelectedPosition(position);
                }
            }
        });

        // Each mode starts with the layout it needs: the phone picker for a fresh OCR photo, or
        // manual fields for a stored card. The callbacks may switch layouts again once data
        // arrives.
        if (fromPage.equals("book_takecard_to_ocr")) {   //从通讯录名片页面进入

            //显示选择手机号布局
            manualInputLayout.setVisibility(View.GONE);
            phoneSelectLayout.setVisibility(View.VISIBLE);

            //ocr识别名片
            if (null != imagePath && imagePath.length() > 0) {
                ocrPresenter.recognizeCard(imagePath);
            }

        } else if (fromPage.equals("book_item_to_ocr")) {  //从名片列表页面进入
            //显示手动输入名片信息布局
            manualInputLayout.setVisibility(View.VISIBLE);
            phoneSelectLayout.setVisibility(View.GONE);

            //请求服务获取纸质名片的信息
            ocrPresenter.loadPaperData(cardId, "paper");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_back: {
                finish();
                break;
            }
            case R.id.tv_save: {

                // A number still being edited in the list goes into its item as its box loses focus.
                phoneSelectLayout.clearFocus();
                // Required fields are checked in this order, with one toast each: name, phone,
                // company, position. Email is optional, but any non-empty value must pass
                // isValidEmail.
                if(isEmpty(nameEdit.getText().toString())){
                    ToastUtils2.showToast("姓名不能为空！");
                    return;
                }
                // The phone comes from whichever layout is visible: the selected picker entry or
                // the typed field.
                if(phoneSelectLayout.getVisibility() == View.VISIBLE){
                    if(isEmpty(phoneAdapter.getSelectedItem().getItemstring())){
                        ToastUtils2.showToast("选择的手机不能为空！");
                        return;
                    }
                }else{
                    if(isEmpty(mobileEdit.getText().toString())){
                        ToastUtils2.showToast("手机不能为空！");
                        return;
                    }
                }

                if(isEmpty(companyEdit.getText().toString())){
                    ToastUtils2.showToast("公司不能为空！");
                    return;
                }
                if(isEmpty(positionEdit.getText().toString())){
                    ToastUtils2.showToast("职位不能为空！");
                    return;
                }

                String email = emailEdit.getText().toString();
                if(email != null && email.length() > 0){
                    if(!isValidEmail(email)){
                        ToastUtils2.showToast("请填写正确的邮箱！");
                        return;
                    }
                }


                // The detail id is sent only for cards opened from the list. A new OCR card, or
                // any other mode, saves with "".
                String id = "";
                if(fromPage.equals("book_takecard_to_ocr")){
                    //从通讯录名片页保存的，没有详情id
                    id = "";
                }else if(fromPage.equals("book_item_to_ocr")){
                    //从名片列表过来的，带有详情id
                    id = cardDetailId;
                }

                String mobile;
                if(phoneSelectLayout.getVisibility() == View.VISIBLE){
                    mobile = phoneAdapter.getSelectedItem().getItemstring();
                }else{
                    mobile = mobileEdit.getText().toString();
                }
                String name = nameEdit.getText().toString();
                String company = companyEdit.getText().toString();
                String position = positionEdit.getText().toString();
                String email1 = emailEdit.getText().toString();
                String wechat = wechatEdit.getText().toString();
                String address = addressEdit.getText().toString();

                //保存名片
                if(picUrl != null && picUrl.length() > 0 ){

                    ocrPresenter.savePaperCard(id, name, mobile, company, position, email1, wechat, address, picUrl);

                }else{

                    ocrPresenter.uploadCardImage(id, name, mobile, company, position, email1, wechat, address, imagePath);

                }
                break;
            }

            case R.id.tv_see_again: {
                // takePhoto returns the target path right away, so imagePath changes before the
                // user has taken anything. Request code 105 is matched in onActivityResult.
                imagePath = PermissionHelper2.getInstance().takePhoto(FillBusinessInforActivity.this, 105, new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        showMessage("获取权限失败");
                    }
                });
                break;
            }
            case R.id.dial_phone: {
                //拨打电话(手机号： mobileEdit.getText().toString() )
                String contract = mobileEdit.getText().toString();
                if (TextUtils.isEmpty(contract)) {
                    showMessage("还未设置手机号");
                } else {
                    PhoneHelper.getInstance().dialPhone(contract);
                }
                break;
            }
            case R.id.tv_add_to_phone: {
                // Values are read once, when the tap happens, and both dialog actions use these
                // copies. WeChat and address are not exported.
                phoneSelectLayout.clearFocus();
                String mobile;
                if(phoneSelectLayout.getVisibility() == View.VISIBLE){
                    mobile = phoneAdapter.getSelectedItem().getItemstring();
                }else{
                    mobile = mobileEdit.getText().toString();
                }
                String name = nameEdit.getText().toString();
                String company = companyEdit.getText().toString();
                String position = positionEdit.getText().toString();
                String email1 = emailEdit.getText().toString();

                contactManager.show(this.getContext(), new OptionsDialog.ActionListener() {
                    @Override
                    public void onFirstAction() {
                        // First action: opens the system screen for inserting a new contact,
                        // prefilled with name, phone, company, job title and email.
                        Intent intentv = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                        intentv.putExtra(ContactsContract.Intents.Insert.NAME,name); // 分别把姓名
                        intentv.putExtra(ContactsContract.Intents.Insert.PHONE,mobile); // 和电话
                        intentv.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
                        intentv.putExtra("job_title",position);
                        intentv.putExtra(ContactsContract.Intents.Insert.EMAIL,email1);

                        startActivity(intentv);
                        contactManager.dismiss();

                    }

                    @Override
                    public void onSecondAction() {

                        // Second action: lets the user add the data to an existing contact or
                        // create one. Each setType call replaces the one before it, so the intent
                        // is sent with the raw_contact type.
                        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);

                        intent.setType("vnd.android.cursor.item/person");
                        intent.setType("vnd.android.cursor.item/contact");
                        intent.setType("vnd.android.cursor.item/raw_contact");
                        //往里面存东西


                        intent.putExtra(ContactsContract.Intents.Insert.NAME ,name);

                        intent.putExtra(ContactsContract.Intents.Insert.PHONE , mobile);


                        // 公司

                        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);

                        // 职位

                        intent.putExtra("job_title",position);

                        // 电子邮件

                        intent.putExtra(ContactsContract.Intents.Insert.EMAIL,email1);


                        startActivity(intent);
                        contactManager.dismiss();

                    }
                });
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 105 result replaces the card. Any other result code is treated as a
        // cancelled retake.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 105:
                    if (imagePath != null) {
                        // The new photo is no longer the server image, so picUrl is cleared to
                        // make the next save upload it. The fields are wiped before recognition
                        // refills them.
                        picUrl = "";
                        nameEdit.setText("");
                        mobileEdit.setText("");
                        companyEdit.setText("");
                        positionEdit.setText("");
                        emailEdit.setText("");
                        wechatEdit.setText("");
                        addressEdit.setText("");

                        loadCardImage(imagePath);
                        ocrPresenter.recognizeCard(imagePath);
                    }
                    break;

            }
        } else {
            // In OCR mode the cancelled retake had already overwritten imagePath, so the original
            // photo's path is put back for saving. Other modes keep the overwritten path.
            if (fromPage.equals("book_takecard_to_ocr")) {
                imagePath = originalPath;
            }
        }
    }

    @Override
    public void onCardListLoaded(final TakeCardResponseBean response) {
        // The views are only touched inside a UI-thread runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<CardOcrBean> list = response.getData().getItem_list();

                // The list is cleared only when new items arrive, and the selection goes back to
                // the first number. With an empty result the old entries stay in the adapter while
                // manual input is shown.
                if(list != null && list.size() > 0){
                    phoneItems.clear();
                    for (int i = 0; i < list.size(); i++) {
                        CardOcrBean bean = list.get(i);
                        String item = bean.getItem();
                        String value = bean.getItemstring();

                        // Entries are sorted by their label: name, position, company, email,
                        // WeChat and address fill their fields. Every "mobile" or "phone" entry
                        // goes into the picker list, and unknown labels are dropped.
                        if ("姓名".equals(item)) {
                            nameEdit.setText(value);
                        } else if ("手机".equals(item) || "电话".equals(item)) {
                            phoneItems.add(bean);
                        } else if ("职位".equals(item)) {
                            positionEdit.setText(value);
                        } else if ("公司".equals(item)) {
                            companyEdit.setText(value);
                        } else if ("邮箱".equals(item)) {
                            emailEdit.setText(value);
                        } else if ("微信".equals(item)) {
                            wechatEdit.setText(value);
                        } else if ("地址".equals(item)) {
                            addressEdit.setText(value);
                        }
                    }
                    // Example: a result with a name and two phone entries fills the name field and
                    // leaves two picker rows, with the first one selected.
                    phoneAdapter.setSelectedPosition(0);

                    // The picker is shown only if at least one phone entry was found. Otherwise
                    // the user types the number in the manual layout.
                    if (phoneItems != null && phoneItems.size() > 0) {
                        manualInputLayout.setVisibility(View.GONE);
                        phoneSelectLayout.setVisibility(View.VISIBLE);
                    } else {
                        manualInputLayout.setVisibility(View.VISIBLE);
                        phoneSelectLayout.setVisibility(View.GONE);
                    }
                }else{
                    manualInputLayout.setVisibility(View.VISIBLE);
                    phoneSelectLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 名片没有数据
     */
    @Override
    public void onNoCardData() {
        // Falls back to the manual fields so the user can enter everything by hand.
        manualInputLayout.setVisibility(View.VISIBLE);
        phoneSelectLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCardRecognized(ResultBean response) {
        // The response is not read. The user either confirms to take a new photo, which follows
        // the same path as the retake button, or cancels to leave.
        final SimpleConfirmDialog dialog = new SimpleConfirmDialog();
        dialog.showDialog(getContext(), new SimpleConfirmDialog.OnSimpleActionListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                imagePath = PermissionHelper2.getInstance().takePhoto(FillBusinessInforActivity.this, 105, new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        showMessage("获取权限失败");
                    }
                });
            }

            @Override
            public void onCancel() {
                // Cancelling closes this screen; in OCR mode it also closes the card-capture
                // screen that led here. It then flags the address-book card fragment to refresh.
                if (fromPage.equals("book_takecard_to_ocr")) {
                    ActivityStack.finishActivity("TakeBusinessCardActivity");
                } else if (fromPage.equals("book_item_to_ocr")) {

                }
                ActivityStack.finishActivity("FillBusinessInforActivity");
                RefreshBean.set(TheAddressBookMineCardFragment.class, true);
                dialog.dismiss();
            }

            @Override
            public void onDismissed() {
            }
        });
        dialog.show();
    }

    /**
     * Glide decodes the path or URL into a bitmap. Wider-or-square images are shown as they are,
     * and taller ones are turned -90 degrees first, so the card is always displayed landscape.
     */
    private void loadCardImage(String imagePath) {
        Glide.with(getContext()).
                load(imagePath)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        if (resource.getWidth() >= resource.getHeight()) {  //横向图片直接显示
                            showScaledBitmap(resource);
                        } else {
                            Bitmap bitmap = BitmapLoader.rotate(-90, resource);//竖向图片旋转后显示
                            showScaledBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * Sizes the view's height to fit its current width at the bitmap's aspect ratio. If the view
     * has not been measured yet, its width is 0 and so is the height.
     */
    private void showScaledBitmap(Bitmap resource) {
        int ivWidth = cardImage.getWidth();

        double factor = 0.1;

        int height = resource.getHeight();
        int width = resource.getWidth();

        // The 0.1 factors cancel, leaving ratio = ivWidth / width. Example: a 1000 px wide view
        // and a 2000×1200 bitmap give a ratio of 0.5 and a height of 600.
        float ratio = (float) (ivWidth * factor) / (float) (width * factor);
        int finalHeight = (int) (height * ratio);

        ViewGroup.LayoutParams params = cardImage.getLayoutParams();
        params.height = finalHeight;
        cardImage.setLayoutParams(params);
        cardImage.setImageBitmap(resource);
    }

    @Override
    public void onCardDetailLoaded(CardDetailsBean response) {
        //自动填充名片信息
        loadCardImage(response.getPic());
        nameEdit.setText(response.getName());
        mobileEdit.setText(response.getMobile());
        companyEdit.setText(response.getCompany());
        positionEdit.setText(response.getPosition());
        emailEdit.setText(response.getEmail());
        wechatEdit.setText(response.getWecaht());
        addressEdit.setText(response.getAddress());

        //保存名片详情id
        cardDetailId = response.getId();
        picUrl = response.getPic();
    }

    /**
     * 验证邮箱地址是否正确
     */
    public boolean isValidEmail(String email)
    {
        boolean tag = true;
        final String pattern1 = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        final Pattern pattern = Pattern.compile(pattern1);
        final Matcher mat = pattern.matcher(email);
        if (!mat.matches()) {
            tag = false;
        }
        return tag;
    }
}
