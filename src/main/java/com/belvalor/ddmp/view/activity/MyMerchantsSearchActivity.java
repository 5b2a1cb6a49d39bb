/*
 * Searches the user's merchant list by keyword and shows the results page by page in a ListView,
 * with an empty-state view when nothing is listed. Pressing search resets pageIndex to 1 and calls
 * searchMerchants directly. Scrolling to the end of the list while hasMorePages is set adds a
 * loading footer and posts a delayed Handler message, whose callback calls searchMerchants for the
 * next page. The response listeners share merchants, pageIndex and hasMorePages with the scroll
 * listener: they clear or append rows, advance the page and toggle the empty view. The level_type
 * extra picks the hint, empty-state and error texts and is also sent with every search.
 */
package com.belvalor.ddmp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ChildList;
import com.belvalor.ddmp.bean.ChildUserData;
import com.belvalor.ddmp.bean.ChildUserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import unnamed.Logger2;
import unnamed.MerchantListAdapter;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class MyMerchantsSearchActivity extends BaseActivity implements View.OnClickListener {

    
    private Context context;
    
    private TextView emptyText;
    private TextView phoneText;

    private EditText keywordInput;

    private View contentView;
    private LinearLayout emptyView;

    private ListView merchantList;
    private View footerView;
    
    /**
     * Backing list for merchantAdapter, which holds this same reference, so every change here must
     * be followed by notifyDataSetChanged. It is cleared when page 1 is answered and appended to
     * on later pages.
     */
    private ArrayList<ChildList> merchants = new ArrayList<>();
    private MerchantListAdapter merchantAdapter;

    private InputMethodManager inputMethodManager;
    /**
     * Set true only after a page returns at least one row, and cleared by the scroll listener
     * before it schedules a load. A failed or empty page therefore stops paging until the next
     * search.
     */
    private boolean hasMorePages;
    private final int firstType = 1;
    private final int secondType = 2;

    /**
     * Sent as the "type" parameter; no shown code assigns it any value but this one.
     */
    private int searchType = secondType;
    /**
     * 1-based page number sent as "p". The search button resets it to 1, and only a non-empty page
     * advances it.
     */
    private int pageIndex = 1;
    
    private Dialog phoneDialog;

    private RequestQueue requestManager;

    private ConfirmDialog4 loadingDialog;

    /**
     * Starts as "" so the equals("2") checks are safe even when no extra is passed.
     */
    private String levelType = "";

    /**
     * Any message on this handler runs a search with the current pageIndex. Returning false lets
     * the Handler run its own handleMessage as well.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            searchMerchants();
            return false;
        }
    };

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * and searchMerchants runs on that thread.
     */
    Handler handler = new Handler(messageCallback);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(2131493473);
        context = this;
        // One queue per activity; onDestroy stops it.
        requestManager = Volley.newRequestQueue(context);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatch threads so no further queued requests are processed once the
        // activity is gone.
        requestManager.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        // Extras are null when the activity is started without any, which leaves levelType as "".
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            levelType = bundle.getString("level_type","");
            Logger2.debug("level_type"+levelType);
        }

        findViewById(R.id.btn_back).setOnClickListener(this);
        
        contentView = findViewById(R.id.content);

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        emptyText = (TextView) findViewById(2131298153);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        footerView = LayoutInflater.from(context).inflate(2131493658, null);
        keywordInput = (EditText) findViewById(R.id.keyword_input);
        // "2" selects one pair of hint and empty-state texts; every other value, including "",
        // selects the other pair.
        if(levelType.equals("2")){
            keywordInput.setHint(getResources().getString(2131690489));
            emptyText.setText(getResources().getString(2131690340));
        }else{
            keywordInput.setHint(getResources().getString(2131690493));
            emptyText.setText(getResources().getString(2131690343));
        }
        
        findViewById(R.id.btn_search).setOnClickListener(this);
        
        merchantList = (ListView) findViewById(R.id.list_merchants);
                
        // Every row action callback is empty, so call, add and detail taps from the list do
        // nothing on this screen.
        merchantAdapter = new MerchantListAdapter(context, merchants, "1", new MerchantListAdapter.OnMerchantActionListener() {
            public void onCall(int position) {

            }

            public void onAdd(int position, int number) {

            }

            public void onCheckDetail(int position, boolean flag) {

            }
        });
        // The footer is attached while the adapter is set so it can be added again while paging
        merchantList.addFooterView(footerView);
        merchantList.setAdapter(merchantAdapter);
        merchantList.removeFooterView(footerView);

        merchantList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Load the next page once the end of the list is reached
                if(firstVisibleItem+visibleItemCount == totalItemCount && hasMorePages && totalItemCount > 1) {

                    // Cleared before anything else so the repeated onScroll calls fired while the
                    // list rests at the bottom schedule only one load.
                    hasMorePages = false;

                    // The footer acts as a loading row until a response listener removes it.
                    merchantList.addFooterView(footerView);

                    // Posts to handler after one second so searchMerchants runs on the main
                    // thread.
                    handler.sendEmptyMessageDelayed(0, 1000);

                }
            }
        });
        
        showPhoneDialog();
    }

    /**
     * Builds the dial dialog and its buttons; setting the number in phoneText and showing the
     * dialog happen elsewhere.
     */
    private void showPhoneDialog() {

        phoneDialog = new Dialog(context, 2131755219);
        Window window = phoneDialog.getWindow();
        View view = LayoutInflater.from(context).inflate(2131493262, null);
        
        phoneText = (TextView) view.findViewById(R.id.phone_text);
        
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                phoneDialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                phoneDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Uri data = Uri.parse("tel:" + phoneText.getText().toString());
                intent.setData(data);
                startActivity(intent);
            }
        });
        
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(view);
    }

    /**
     * Sends the common parameters plus type, keyword, p and level_type. Volley delivers both
     * listeners on the main thread, so they can touch views and the shared fields.
     */
    private void searchMerchants() {

        HashMap<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        params.put("type", "" + searchType);
        params.put("keyword", keywordInput.getText().toString());
        params.put("p", "" + pageIndex);
        params.put("level_type",levelType);
        // The page at send time. pageIndex may already have advanced by the time the check below
        // runs. Example: page 1 returns rows, pageIndex becomes 2, but requestPage stays 1, so the
        // list still scrolls to the top.
        final int requestPage = pageIndex;

        GsonRequest<ChildUserInfo> request = new GsonRequest<>(ApiUrls.customerMyUsers,
                ChildUserInfo.class, new Response.Listener<ChildUserInfo>() {
            @Override
            public void onResponse(ChildUserInfo response) {

                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Removes the paging footer whether it came from the scroll listener or not.
                if(merchantList.getFooterViewsCount() > 0) {

                    merchantList.removeFooterView(footerView);
                }

                // Tested before pageIndex is advanced, so it is still 1 for a fresh search and the
                // old results are dropped.
                if(pageIndex == 1) {
                    merchants.clear();
                }
                // A result code of 10000 takes the success branch; any other code shows the
                // server's message.
                if(response.getResult().getCode() == 10000) {

                    ChildUserData childUserData = response.getData();
                    if(null != childUserData){
                        ArrayList<ChildList> temp = childUserData.getChildlist();
                        // A null or empty list leaves hasMorePages and pageIndex untouched, which
                        // ends paging after a scroll-triggered load.
                        if(temp != null && temp.size() > 0) {

                            hasMorePages = true;
                            pageIndex += 1;

                            merchants.addAll(temp);
                        }
                    }else{
                        if(levelType.equals("2")){
                            Toast.makeText(context,getResources().getString(2131690124),Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context,getResources().getString(2131690135),Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {

                    Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                }

                merchantAdapter.notifyDataSetChanged();

                // Only a fresh search jumps back to the first row; later pages keep the scroll
                // position.
                if(requestPage == 1) {

                    merchantList.setSelection(0);
                }

                // The empty view reflects the whole accumulated list, not just the last page.
                if(merchants.size() == 0) {

                    emptyView.setVisibility(View.VISIBLE);
                
                } else {
                    
                    emptyView.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The error toast follows the same level_type choice as the missing-data case in
                // the success listener.
                if(levelType.equals("2")){

                    Toast.makeText(context,getResources().getString(2131690124),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context,getResources().getString(2131690135),Toast.LENGTH_SHORT).show();
                }

                if(merchantList.getFooterViewsCount() > 0) {

                    merchantList.removeFooterView(footerView);
                }

                // A failed fresh search drops the earlier results. A failed later page keeps the
                // rows already shown.
                if(pageIndex == 1) {
                    merchants.clear();
                }

                merchantAdapter.notifyDataSetChanged();

                if(merchants.size() == 0) {

                    emptyView.setVisibility(View.VISIBLE);

                } else {

                    emptyView.setVisibility(View.GONE);
                }
            }
        }, params, context);
        requestManager.add(request);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            
            case R.id.btn_back:

                finish();
                break;
            
            case R.id.btn_search:

                // A new loading dialog is made for each search; both response listeners dismiss it
                // if it is showing.
                loadingDialog = new ConfirmDialog4(context);

                // Drops any pending delayed page load, so it cannot fire after the reset and fetch
                // the wrong page.
                handler.removeMessages(0);
                pageIndex = 1;
                searchMerchants();
                break;
        }
    }
}
