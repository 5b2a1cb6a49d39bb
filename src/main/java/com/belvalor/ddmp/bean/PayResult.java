/*
 * Pulls the resultStatus and result entries out of a raw string map into two read-only fields.
 */
package com.belvalor.ddmp.bean;

import java.util.Map;

public class PayResult {
    private String result;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing, and a missing key likewise
        // yields null, so both getters need null checks.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
