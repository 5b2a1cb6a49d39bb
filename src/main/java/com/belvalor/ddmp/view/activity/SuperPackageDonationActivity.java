/*
 * Screen for giving selected gift packages to another user, found by an 11-digit mobile number and
 * confirmed with an SMS code. Every donation call goes to one endpoint through queryDonor, and the
 * shared requestType field chooses the call: 3 at startup reads the package limit, 1 looks up the
 * recipient's name once 11 digits are typed, and 2 submits the mobile, the joined package ids and
 * the code. The select, send-code and donate buttons check in order that the mobile has 11
 * characters, that the lookup set mobileVerified, and that the list is not empty. Packages are
 * picked in GiftCenterActivity and come back through onActivityResult, and a countdown driven by a
 * Timer and a main-thread Handler limits how often a code can be requested.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ExploDonationData;
import com.belvalor.ddmp.bean.ExploDonationInfo;
import com.belvalor.ddmp.bean.ResultInfo;
import com.belvalor.ddmp.bean.SuPacDonationList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.DonationAdapter;
import unnamed.GsonRequest;
import unnamed.LoadingView;
import unnamed.Logger;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.SoftKeyboardResizer;
import com.android.volley.VolleyError;

/**
 * Listens for clicks on the back, select, send-code and donate views through the single onClick
 * switch below.
 */
public class SuperPackageDonationActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private RequestQueue requestQueue;
    private LoadingView loadingDialog;

    private TextView titleView;
    private DonationAdapter donationAdapter;
    private ArrayList<SuPacDonationList> selectedList = new ArrayList<>();
    private String donorName;
    private TextView donorNameView, emptyView, selectedCountView;
    private TextView listTitleView;
    private TextView selectButton;
    private TextView sendCodeButton;
    private LinearLayout selectedLayout;
    private EditText mobileInput, codeInput;
    private ListView donationListView;
    /**
     * Each dialog field is replaced by a new LoadingView every time its dialog is shown, and its
     * listener dismisses whichever instance the field holds at that moment.
     */
    private LoadingView confirmDialog, resultDialog, tipDialog;

    /**
     * The response handlers use the value this field held when the request was sent, so each reply
     * is handled as the call it belongs to.
     */
    private int requestType;
    /**
     * Upper limit on packages sent to the picker and checked in onActivityResult; it stays 0 until
     * the startup type 3 response supplies max_num.
     */
    private int maxGiftNum;
    /**
     * Set only by a successful type 1 lookup that returned data, and cleared by a failed lookup or
     * resetState; the three action buttons refuse to proceed while it is false.
     */
    private boolean mobileVerified;
    /**
     * Message from the most recent failed type 1 lookup, shown again when a button is pressed
     * before the mobile is verified; it stays null if no lookup has failed.
     */
    private String lastErrorMessage;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The countdown is stopped and queued Handler ticks are removed before the queue stops, so no
     * late tick or reply updates the views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        stopCountdown();
        countdownHandler.removeCallbacksAndMessages(null);
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_pack_donation);
        context = this;
        // One Volley queue per screen instance, used by both queryDonor and sendVerifyCode and
        // stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(context);
        SoftKeyboardResizer.attach(this);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.exploDonation));

        mobileInput = (EditText) findViewById(R.id.mobile_editText);
        donorNameView = (TextView) findViewById(R.id.donor_name);

        emptyView = (TextView) findViewById(R.id.empty_view);
        selectedLayout = (LinearLayout) findViewById(R.id.selected_layout);
        selectedCountView = (TextView) findViewById(R.id.selected_count);
        listTitleView = (TextView) findViewById(R.id.list_title);

        selectButton = (TextView) findViewById(R.id.select_button);
        codeInput = (EditText) findViewById(R.id.code_editText);
        sendCodeButton = (TextView) findViewById(R.id.send_code);

        findViewById(R.id.donate).setOnClickListener(this);
        selectButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        sendCodeButton.setFocusable(false);

        //已选礼包列表
        donationListView = (ListView) findViewById(R.id.product_list);
        donationAdapter = new DonationAdapter(context, selectedList);
        donationListView.setAdapter(donationAdapter);

        initListeners();

        loadingDialog = new LoadingView(context);
        // The first request is type 3, so maxGiftNum is fetched before the user can select
        // packages.
        requestType = 3;
        queryDonor();
    }

    private void initListeners() {
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 characters starts a recipient lookup. With any other length the shown
                // name is cleared and hidden, so a partly edited number never shows an old
                // recipient.
                if (mobileInput.getText().length() == 11) {
                    // The worker thread only posts a message; verifyHandler runs its callback on
                    // the main thread, where requestType is set and the request is queued.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            verifyHandler.sendEmptyMessage(0);
                        }
                    }).start();
                } else {
                    donorNameView.setText("");
                    donorNameView.setVisibility(View.GONE);
                }
            }
        });
        codeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the code field makes it focusable again after a touch on the list has
                // turned focus off.
                codeInput.setFocusable(true);
                codeInput.setFocusableInTouchMode(true);
            }
        });
        donationListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On each touch-down on the list the code field loses focusability; returning
                // false leaves the touch to the list, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    codeInput.setFocusable(false);
                }
                return false;
            }
        });
    }

    private Handler.Callback verifyCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Sets the shared type just before queryDonor reads it; queryDonor copies it into
            // sentType so a later change cannot mislead this reply.
            requestType = 1;
            queryDonor();
            return false;
        }
    };
    /**
     * Built when the activity object is created on the main thread, so it is bound to the main
     * looper and handleMessage runs there.
     */
    Handler verifyHandler = new Handler(verifyCallback);

    /*
         * 启动验证码倒计时
         */
    private int countdownSeconds = 120;
    /**
     * True from the send-code tap until the countdown reaches zero or the SMS request fails; while
     * true, further send-code taps do nothing.
     */
    private boolean codeCountingDown;
    private Timer countdownTimer;
    private TimerTask countdownTask;

    private Handler.Callback countdownCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each tick first decrements and then shows the value. The first tick comes at once,
            // so 120 shows as 119s, and the 120th tick reaches 0.
            countdownSeconds--;
            sendCodeButton.setText(getResources().getString(R.string.getVerificationCodeAgain)
                    + "(" + countdownSeconds + "s)");

            // At zero the Timer is cancelled and the button text, counter and flag are reset, so
            // the next tap can request a code again.
            if (countdownSeconds == 0) {
                stopCountdown();

                sendCodeButton.setText(getResources().getString(R.string.getVerificationCode));
                countdownSeconds = 120;
                codeCountingDown = false;
            }
            return false;
        }
    };
    /**
     * Timer ticks run on a background thread, so they reach the button through this main-thread
     * Handler.
     */
    private Handler countdownHandler = new Handler(countdownCallback);


    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(0);
            }
        };
        // No delay, then one tick every 1000 ms until stopCountdown cancels the Timer.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Cancels and clears the Timer and its task so startCountdown can create fresh ones. It does
     * nothing when no Timer exists, which keeps the calls from onDestroy, resetState and failure
     * paths harmless.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;

            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
        }
    }

    /**
     * Builds the common parameters plus type, then adds fields for the current type: type 1 sends
     * only the mobile, type 2 sends mobile, comma-joined ids and code, and type 3 sends nothing
     * extra.
     */
    private void queryDonor() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("type", requestType + "");
        // Captured now because the callbacks run later, after requestType may have been set again
        // by another lookup or submit.
        final int sentType = requestType;
        if (requestType == 1) {
            params.put("mobile", mobileInput.getText().toString());
        } else if (requestType == 2) {
            params.put("mobile", mobileInput.getText().toString());
            params.put("id", joinPackageIds());
            Logger.logInfo("id:" + joinPackageIds());
            params.put("code", codeInput.getText().toString());
        }

        GsonRequest<ExploDonationInfo> request = new GsonRequest<>(
                ApiUrls.sviValuePackGive,
                ExploDonationInfo.class,
                new Response.Listener<ExploDonationInfo>() {
                    @Override
                    public void onResponse(ExploDonationInfo info) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // A result code of 10000 takes the first branch; any other code takes the
                        // error branch, which shows the server's message in a way that depends on
                        // the request type.
                        if (info.getResult().getCode() == 10000) {
                            if (sentType == 1) {
                                ExploDonationData data = info.getData();
                                // With no data the name stays hidden and mobileVerified is not
                                // changed by this reply.
                                if (data != null) {
                                    donorName = data.getName();
                                    donorNameView.setVisibility(View.VISIBLE);
                                    donorNameView.setText(donorName);

                                    mobileVerified = true;
                                }
                            } else if (sentType == 3) {
                                ExploDonationData data = info.getData();
                                if (data != null) {
                                    maxGiftNum = data.getMax_num();
                                }
                            } else if (sentType == 2) {
                                showResultDialog("转赠成功", "");
                                // Marks the screen's result as OK for whichever activity started
                                // it, before the user closes the result dialog.
                                setResult(RESULT_OK);
                            }
                        } else {
                            // A failed lookup clears verification and keeps its message in
                            // lastErrorMessage, so the buttons can repeat it later instead of
                            // showing nothing.
                            if (sentType == 1) {
                                mobileVerified = false;
                                lastErrorMessage = info.getResult().getMsg();
                                showTip(info.getResult().getMsg());
                            } else if (sentType == 2) {
                                showResultDialog("转赠失败", info.getResult().getMsg());
                            } else if (sentType == 3) {
                                showHintDialog(info.getResult().getMsg());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Any network failure, whatever its type, shows the same network-anomaly
                        // hint.
                        showHintDialog(getResources().getString(R.string.networkAnomaly));
                    }
                },
                params,
                context
        );
        requestQueue.add(request);
    }

    /**
     * Asks the SMS endpoint for a code and starts the countdown right away instead of waiting for
     * the reply. A non-10000 result or a network error stops the countdown, restores the button
     * text and clears codeCountingDown, so the user can try again.
     */
    private void sendVerifyCode() {
        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("type", "3");
        GsonRequest<ResultInfo> request = new GsonRequest<>(
                ApiUrls.msgSms,
                ResultInfo.class,
                new Response.Listener<ResultInfo>() {
                    @Override
                    public void onResponse(ResultInfo info) {
                        if (info.getResult().getCode() == 10000) {
                            Toast.makeText(context, getResources().getString(R.string.atAnyTimeAlert), Toast.LENGTH_SHORT).show();
                        } else {
                            Logger.logInfo("code" + info.getResult().getMsg());
                            stopCountdown();
                            sendCodeButton.setText(getResources().getString(R.string.getVerificationCode));
                            codeCountingDown = false;
                            Toast.makeText(context, info.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendCodeButton.setText(getResources().getString(R.string.getVerificationCode));
                        stopCountdown();
                        codeCountingDown = false;
                        Toast.makeText(context, getResources().getString(R.string.volleyError), Toast.LENGTH_SHORT).show();
                    }
                },
                params,
                context
        );
        requestQueue.add(request);
        // Runs after the request is queued but before any reply, so the button starts counting
        // down on the tap itself.
        startCountdown();
    }

    /**
     * 将礼包id拼接在一起
     *
     * @return id
     */
    private String joinPackageIds() {
        // Builds the id parameter for type 2. For ids 12 and 34 it returns "12,34", with a comma
        // only before the second and later ids; an empty list gives "".
        StringBuffer idBuilder = new StringBuffer();
        for (int i = 0; i < selectedList.size(); i++) {
            if (i != 0)     // id之间加分隔符
                idBuilder.append(",");
            idBuilder.append(selectedList.get(i).getId());
        }
        return idBuilder.toString();
    }

    /**
     * 生成并显示错误提示信息的弹出框
     *
     * @param msg 提示信息
     */
    private void showTip(String msg) {
        tipDialog = new LoadingView(context,
                getResources().getString(R.string.alert),
                1,
                new LoadingView.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
        TextView content = new TextView(context);
        content.setText(msg);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setTextColor(ContextCompat.getColor(context, R.color.orange_1));
        tipDialog.setButtonColor(1, ContextCompat.getColor(context, R.color.gray_c));
        tipDialog.addContent(content);
        tipDialog.show();
    }

    /**
     * 转赠礼包的二次确认
     */
    private void showConfirmDialog() {
        // Two-button confirmation. As the listener is written, onCancel submits the donation and
        // onConfirm only closes the dialog.
        confirmDialog = new LoadingView(context,
                getResources().getString(R.string.alert),
                2,
                new LoadingView.ConfirmListener() {
                    // Shows the loading dialog and sends the type 2 request. If loadingDialog were
                    // null it would only be created here, not shown.
                    @Override
                    public void onCancel() {
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        } else {
                            loadingDialog = new LoadingView(context);
                        }
                        requestType = 2;
                        queryDonor();
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                    }
                });
        TextView content = new TextView(context);
        content.setTextColor(getResources().getColor(R.color.orange_1));
        // With no recipient name shown, the text holds only the mobile; otherwise the name follows
        // the mobile in full-width parentheses.
        if (donorNameView.getText().toString().isEmpty() || donorNameView.getText().toString().equals("")) {
            content.setText(getResources().getString(R.string.giveChangePack1) +
                    mobileInput.getText().toString() +
                    getResources().getString(R.string.makeSure1) +
                    selectedList.size() +
                    getResources().getString(R.string.pack2));
        } else {
            content.setText(getResources().getString(R.string.giveChangePack1) +
                    mobileInput.getText().toString() +
                    "（" + donorNameView.getText().toString() + "）" + getResources().getString(R.string.makeSure1) +
                    selectedList.size() +
                    getResources().getString(R.string.pack2));
        }
        confirmDialog.addContent(content);
        confirmDialog.show();
    }

    /**
     * 转赠成功/失败后显示结果的弹出框
     *
     * @param title title
     * @param msg   错误提示信息
     */
    private void showResultDialog(String title, String msg) {
        // The title string also picks the behaviour: the success title resets the form when the
        // button is pressed, and the failure title only dismisses.
        resultDialog = new LoadingView(context,
                title,
                1,
                new LoadingView.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        if (title.equals("转赠成功")) {
                            resultDialog.dismiss();
                            resetState();
                        } else if (title.equals("转赠失败")) {
                            resultDialog.dismiss();
                        }
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
        TextView content = new TextView(context);
        // The success text is built while the dialog is created, before resetState clears the list
        // and mobile, so it still shows the count and number that were sent.
        if (title.equals("转赠成功")) {
            if (donorNameView.getText().toString().isEmpty() || donorNameView.getText().toString().equals("")) {
                content.setText(getResources().getString(R.string.topupSuccess) +
                        selectedList.size() +
                        getResources().getString(R.string.giveChangePack2) +
                        mobileInput.getText().toString() +
                        getResources().getString(R.string.punctuationViz));
            } else {
                content.setText(getResources().getString(R.string.topupSuccess) +
                        selectedList.size() +
                        getResources().getString(R.string.giveChangePack2) +
                        mobileInput.getText().toString() +
                        "（" + donorNameView.getText().toString() + "）" + getResources().getString(R.string.punctuationViz));
            }
        } else if (title.equals("转赠失败")) {
            content.setText(msg);
        }
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setTextColor(ContextCompat.getColor(context, R.color.orange_1));
        resultDialog.setButtonColor(1, ContextCompat.getColor(context, R.color.gray_c));
        resultDialog.addContent(content);
        resultDialog.show();
    }

    /**
     * Returns the screen to its start state after a successful donation: it clears the inputs,
     * stops the countdown, drops verification and empties the selection. maxGiftNum is kept, so no
     * new type 3 request is needed.
     */
    private void resetState() {
        donorNameView.setVisibility(View.GONE);
        mobileInput.setText("");
        codeInput.setText("");
        stopCountdown();
        sendCodeButton.setText(getResources().getString(R.string.getVerificationCode));
        codeCountingDown = false;

        mobileVerified = false;

        listTitleView.setVisibility(View.GONE);
        donationListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        selectedLayout.setVisibility(View.GONE);
        selectedList.clear();
        donationAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:     // 选中的礼包列表
                    // Request code 1 is the GiftCenterActivity picker started from onClick; only
                    // RESULT_OK replies reach this point.
                    ArrayList<SuPacDonationList> list = (ArrayList<SuPacDonationList>) data.getSerializableExtra("list");
                    selectedList.clear();

                    for (int i = 0; i < list.size(); i++) {
                        // Only each returned item's id is copied into a new SuPacDonationList, and
                        // the old selection has already been cleared, so the list is replaced
                        // rather than added to.
                        selectedList.add(new SuPacDonationList(list.get(i).getId()));
                        donationAdapter.notifyDataSetChanged();
                    }

                    // The selection views are shown only for a count from 1 up to maxGiftNum. For
                    // example, with a limit of 5, three items show the list and count 3, while an
                    // empty result leaves the views as they were.
                    if (selectedList != null && selectedList.size() > 0 && selectedList.size() <= maxGiftNum) {
                        emptyView.setVisibility(View.GONE);
                        selectedLayout.setVisibility(View.VISIBLE);
                        selectedCountView.setText(selectedList.size() + "");
                        listTitleView.setVisibility(View.VISIBLE);
                        donationListView.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 校验手机号码
     *
     * @return boolean
     */
    private boolean validateMobile() {
        // Checks only that the text is 11 characters long, not its content, and shows the
        // enter-mobile hint on failure.
        if (TextUtils.isEmpty(mobileInput.getText().toString()) || mobileInput.getText().toString().length() != 11) {
            showHintDialog(getResources().getString(R.string.enterMobileAlert));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.send_code:
                if (validateMobile()) {
                    if (mobileVerified) {
                        if (selectedList != null && selectedList.size() > 0) {
                            // The flag is set before sendVerifyCode, so a second tap before the
                            // reply is ignored.
                            if (!codeCountingDown) {
                                codeCountingDown = true;
                                sendVerifyCode();
                            }
                        } else {
                            showHintDialog(getResources().getString(R.string.pleaseSelect));
                        }
                    } else {
                        showHintDialog(lastErrorMessage);
                    }
                }
                break;
            case R.id.donate:
                if (validateMobile()) {
                    if (TextUtils.isEmpty(codeInput.getText().toString())) {
                        showHintDialog(getResources().getString(R.string.enterVerliNum));
                    } else {
                        // Donating needs a non-empty code, a verified mobile and at least one
                        // package, checked in that order, and each failed check shows its own
                        // hint.
                        if (mobileVerified) {
                            if (selectedList != null && selectedList.size() > 0) {
                                showConfirmDialog();
                            } else {
                                showHintDialog(getResources().getString(R.string.pleaseSelect));
                            }
                        } else {
                            showHintDialog(lastErrorMessage);
                        }
                    }
                }
                break;
            case R.id.select_button:
                if (validateMobile()) {
                    if (mobileVerified) {
                        Intent intent = new Intent(context, GiftCenterActivity.class);
                        // The picker receives type 2, the package limit, and the ids already
                        // selected under package_id.
                        intent.putExtra("type", 2);
                        intent.putExtra("max_num", maxGiftNum);
                        ArrayList<String> idList = new ArrayList<>();
                        for (int i = 0; i < selectedList.size(); i++) {
                            idList.add(selectedList.get(i).getId());
                        }
                        intent.putExtra("package_id", idList);
                        // Request code 1 sends the chosen list back into onActivityResult.
                        startActivityForResult(intent, 1);
                    } else {
                        showHintDialog(lastErrorMessage);
                    }
                }
                break;
        }
    }
}
