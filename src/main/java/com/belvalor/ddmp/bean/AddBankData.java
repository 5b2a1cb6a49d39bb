/*
 * Read-only holder of a bank name and a card type, both plain strings.
 */
package com.belvalor.ddmp.bean;

public class AddBankData {
    private String bank_name;
    private String card_type;

    public String getBank_name() {
        return bank_name;
    }

    public String getCard_type() {
        return card_type;
    }
}
