/*
 * Carries one list of pay type entries; getList returns the stored reference, or null if setList
 * was never called.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ChangeDdbPayTypeBean  {


    private ArrayList<ChangeDdbPayType> list;

    public ArrayList<ChangeDdbPayType> getList() {
        return list;
    }

    public void setList(ArrayList<ChangeDdbPayType> list) {
        this.list = list;
    }
}
