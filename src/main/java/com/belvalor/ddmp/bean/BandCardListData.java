/*
 * Read-only wrapper around a list of BankCard entries, which is null until filled.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class BandCardListData {
    private ArrayList<BankCard> list;

    public ArrayList<BankCard> getList() {
        return list;
    }
}
