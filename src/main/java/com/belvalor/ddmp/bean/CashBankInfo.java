/*
 * Extends BaseInfo with a data object holding one bankInfo record of twelve strings. These cover
 * bank number, name, idcard, bank name and address, and province, city, area and bank ids.
 * Everything is read-only here.
 */
package com.belvalor.ddmp.bean;

public class CashBankInfo extends BaseInfo {
    private DataBean data;

    /**
     * data and the bankInfo inside it can each be null when unset, so reading any bank field needs
     * two null checks first.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BankInfoBean bankInfo;

        public BankInfoBean getBankInfo() {
            return bankInfo;
        }

        /**
         * Each field is a String with only a getter, so a value is returned exactly as stored,
         * with no trimming or parsing.
         */
        public static class BankInfoBean {
            private String bank_no;
            private String card_info;
            private String bank_name;
            private String type_desc;
            private String icon;
            private String name;
            private String idcard;
            private String bank_address;
            /**
             * The location and bank ids are strings, not numbers, so matching them against numeric
             * ids needs conversion by the caller.
             */
            private String province_id;
            private String city_id;
            private String area_id;
            private String bank_id;

            public String getBank_no() {
                return bank_no;
            }

            public String getCard_info() {
                return card_info;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getType_desc() {
                return type_desc;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getBank_address() {
                return bank_address;
            }

            public String getProvince_id() {
                return province_id;
            }

            public String getCity_id() {
                return city_id;
            }

            public String getArea_id() {
                return area_id;
            }

            public String getBank_id() {
                return bank_id;
            }
        }
    }
}
