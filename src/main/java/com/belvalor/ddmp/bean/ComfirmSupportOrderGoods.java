/*
 * Holds one goods line for an order: quantity and gpid as Strings, plus follow-up fields for team
 * orders. The four follow-up fields start as empty strings, so readers see "" until they are set,
 * while num and gpid start as null.
 */
package com.belvalor.ddmp.bean;

public class ComfirmSupportOrderGoods {

    private String num;
    private String gpid;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }


    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    /**
     * 普通订单创建完后续参数
     */

        private String size = ""; //商品规格详细信息(多条用英文逗号分割)
        private String is_team = ""; //是否属于团购订单 1是 0否
        /**
         * Nothing here ties this field to is_team, so callers must keep the two consistent.
         */
        private String team_ucopenid = ""; //当is_team=1时有值，用户参与团购时所属拼团会长
        private String team_series = ""; //拼团编号

        public String getIs_team() {
            return is_team;
        }

        public void setIs_team(String is_team) {
            this.is_team = is_team;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getTeam_series() {
            return team_series;
        }

        public void setTeam_series(String team_series) {
            this.team_series = team_series;
        }

        public String getTeam_ucopenid() {
            return team_ucopenid;
        }

        public void setTeam_ucopenid(String team_ucopenid) {
            this.team_ucopenid = team_ucopenid;
        }
}
