/*
 * Lets the user create a new card or edit an existing one. The intent extras "type", "from",
 * "card_id" and "editData" choose the mode and the avatar shape. onCreate binds views, registers
 * with EventBus and runs initViews, which in edit mode fills the form from the passed
 * CardEditInformation and then loads the industry list. Picking an image, industry or location
 * goes out through startActivityForResult and comes back through onActivityResult, which stores
 * the choice and, for images, hands a path to the presenter for upload. Saving validates the form,
 * then submitCard calls either presenter.addCard or presenter.editCard, and the CardEditView
 * callbacks post an AddAndDeleteCardMessageEvent and close the screen.
 */
package com.belvalor.ddmp.view.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.AddAndDeleteCardMessageEvent;
import com.belvalor.ddmp.bean.CardEditInformation;
import com.belvalor.ddmp.bean.CardList;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.NetworkMarketTypeDataBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.view.activity.BaseActivity;
import com.belvalor.ddmp.view.activity.DynamicLocationActivity;
import com.belvalor.ddmp.view.activity.PhotoCutActivityRectangle;
import com.belvalor.ddmp.widget.TheRingImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionDialog;
import unnamed.AppPrefs;
import unnamed.AutoLayoutHelper;
import unnamed.BitmapLoader;
import unnamed.CardEditView;
import unnamed.CardPresenter3;
import unnamed.DeleteCardDialog;
import unnamed.ImageLoader2;
import unnamed.ImageLoadUtils;
import unnamed.ImagePicker;
import unnamed.CornerStyle;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新增或编辑名片界面
 */

public class AddOrEditCardActivity extends BaseActivity implements CardEditView {
    @BindView(R.id.head_text_title)
    TextView head_text_title;
    @BindView(R.id.photo_fx_iv)
    ImageView photo_fx_iv;
    /**
     * Shown instead of photo_fx_iv when editType is 1; initViews and fillCardData keep exactly one
     * of the two visible.
     */
    @BindView(R.id.photo_iv)
    TheRingImageView photo_iv;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.company_et)
    EditText company_et;
    @BindView(R.id.position_et)
    EditText position_et;
    /**
     * Only displays the chosen industry's title. The selection itself lives in industryIndex,
     * which validateInput and submitCard read.
     */
    @BindView(R.id.industry_tv)
    TextView industry_tv;
    @BindView(R.id.mobile_et)
    EditText mobile_et;
    /**
     * Holds the optional fields and is shown or hidden as a whole by updateOptionalVisibility.
     */
    @BindView(R.id.optional_ll)
    LinearLayout optional_ll;
    @BindView(R.id.top_down_iv)
    ImageView top_down_iv;
    @BindView(R.id.wechat_et)
    EditText wechat_et;
    @BindView(R.id.email_et)
    EditText email_et;
    @BindView(R.id.address_et)
    EditText address_et;
    @BindView(R.id.introduction_et)
    EditText introduction_et;
    @BindView(R.id.select_iv)
    ImageView select_iv;
    /**
     * Hidden by fillCardData when editing and the logged-in user has exactly one card.
     */
    @BindView(R.id.delete_tv)
    TextView delete_tv;

    /**
     * Passed to ImagePicker.setType when either avatar view is tapped.
     */
    private final int typeNone = 0;
    private final int maxSelectCount = 5;
    /**
     * Starts true, so the optional section is open when the screen appears; each tap on the
     * top_down views flips it.
     */
    private boolean optionalExpanded = true;

    // 名片类型，为 1 时显示圆形头像
    private int editType;
    private Context context;
    /**
     * Industry groups from the stored login data minus their first entry; industryIndex indexes
     * this list, not the stored one.
     */
    private List<NetworkMarketTypeDataBean> industryList = new ArrayList<>();
    /**
     * -1 means no industry chosen, which makes validateInput refuse to save. It is set by the
     * industry picker result or, in edit mode, by matching editInformation's industry id in
     * loadIndustries.
     */
    private int industryIndex = -1;
    /**
     * Whether the card is public, sent as "1" or "0" by submitCard. Defaults to true for a new
     * card and is overwritten from editData when editing.
     */
    private boolean isOpen = true;
    /**
     * Last place picked on the location screen. While it is null, submitCard sends an empty
     * address and zero coordinates for a new card.
     */
    private PoiItem poiItem;
    private CardPresenter3 presenter = new CardPresenter3(this);
    private DeleteCardDialog progressDialog;
    /**
     * Avatar to save. Null until an upload result or editData supplies a picture, and
     * validateInput rejects saving while it is null.
     */
    private PhotoBean photoBean;
    /**
     * Compared with EditCardActivity's simple name throughout to tell edit mode from add mode.
     */
    private String fromActivity = AddOrEditCardActivity.class.getSimpleName();
    private String cardId;

    /**
     * Card being edited, read from the "editData" extra; only set and only read in edit mode.
     */
    private CardEditInformation editInformation;
    private boolean isSubmitting = false;
    // 头像裁剪的比例
    private int photoRatio = 1;

    /**
     * Builds an add-mode launch: only "type" is set, so "from" stays null and initViews treats the
     * screen as adding a card.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, AddOrEditCardActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with EventBus.getDefault().register(this) in onCreate, so addCardEvent stops being a target once the
        // screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, are ignored. Request codes 0,
        // 14, 4 and 5 match the startActivityForResult calls in onClick and in the crop step of
        // case 4.
        if (resultCode == RESULT_OK) {
            Bundle b = null;
            if (data != null) {
                b = data.getExtras();
            }
            switch (requestCode) {
                // 行业
                case 0:
                    // The industry screen returns a row position into industryList; a missing
                    // extra gives -1 and leaves the label unchanged.
                    industryIndex = data.getIntExtra("position", -1);
                    if (industryIndex >= 0) {
                        industry_tv.setText(industryList.get(industryIndex).getTitle());
                    }
                    break;
                // 地址
                case 14:
                    poiItem = data.getParcelableExtra("location");
                    if (poiItem != null) {
                        // Province, city, district and snippet are joined with no separator;
                        // submitCard builds the same string for a new card.
                        address_et.setText(poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
                    }
                    break;
                // 调用相册（选择头像）
                case 4:
                    ArrayList<ItemEntity> select_image = b.getParcelableArrayList("select_image");
                    // Circular avatars (type 1) are uploaded as picked. Other types go through the
                    // rectangular crop screen first and come back as request 5.
                    if (editType == 1) {
                        if (select_image != null && select_image.size() > 0) {
                            presenter.uploadPhoto(select_image.get(0).getPath(), editType);
                        }
                    } else {
                        PhotoCutActivityRectangle mPhotoCutActivity1 = new PhotoCutActivityRectangle();
                        // photoRatio is the value measured in initViews once the header image was
                        // laid out, or 1 before that.
                        mPhotoCutActivity1.setDefaultAspectRatio(photoRatio);
                        Intent intent1 = new Intent(AddOrEditCardActivity.this, PhotoCutActivityRectangle.class);
                        intent1.putExtra("takephoto", select_image.get(0).getPath());
                        startActivityForResult(intent1, 5);
                    }
                    break;
                // 上传头像
                case 5:
                    photoBean = new PhotoBean(8, data.getStringExtra("photocutpath"));
                    // photoBean already holds the cropped local path here. The file must decode to
                    // a bitmap before a compressed copy is uploaded; otherwise nothing is
                    // uploaded.
                    if (BitmapLoader.decodeFile(photoBean.getUrl()) != null) {
                        presenter.uploadPhoto(BitmapLoader.compressImage(context, photoBean.getUrl(), 2), editType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        context = this;
        AutoLayoutHelper.getInstance().apply(getWindow().getDecorView());
        ButterKnife.bind(this);
        // Registration lets addCardEvent receive the "addCard" message; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initViews();
        createDialog();
    }

    private void createDialog() {
        progressDialog = new DeleteCardDialog(context);
    }

    private void initViews() {
        // card_id is only used by editCard and deleteCard, so it stays null in add mode.
        cardId = getIntent().getStringExtra("card_id");
        // Defaults to 2 when the extra is missing; any value other than 1 gets the rectangular
        // header image.
        editType = getIntent().getIntExtra("type", 2);
        fromActivity = getIntent().getStringExtra("from");
        if (fromActivity == null) {
            fromActivity = AddOrEditCardActivity.class.getSimpleName();
        }
        // fillCardData must run after editInformation is read and before loadIndustries, which
        // also reads editInformation to set industryIndex.
        if (EditCardActivity.class.getSimpleName().equals(fromActivity)) {
            editInformation = getIntent().getExtras().getParcelable("editData");
            // 编辑界面传过来的数据
            fillCardData();
            head_text_title.setText("编辑名片");
        } else {
            head_text_title.setText("新增名片");
            // isOpen still has its default of true here, so a new card starts with the switch on.
            if (isOpen) {
                select_iv.setImageResource(R.mipmap.switch_open);
            } else {
                select_iv.setImageResource(R.mipmap.switch_close);
            }
        }

        if (1 == editType) {
            photo_fx_iv.setVisibility(View.GONE);
            photo_iv.setVisibility(View.VISIBLE);
        } else {
            photo_fx_iv.setVisibility(View.VISIBLE);
            photo_iv.setVisibility(View.GONE);
            // Width and height are 0 before layout, so the ratio is measured in a one-shot layout
            // listener that removes itself on its first call.
            photo_fx_iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    photo_fx_iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    float width = photo_fx_iv.getWidth();
                    float height = photo_fx_iv.getHeight();

                    // Height over width times ten, rounded. For example, a 600 by 400 view gives
                    // 400 / 600 × 10 = 6.67, so photoRatio becomes 7.
                    photoRatio = Math.round(height / width * 10);
                }
            });
        }

        updateOptionalVisibility();
        loadIndustries();
    }

    private void loadIndustries() {
        // Reads the industry groups from the login bean cached in AppPrefs.
        List<NetworkMarketTypeDataBean> arrayBeanList = AppPrefs.getInstance(context).getLoginBean().getDangdang().getGroup();
        if (arrayBeanList != null && arrayBeanList.size() > 0) {
            // 去掉第一项
            arrayBeanList.remove(0);
            industryList.addAll(arrayBeanList);
        }
        if (fromActivity.equals(EditCardActivity.class.getSimpleName())) {
            // The loop does not stop at a match, so if two entries share the card's industry id
            // the later one wins. No match keeps industryIndex at -1.
            for (NetworkMarketTypeDataBean item : industryList) {
                if (item.getId().equals(editInformation.getIndustry_id())) {
                    industryIndex = industryList.indexOf(item);
                }
            }
        }
    }

    @Override
    public void openEditCard(CardList cardList) {
        // Opens the saved card in EditCardActivity with "from" set to "addCard" and the same type;
        // this screen does not finish here.
        Intent intent = EditCardActivity.createIntent(context, cardList.getId());
        intent.putExtra("from", "addCard");
        intent.putExtra("type", editType);
        startActivity(intent);
    }

    @Override
    public void showPhoto(PhotoBean avatar) {
        // Storing the bean lets validateInput pass. Type 1 shows the image as a circle in
        // photo_iv, and other types load it into photo_fx_iv with transforms.
        photoBean = avatar;
        if (1 == editType) {
            // 形象头像
            ImageLoader2.getInstance().loadCircleImage(context, avatar.getUrl(), photo_iv, R.mipmap.img_photo_default);
        } else {
            ImageLoader2.getInstance().loadWithTransforms(context, avatar.getUrl(), photo_fx_iv, -1, 120, CornerStyle.CacheType.BOTTOM);
        }
    }

    @Override
    public void onCardDeleted(CardList cardList) {
        // 更新AppPrefs数据
        LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
        DDUserInfo dangdang = loginBean.getDangdang();
        dangdang.setName(cardList.getName());
        dangdang.setPic(cardList.getPic());
        dangdang.setCard_id(cardList.getId());
        dangdang.setCompany_name(cardList.getCompany());

        EventBus.getDefault().post(new AddAndDeleteCardMessageEvent("deleteCard"));
        showToast("删除成功");
        finish();
    }


    @Override
    public void onCardSaved() {
        // setResult(RESULT_OK) lets a caller that started this screen for a result see that a save
        // happened.
        EventBus.getDefault().post(new AddAndDeleteCardMessageEvent("editCard"));
        setResult(RESULT_OK);
        showToast("保存成功");
        finish();
    }

    private void fillCardData() {
        LoginBean loginBean = AppPrefs.getInstance(context).getLoginBean();
        // Hides delete when editing the user's only card, judged by the card list in the cached
        // login bean; every other case shows it.
        if (fromActivity.equals(EditCardActivity.class.getSimpleName()) && loginBean.getCard_list().size() == 1) {
            delete_tv.setVisibility(View.GONE);
        } else {
            delete_tv.setVisibility(View.VISIBLE);
        }
        if (1 == editType) {
            photo_fx_iv.setVisibility(View.GONE);
            photo_iv.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadTransformedImage(context, R.mipmap.img_photo, editInformation.getPic(), photo_iv);
        } else {
            photo_fx_iv.setVisibility(View.VISIBLE);
            photo_iv.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadImage(context, editInformation.getPic(), photo_fx_iv);
        }
        // Edit mode treats the current picture as already uploaded, so validateInput passes
        // without picking a new avatar.
        photoBean = new PhotoBean(9, editInformation.getPic());
        name_et.setText(editInformation.getName());
        company_et.setText(editInformation.getCompany());
        address_et.setText(editInformation.getAddress());
        email_et.setText(editInformation.getEmail());
        introduction_et.setText(editInformation.getIntro());
        mobile_et.setText(editInformation.getMobile());
        position_et.setText(editInformation.getPosition());
        wechat_et.setText(editInformation.getWecaht());
        // Only the label is filled here; industryIndex is matched later in loadIndustries.
        industry_tv.setText(editInformation.getIndustry());

        // Any is_open value other than "1" counts as closed.
        if (editInformation.getIs_open().equals("1")) {
            isOpen = true;
        } else {
            isOpen = false;
        }
        if (isOpen) {
            select_iv.setImageResource(R.mipmap.switch_open);
        } else {
            select_iv.setImageResource(R.mipmap.switch_close);
        }
    }

    private void updateOptionalVisibility() {
        if (optionalExpanded) {
            optional_ll.setVisibility(View.VISIBLE);
            top_down_iv.setImageResource(R.mipmap.ic_top);
        } else {
            optional_ll.setVisibility(View.GONE);
            top_down_iv.setImageResource(R.mipmap.ic_down);
        }
    }

    /**
     * Checks run in form order and stop at the first failure with a toast: avatar, name, company,
     * position, industry, then mobile. Only the mobile length is checked, so "12345678901" passes
     * and a 10-digit entry fails. WeChat, email, address and intro may be empty.
     */
    private boolean validateInput() {
        if (photoBean == null) {
            showToast("请上传头像");
            return false;
        }
        if (name_et.getText().toString().isEmpty()) {
            showToast("请输入姓名");
            return false;
        }
        if (company_et.getText().toString().isEmpty()) {
            showToast("请输入公司名称");
            return false;
        }
        if (position_et.getText().toString().isEmpty()) {
            showToast("请输入职位");
            return false;
        }
        if (industryIndex < 0) {
            showToast("请选择行业");
            return false;
        }
        if (mobile_et.getText().toString().isEmpty()) {
            showToast("请输入手机号码");
            return false;
        }
        if (mobile_et.getText().length() != 11) {
            showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    private void submitCard() {
        // Zero coordinates and an empty address are the values sent when no place was picked.
        double longitude = 0;
        double latitude = 0;
        String address = "";
        if (poiItem != null) {
            address = poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet();
            longitude = poiItem.getLatLonPoint().getLongitude();
            latitude = poiItem.getLatLonPoint().getLatitude();
        }
        String is_open;
        if (isOpen) {
            is_open = "1";
        } else {
            is_open = "0";
        }
        // Edit mode updates editInformation in place and sends the whole object as JSON; add mode
        // passes each field to addCard.
        if (fromActivity.equals(EditCardActivity.class.getSimpleName())) {
            editInformation.setName(name_et.getText().toString());
            editInformation.setCompany(company_et.getText().toString());
            editInformation.setPic(photoBean.getUrl());
            editInformation.setPosition(position_et.getText().toString());
            // Both industry and industry id receive the selected entry's id.
            editInformation.setIndustry(industryList.get(industryIndex).getId());
            editInformation.setIndustry_id(industryList.get(industryIndex).getId() + "");
            editInformation.setHeadimg_model(editInformation.getHeadimg_model());
            editInformation.setMobile(mobile_et.getText().toString());
            editInformation.setWecaht(wechat_et.getText().toString());
            editInformation.setEmail(email_et.getText().toString());
            editInformation.setIntro(introduction_et.getText().toString());
            // headimg_model ends up as the current editType; the earlier call only re-sets its own
            // value.
            editInformation.setHeadimg_model(editType + "");
            // Coordinates are replaced only when a new place was picked, so an edit without one
            // keeps the card's stored coordinates.
            if (poiItem != null) {
                editInformation.setLongtitude(longitude + "");
                editInformation.setLatitude(latitude + "");
            }
            // The edit path saves whatever the address field holds, including hand-typed text,
            // while add mode uses only the picked place's address.
            editInformation.setAddress(address_et.getText().toString());
            editInformation.setIs_open(is_open);
            presenter.editCard(cardId, toCardEditJson());
        } else {
            // Type and coordinates are sent as strings, for example editType 2 becomes "2" and an
            // unpicked longitude becomes "0.0".
            presenter.addCard(name_et.getText().toString(), company_et.getText().toString(),
                    photoBean.getUrl(), position_et.getText().toString(),
                    industryList.get(industryIndex).getId(), mobile_et.getText().toString(),
                    wechat_et.getText().toString(),
                    email_et.getText().toString(), address,
                    introduction_et.getText().toString(), editType + "", longitude + "", latitude + "",is_open);
        }
    }

    private void showDeleteDialog() {
        // The listener is attached each time the dialog opens. Confirming calls deleteCard, and
        // the outcome comes back through onCardDeleted.
        progressDialog.show();
        progressDialog.setListener(new ActionDialog.ActionListener() {
            @Override
            public void onConfirm() {
                presenter.deleteCard(cardId);
                progressDialog.dismiss();
            }

            @Override
            public void onCancel() {
                progressDialog.dismiss();
            }
        });
    }

    private String toCardEditJson() {
        Gson gson = new Gson();
        // The TypeToken gives Gson the declared type CardEditInformation for serialization.
        Type type = new TypeToken<CardEditInformation>() {
        }.getType();
        return gson.toJson(editInformation, type);
    }

    @Subscribe
    public void addCardEvent(AddAndDeleteCardMessageEvent event) {
        // Only "addCard" closes this screen. The "deleteCard" and "editCard" posts, including this
        // activity's own, are ignored here.
        if (event.getMessage().equals("addCard")) {
            finish();
        }
    }

    @OnClick({R.id.head_text_back, R.id.photo_fx_iv, R.id.photo_iv, R.id.industry_ll, R.id.address_ll,
            R.id.top_down_ll, R.id.top_down_iv, R.id.select_ll, R.id.submit_tv, R.id.delete_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_text_back:
                this.finish();
                break;
            case R.id.photo_fx_iv:
            case R.id.photo_iv:
                // Allows at most one image, returned to onActivityResult as request 4.
                new ImagePicker()
                        .with(this)
                        .setMaxCount(1)
                        .setType(typeNone)
                        .setRequestCode(4)
                        .start();

                break;
            case R.id.industry_ll:
                // Passes the current index to the industry screen; the result comes back as
                // request 0.
                startActivityForResult(SelectTheIndustryActivity.createIntent(context, industryIndex), 0);
                break;
            case R.id.address_ll:
                startActivityForResult(new Intent(context, DynamicLocationActivity.class), 14);
                break;
            case R.id.top_down_iv:
            case R.id.top_down_ll:
                optionalExpanded = !optionalExpanded;
                updateOptionalVisibility();
                break;
            case R.id.select_ll:
                if (isOpen) {
                    isOpen = false;
                    select_iv.setImageResource(R.mipmap.switch_close);
                } else {
                    isOpen = true;
                    select_iv.setImageResource(R.mipmap.switch_open);
                }
                break;
            case R.id.delete_tv:
                // In add mode there is no stored card, so the button only shows the toast and
                // closes the screen.
                if (fromActivity.equals(EditCardActivity.class.getSimpleName())) {
                    showDeleteDialog();
                } else {
                    showToast("删除成功");
                    finish();
                }
                break;
            case R.id.submit_tv:
                // 保存名片
                if (validateInput()) {
                    submitCard();
                }
                break;
            default:
                break;
        }
    }
}
