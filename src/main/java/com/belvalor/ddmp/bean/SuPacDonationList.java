package com.belvalor.ddmp.bean;

import java.io.Serializable;

/**
 * Serializable holder of one id string, fixed by the constructor; there is no setter.
 */
public class SuPacDonationList implements Serializable {
    private String id;

    public SuPacDonationList(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
