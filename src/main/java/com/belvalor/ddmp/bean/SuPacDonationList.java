package com.belvalor.ddmp.bean;

public class SuPacDonationList {
    private String id;

    public SuPacDonationList(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
