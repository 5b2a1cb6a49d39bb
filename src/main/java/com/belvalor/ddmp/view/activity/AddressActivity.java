/*
 * A return-address list screen: a vertical RecyclerView shows six hard-coded entries through
 * AddressAdapter, with only the first marked as default. The adapter reports add, tap, set-default
 * and delete events back here. Each handler first changes the shared addresses list and then
 * notifies the adapter, so the list and the rows stay in step. Nothing is loaded or stored beyond
 * this in-memory list.
 */
package com.belvalor.ddmp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.adapter.AddressAdapter;
import com.belvalor.ddmp.bean.AddressDataBean;

import java.util.ArrayList;

import unnamed.AddressUtils;
import unnamed.AutoLayoutHelper;

public class AddressActivity  extends BaseActivity implements View.OnClickListener{

    private AddressAdapter addressAdapter;
    /**
     * The adapter receives this same list, so every change below is made here before the adapter
     * is notified.
     */
    private ArrayList<AddressDataBean> addresses = new ArrayList<>();
    private RecyclerView addressList;

    @Override
    protected  void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_address);
        AutoLayoutHelper.getInstance().autoSize(getWindow().getDecorView());
        initViews();

    }

    private void initViews() {
        TextView mTitleTxt = this.findViewById(R.id.tv_title);
        mTitleTxt.setText("退货地址");
        this.findViewById(R.id.top_image_left).setOnClickListener(this);
        addressList = (RecyclerView) findViewById(R.id.add_address_list);

        AddressDataBean addressDataBean1 = new AddressDataBean();
        addressDataBean1.setDefault(true);
        addressDataBean1.setName("张三");
        addressDataBean1.setAddress("示例市示例路1号楼");
        addressDataBean1.setPhone("13000000000");
        addresses.add(addressDataBean1);

        AddressDataBean addressDataBean2 = new AddressDataBean();
        addressDataBean2.setDefault(false);
        addressDataBean2.setName("张三");
        addressDataBean2.setAddress("示例市示例路1号楼");
        addressDataBean2.setPhone("13000000000");
        addresses.add(addressDataBean2);


        AddressDataBean addressDataBean3 = new AddressDataBean();
        addressDataBean3.setDefault(false);
        addressDataBean3.setName("张三");
        addressDataBean3.setAddress("示例市示例路1号楼");
        addressDataBean3.setPhone("13000000000");
        addresses.add(addressDataBean3);

        AddressDataBean addressDataBean4 = new AddressDataBean();
        addressDataBean4.setDefault(false);
        addressDataBean4.setName("张三");
        addressDataBean4.setAddress("示例市示例路1号楼");
        addressDataBean4.setPhone("13000000000");
        addresses.add(addressDataBean4);


        AddressDataBean addressDataBean5 = new AddressDataBean();
        addressDataBean5.setDefault(false);
        addressDataBean5.setName("张三");
        addressDataBean5.setAddress("示例市示例路1号楼");
        addressDataBean5.setPhone("13000000000");
        addresses.add(addressDataBean5);

        AddressDataBean addressDataBean6 = new AddressDataBean();
        addressDataBean6.setDefault(false);
        addressDataBean6.setName("张三");
        addressDataBean6.setAddress("示例市示例路1号楼");
        addressDataBean6.setPhone("13000000000");
        addresses.add(addressDataBean6);

        addressAdapter = new AddressAdapter(this,addresses);
        addressAdapter.setOnAddClickListener(new AddressAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Appends one entry and notifies just its index: with six entries, the new one
                // lands at index 6.
                AddressDataBean addressDataBean = new AddressDataBean();
                addressDataBean.setDefault(false);
                addressDataBean.setName("李四");
                addressDataBean.setAddress("示例市示例路1号楼");
                addressDataBean.setPhone("13000000000");
                addresses.add(addressDataBean);
                addressAdapter.notifyItemInserted(addresses.size() - 1);
            }
        });
        addressAdapter.setOnContentClickListener(new AddressAdapter.OnContentClickListener() {
            @Override
            public void onItemClick(int position) {
                showToast("选择了地址:"+position);
            }
            @Override
            public void onSetDefault(int position) {
                // AddressUtils changes the default flags, and then every row is rebound, not only
                // the tapped one.
                AddressUtils.setDefaultAt(addresses,position);
                addressAdapter.notifyDataSetChanged();
            }
            @Override
            public void onDelete(int position) {
                AddressUtils.removeAddress(addresses,position);
                // notifyItemRemoved animates the removal, and the range change that follows
                // rebinds every remaining row, so views bound with old positions are bound again
                // for the shortened list.
                addressAdapter.notifyItemRemoved(position);
                addressAdapter.notifyItemRangeChanged(0,addresses.size());
            }
        });
        addressList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        addressList.setAdapter(addressAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_image_left:
                finish();
                break;
        }

    }
}
