/*
 * Shows a card's code screen: the card photo, name and position come from the launching Intent's
 * extras and appear at once. The code image itself is requested from CardCodePresenter with the
 * card id and is drawn when onCardCodeLoaded is called back. The view is attached to the presenter
 * in onCreate and detached in onDestroy. Tapping the save row copies whatever the code ImageView
 * currently shows into the gallery, while the notice row only opens a function-not-available
 * dialog.
 */
package com.belvalor.ddmp.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MineCardCodeBean;

import unnamed.AutoLayoutHelper;
import unnamed.BaseDialog;
import unnamed.CardCodePresenter;
import unnamed.CardCodeView;
import unnamed.DialogFactory;
import unnamed.ImageFileCache;
import unnamed.ImageLoader2;
import unnamed.TextTipDialog;

/**
 * @describe 名片码
 */
public class CardCodeActivity extends BaseActivity implements CardCodeView, View.OnClickListener{
    /**
     * Built with this activity when the field is initialised; attachView in onCreate registers the
     * view again before the first load request is made.
     */
    private CardCodePresenter presenter = new CardCodePresenter(this);

    private ImageView cardImageView;
    private ImageView saveImageView;
    private TextView nameView;
    private TextView positionView;

    private TextTipDialog loadingDialog;//功能未开放

    //获取传过来的值
    private String cardId;
    private String picUrl;
    private String cardName;
    private String cardPosition;
    private String cardEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_code);
        AutoLayoutHelper.getInstance().autoSize(getWindow().getDecorView());

        presenter.attachView(this);

        // Each extra falls back to an empty string when its key is missing. If there are no extras
        // at all, the fields stay null, and null is the id that loadCardCode then receives.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            cardId = extras.getString("card_id", "");
            picUrl = extras.getString("pic", "");
            cardName = extras.getString("name", "");
            cardPosition = extras.getString("position", "");
            cardEmail = extras.getString("email", "");
        }

        initViews();
        presenter.loadCardCode(cardId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initViews(){
        ImageView backView = (ImageView) findViewById(R.id.iv_title_back);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        backView.setOnClickListener(this);
        titleView.setText("名片码");

        cardImageView = (ImageView) findViewById(R.id.iv_card_image);
        saveImageView = (ImageView) findViewById(R.id.card_code_save_image);
        nameView = (TextView) findViewById(R.id.card_code_name);
        positionView = (TextView) findViewById(R.id.card_code_position);

        LinearLayout noticeLayout = (LinearLayout) findViewById(R.id.ll_send_notice);
        LinearLayout saveLayout = (LinearLayout) findViewById(R.id.ll_save_code);
        noticeLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);

        ImageLoader2.getInstance().loadCircleImage(getContext(), picUrl, cardImageView, R.mipmap.morentuxiang01);
        nameView.setText(cardName);
        positionView.setText(cardPosition);

        // The dialog is created here so that it exists before any click on the notice row can call
        // show on it.
        initDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_send_notice:
                loadingDialog.show();
                break;
            case R.id.ll_save_code:
                saveCardImage();
                break;
            default:
                break;
        }
    }

    private void saveCardImage(){
        // The bitmap is taken from the view's drawing cache, so it is whatever the code image
        // shows at this moment, which is the placeholder icon if the load has not finished. It is
        // saved before the cache is switched off, because switching it off discards the cached
        // bitmap.
        saveImageView.setDrawingCacheEnabled(true);
        Bitmap imageBitmap=saveImageView.getDrawingCache();
        ImageFileCache.getInstance().saveToGallery(imageBitmap, "名片码", getContext(), 1, true);
        saveImageView.setDrawingCacheEnabled(false);
        Toast.makeText(getContext(),"保存成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCardCodeLoaded(MineCardCodeBean data) {
        String imageUrl = data.getImg_url();
        ImageLoader2.getInstance().loadWithPlaceholder(getContext(), imageUrl, saveImageView, R.mipmap.card_code_icon);
    }

    private void initDialog(){
        loadingDialog = (TextTipDialog) DialogFactory.getInstance().createDialog(getContext(), DialogFactory.DialogType.FUNCTION_NOT_ONLINE);
        loadingDialog.setButtonMode(1);
        loadingDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                loadingDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                loadingDialog.dismiss();
            }
        });
    }
}
