/*
 * Supplies a layout id to BaseFragment and leaves initView empty, adding nothing beyond that
 * layout.
 */
package com.belvalor.ddmp.view.fragment;

import android.os.Bundle;

import com.belvalor.ddmp.R;

public class TheAddressBookColleagueFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_the_address_book_departmen;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
