/*
 * Shows the user's delivery addresses in a paged list and lets them set a default, delete an
 * address, add one, or, when opened for picking, hand a chosen address back to the caller. The int
 * extra "from" (kept in fromType) decides what an item tap returns and which result code is set on
 * leaving. Every list refresh goes through loadAddresses, and onStart calls it with page reset to
 * 1, so the list is fetched again whenever the screen becomes visible, including after
 * AddAddressActivity closes. canLoadMore and noMoreData gate paging from scrolling, while
 * defaultChanged and addressDeleted record edits for the result set on back.
 */
package com.belvalor.ddmp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BaseInfo;
import com.belvalor.ddmp.bean.OrderAddress;
import com.belvalor.ddmp.bean.OrderAddressInfo;
import com.belvalor.ddmp.view.widget.MyListView;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ActionDialog;
import unnamed.AddressAdapter2;
import unnamed.ApiUrls;
import unnamed.CommonParamsBuilder;
import unnamed.ConfirmDialog4;
import unnamed.GsonRequest;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class MyAddressActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private Context context;
    private ActionDialog deleteDialog;
    private View loadingFooter;
    private RequestQueue requestQueue;
    /**
     * Page the next loadAddresses call asks for. Page 1 is sent without a "p" parameter and makes
     * the response replace the list instead of appending to it.
     */
    private int page = 1;
    /**
     * Cleared by onScrollStateChanged just before it requests a page and set back by either
     * response callback, so at most one request started by scrolling is pending at a time.
     */
    private boolean canLoadMore = true;
    /**
     * Backing list shared with addressAdapter. Positions from the adapter and from item clicks
     * index into it, so every change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<OrderAddress> addressList = new ArrayList<>();
    private AddressAdapter2 addressAdapter;
    /**
     * Loading dialog shared by the load, set-default and delete requests. Each of them creates it
     * on first use and calls show on later calls.
     */
    private ConfirmDialog4 progressDialog;
    /**
     * Set once a page after the first comes back empty or without a list. From then on, scrolling
     * to the end no longer requests pages.
     */
    private boolean noMoreData;
    //判断activity来源
    private int fromType = 12;
    //判断默认地址是否已更改
    private boolean defaultChanged = false;
    //判断是否有删除地址操作
    private boolean addressDeleted = false;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the Volley queue's dispatching and clears the field, which onStart checks before
        // building a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);

        context = this;
        requestQueue = Volley.newRequestQueue(context);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        //获取地址列表
        page = 1;
        // Resetting to page 1 makes the response clear and refill the list, so addresses added or
        // changed in another screen appear when this one returns to the foreground.
        loadAddresses();
    }

    private void initViews() {

        // Without extras fromType keeps 12, which matches none of the item-click, back or add
        // branches below, so the screen only lists and edits.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromType = extras.getInt("from", 12);
        }

        //返回按钮设置监听
        findViewById(R.id.base_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(getResources().getString(R.string.my_address));

        findViewById(R.id.bottom_bar).setOnClickListener(this);
        MyListView listView = (MyListView) findViewById(R.id.address_list);
        listView.setOnScrollListener(this);


        // The adapter reads addressList directly, so the clear, addAll and remove calls made
        // elsewhere are what it shows after notifyDataSetChanged.
        addressAdapter = new AddressAdapter2(context, addressList);
        listView.setAdapter(addressAdapter);

        //监听设为默认与删除操作
        addressAdapter.setOnAddressActionListener(new AddressAdapter2.OnAddressActionListener() {
            @Override
            public void onSetDefaultAddress(int position) {
                // Calls the server only when the tapped row is not already the default. The loop
                // stops at the first row whose is_default is "1" and flags a change if that row is
                // not position; if no row is "1", it flags a change on reaching the last row.
                // Example with three rows and row 1 marked: tapping row 1 sends nothing, tapping
                // row 2 sends a request; with no row marked, any tap sends one, and an empty list
                // sends none.
                boolean changeDefault = false;
                for (int i = 0; i < addressList.size(); i++) {
                    String isDefault = addressList.get(i).getIs_default();
                    if ("1".equals(isDefault)) {
                        if (i != position) {
                            changeDefault = true;
                        }
                        break;
                    } else {
                        //没有默认地址
                        //最后一个不是默认地址
                        if (i == addressList.size() - 1) {
                            //当没有默认地址，且有未默认的地址，
                            //且未默认的地址与点击item不同时才调用默认接口
                            if (("1".equals(isDefault) && i == position)) {
                                continue;
                            }
                            changeDefault = true;
                        }
                    }
                }

                if (changeDefault) {
                    // Set as soon as the request is sent; onClick and onBackPressed read it to
                    // choose the result code.
                    defaultChanged = true;
                    setDefaultAddress(position);
                }
            }

            // This adapter callback leads only to the delete confirmation dialog.
            @Override
            public void onEditAddress(int position) {
                //弹窗提示是否删除
                showDeleteDialog(position);
            }
        });

        //点击item返回所选地址
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Only the picking modes react to taps. 13 returns the whole address as the
                // parcelable "item" with RESULT_OK, 14 returns its fields with result code 15, and
                // 17 returns the same fields plus "addressid" with result code 17; each then
                // finishes.
                if (fromType == 13) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    OrderAddress orderAddress = addressList.get(position);
                    bundle.putParcelable("item", orderAddress);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                else if (fromType == 14) {
                    Intent intent = new Intent();
                    OrderAddress orderAddress = addressList.get(position);
                    intent.putExtra("province", orderAddress.getProvince());
                    intent.putExtra("city", orderAddress.getCity());
                    intent.putExtra("area", orderAddress.getArea());
                    intent.putExtra("address", orderAddress.getAddress());
                    intent.putExtra("name", orderAddress.getName());
                    // The key "phone" carries the address's mobile value, the same key
                    // onActivityResult uses when forwarding.
                    intent.putExtra("phone", orderAddress.getMobile());
                    setResult(15, intent);
                    finish();

                }
                else if (fromType == 17) {

                    Intent intent = new Intent();
                    OrderAddress orderAddress = addressList.get(position);
                    intent.putExtra("province", orderAddress.getProvince());
                    intent.putExtra("city", orderAddress.getCity());
                    intent.putExtra("area", orderAddress.getArea());
                    intent.putExtra("address", orderAddress.getAddress());
                    intent.putExtra("name", orderAddress.getName());
                    intent.putExtra("phone", orderAddress.getMobile());
                    intent.putExtra("addressid", orderAddress.getId());
                    setResult(17, intent);
                    finish();

                }
            }
        });

        loadingFooter = findViewById(R.id.loading_footer);
    }

    /**
     * Sets result code 18 with an empty intent and does not finish; used for fromType 17 after a
     * default change or a deletion.
     */
    public void returnResult() {
        this.setResult(18, new Intent());
    }

    /**
     * Fetches page `page` and merges it into addressList: page 1 replaces the contents, later
     * pages append, and an empty or missing later page sets noMoreData and shows the
     * loading_succeed toast. A failure keeps the list and shows a retry toast.
     */
    private void loadAddresses() {

        if (progressDialog == null) {
            progressDialog = new ConfirmDialog4(context);
        } else {
            progressDialog.show();
        }

        //提交信息
        Map<String, String> params = CommonParamsBuilder.buildCommonParams(context);
        // The first page is requested without "p".
        if (page != 1) {
            params.put("p", "" + page);
        }

        GsonRequest request = new GsonRequest<>(ApiUrls.addressOrderAddressList, OrderAddressInfo.class,
                new Response.Listener<OrderAddressInfo>() {
                    @Override
                    public void onResponse(OrderAddressInfo response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Undoes the lock taken in onScrollStateChanged and hides its footer; for
                        // loads started elsewhere canLoadMore is already true and nothing changes
                        // here.
                        if (!canLoadMore) {
                            canLoadMore = !canLoadMore;
                            loadingFooter.setVisibility(View.GONE);
                        }

                        // 10000 is the success code checked by every request in this class; any
                        // other code shows the server's message and leaves the list as it was.
                        if (response.getResult().getCode() == 10000) {
                            if (page == 1) {
                                addressList.clear();
                            }

                            //更新数据
                            ArrayList<OrderAddress> moreData = response.getData().getList();

                            if (moreData != null) {
                                addressList.addAll(moreData);
                                // On page 1 an empty list is a valid empty result, so only later
                                // pages can mark the end.
                                if (page != 1) {
                                    if (moreData.size() == 0) {
                                        noMoreData = true;
                                        Toast.makeText(context, getResources().getString(R.string.loading_succeed), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {

                                if (page != 1) {
                                    noMoreData = true;
                                    Toast.makeText(context, getResources().getString(R.string.loading_succeed), Toast.LENGTH_SHORT).show();
                                }
                            }
                            addressAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (!canLoadMore) {
                    canLoadMore = !canLoadMore;
                    loadingFooter.setVisibility(View.GONE);
                }
                Toast.makeText(context, context.getResources().getString(R.string.loading_failure_try), Toast.LENGTH_SHORT).show();
            }

        }, params, context);
        requestQueue.add(request);
    }

    //设为默认地址
    private void setDefaultAddress(final int position) {

        //显示loading
        if (progressDialog == null) {
            progressDialog = new ConfirmDialog4(context);
        } else {
            progressDialog.show();
        }


        //提交信息
        Map<String, String> defaultParams = CommonParamsBuilder.buildCommonParams(context);
        // Sends the tapped address's id. On success it reloads from page 1 instead of closing the
        // loading dialog, and loadAddresses' callbacks dismiss it; on failure the dialog is
        // dismissed here.
        defaultParams.put("id", addressList.get(position).getId());
        //默认
        GsonRequest defaultRequest = new GsonRequest<>(ApiUrls.addressUpdateDefault, BaseInfo.class,
                new Response.Listener<BaseInfo>() {
                    @Override
                    public void onResponse(BaseInfo response) {

                        if (response.getResult().getCode() == 10000) {

                            //更改其他地址的默认状态
                            for (int i = 0; i < addressList.size(); i++) {
                                // Marks only the tapped row as default so the rows agree until the
                                // reload replaces them.
                                OrderAddress orderAddress = addressList.get(i);
                                if (position == i) {
                                    orderAddress.setIs_default("1");
                                } else {
                                    orderAddress.setIs_default("0");
                                }
                            }

                            page = 1;
                            //重新获取列表
                            loadAddresses();

                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, context.getResources().getString(R.string.loading_failure_try), Toast.LENGTH_SHORT).show();

            }
        }, defaultParams, context);
        requestQueue.add(defaultRequest);

    }


    /**
     * Deletes on the server and, on success, removes the same index from addressList. position was
     * captured when the dialog opened, so the list must not change order in between for the
     * removed row to match.
     */
    private void deleteAddress(final int position) {

        //显示loading
        if (progressDialog == null) {
            progressDialog = new ConfirmDialog4(context);
        } else {
            progressDialog.show();
        }


        //提交信息
        Map<String, String> deleteParams = CommonParamsBuilder.buildCommonParams(context);
        deleteParams.put("id", addressList.get(position).getId());
        //删除
        GsonRequest deleteRequest = new GsonRequest<>(ApiUrls.addressDeleteDefault, BaseInfo.class,
                new Response.Listener<BaseInfo>() {
                    @Override
                    public void onResponse(BaseInfo response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (response.getResult().getCode() == 10000) {
                            addressList.remove(position);
                            addressAdapter.notifyDataSetChanged();
                            // Read on leaving to report that an address was removed.
                            addressDeleted = true;

                        } else {
                            Toast.makeText(context, response.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, context.getResources().getString(R.string.loading_failure_try), Toast.LENGTH_SHORT).show();

            }
        }, deleteParams, context);
        requestQueue.add(deleteRequest);
    }

    /**
     * A new dialog is built for each request; confirm starts the delete and closes it, cancel only
     * closes it.
     */
    private void showDeleteDialog(final int position) {
        deleteDialog = new ActionDialog(context);
        deleteDialog.setMessageText("是否删除？");
        deleteDialog.setListener(new ActionDialog.ActionListener() {

            @Override
            public void onConfirm() {
                deleteAddress(position);
                deleteDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Result on leaving: fromType 14 gives 14 after a default change, otherwise 16 after a
            // deletion; fromType 17 gives 18 after either; any other case sets no result here.
            // onBackPressed applies the same rules.
            case R.id.base_back:
                if (fromType == 14) {
                    if (defaultChanged) {
                        setResult(14);
                    } else if (addressDeleted) {
                        setResult(16);
                    }

                } else if (fromType == 17) {
                    if (defaultChanged) {
                        returnResult();
                    } else if (addressDeleted) {
                        returnResult();
                    }
                }

                finish();
                break;
            case R.id.bottom_bar:

                // Only the two picking modes start it for a result, with request codes 14 and 17.
                // A new address reaches this list through the reload in onStart.
                Intent intent = new Intent(context, AddAddressActivity.class);
                if (fromType == 14) {
                    intent.putExtra("from", 14);
                    startActivityForResult(intent, 14);
                } else if (fromType == 17) {
                    intent.putExtra("from", 17);
                    startActivityForResult(intent, 17);

                } else {
                    startActivity(intent);
                }


                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Starts the next page only when scrolling stops with the last row visible, canLoadMore is
        // set and noMoreData is not. Example: after page 1 fills the list, settling on the last
        // row shows the footer, clears canLoadMore, moves page to 2 and requests it.
        int lastItem = view.getLastVisiblePosition();
        if (scrollState == SCROLL_STATE_IDLE && canLoadMore && lastItem == view.getCount() - 1) {
            if (!noMoreData) {
                loadingFooter.setVisibility(View.VISIBLE);
                canLoadMore = !canLoadMore;
                page += 1;
                loadAddresses();
            }
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @Override
    public void onBackPressed() {
        if (fromType == 14) {
            if (defaultChanged) {
                setResult(14);
            } else if (addressDeleted) {
                setResult(16);
            }

        } else if (fromType == 17) {
            if (defaultChanged) {
                returnResult();
            } else if (addressDeleted) {
                returnResult();
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 14 is used only when fromType is 14. A result code 14 is passed back to
        // this screen's caller as result 15 with the same keys as an item tap, reading the phone
        // from "mobile", and this screen closes.
        if (requestCode == 14) {
            if (resultCode == 14) {
                Intent intent = new Intent();
                intent.putExtra("name", data.getStringExtra("name"));
                intent.putExtra("phone", data.getStringExtra("mobile"));
                intent.putExtra("province", data.getStringExtra("province"));
                intent.putExtra("city", data.getStringExtra("city"));
                intent.putExtra("area", data.getStringExtra("area"));
                intent.putExtra("address", data.getStringExtra("address"));
                setResult(15, intent);
                finish();
            }
        }
    }
}
