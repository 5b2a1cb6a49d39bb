/*
 * Holds one customer's interaction counts, which Gson maps from JSON keys such as visit, zan and
 * call, along with ids, a ratio, a count and a follow-up list. getData turns nine of the counts
 * into labelled CustomerAnalysisData entries. The static getZeroData builds the same nine labels
 * with zero values, so either list can be used by index. The static getMaskString rebuilds
 * two-character names by inserting fixed text after the first character. Labels come from string
 * resources via BaseApplication.getInstance(), so both list builders need the application instance
 * to exist.
 */
package com.belvalor.ddmp.bean;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belvalor.ddmp.R;
import com.belvalor.ddmp.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpannableBuilder;

public class CustomerAnalysisDataBean {

    private String id;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("staff_uid")
    private String staffId;
    @SerializedName("user_uid")
    private String userId;
    /**
     * Counts arrive as strings; getData parses them with Integer.valueOf.
     */
    @SerializedName("visit")
    private String num_visit; //访问

    @SerializedName("zan")
    private String num_zan;

    @SerializedName("call")
    private String num_call; //点击电话：

    @SerializedName("collect")
    private String num_collect; //点击收藏

    @SerializedName("forward")
    private String num_forward; //分享 转发

    @SerializedName("copy")
    private String num_copy; //复制 转发

    @SerializedName("view_pic")
    private String num_viewPic;

    @SerializedName("view_video")
    private String num_viewVideo;

    @SerializedName("send")
    private String num_send;

    /**
     * ratio, count and setList are stored but used by no method here except toString.
     */
    private String ratio;

    @SerializedName("set_list")
    private List<CustomerManageFollowDataBean> setList;

    private String count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNum_visit() {
        return num_visit;
    }

    public void setNum_visit(String num_visit) {
        this.num_visit = num_visit;
    }

    public String getNum_zan() {
        return num_zan;
    }

    public void setNum_zan(String num_zan) {
        this.num_zan = num_zan;
    }

    public String getNum_call() {
        return num_call;
    }

    public void setNum_call(String num_call) {
        this.num_call = num_call;
    }

    public String getNum_collect() {
        return num_collect;
    }

    public void setNum_collect(String num_collect) {
        this.num_collect = num_collect;
    }

    public String getNum_forward() {
        return num_forward;
    }

    public void setNum_forward(String num_forward) {
        this.num_forward = num_forward;
    }

    public String getNum_copy() {
        return num_copy;
    }

    public void setNum_copy(String num_copy) {
        this.num_copy = num_copy;
    }

    public String getNum_viewPic() {
        return num_viewPic;
    }

    public void setNum_viewPic(String num_viewPic) {
        this.num_viewPic = num_viewPic;
    }

    public String getNum_viewVideo() {
        return num_viewVideo;
    }

    public void setNum_viewVideo(String num_viewVideo) {
        this.num_viewVideo = num_viewVideo;
    }

    public String getNum_send() {
        return num_send;
    }

    public void setNum_send(String num_send) {
        this.num_send = num_send;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public List<CustomerManageFollowDataBean> getSetList() {
        return setList;
    }

    public void setSetList(List<CustomerManageFollowDataBean> setList) {
        this.setList = setList;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Builds nine entries in a fixed order: send, visit, collect, forward, zan, call, view_pic,
     * copy, view_video. Each count is parsed with Integer.valueOf, so a visit value of "12"
     * becomes the int 12. A null or non-numeric count throws NumberFormatException, and then no
     * list is returned.
     */
    public List<CustomerAnalysisData> getData() {
        List<CustomerAnalysisData> dataList = new ArrayList<>();
        Resources resources = BaseApplication.getInstance().getResources();
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.send_num), Integer.valueOf(num_send)));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.visit_num), Integer.valueOf(num_visit)));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.collect_num), Integer.valueOf(num_collect)));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.forward_num), Integer.valueOf(num_forward)));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.zan_num), Integer.valueOf(num_zan)));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.call_num), Integer.valueOf(num_call)));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.view_pic_num), Integer.valueOf(num_viewPic)));

        dataList.add(new CustomerAnalysisData(resources.getString(R.string.copy_num), Integer.valueOf(num_copy)));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.view_video_num), Integer.valueOf(num_viewVideo)));


        return dataList;
    }

    /**
     * Uses the same nine labels in the same order as getData, each with 0. Keep the two methods in
     * step when adding or reordering entries, or index-based use of the lists breaks.
     */
    public static List<CustomerAnalysisData> getZeroData() {
        List<CustomerAnalysisData> dataList = new ArrayList<>();
        Resources resources = BaseApplication.getInstance().getResources();
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.send_num), 0));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.visit_num), 0));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.collect_num), 0));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.forward_num), 0));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.zan_num), 0));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.call_num), 0));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.view_pic_num), 0));

        dataList.add(new CustomerAnalysisData(resources.getString(R.string.copy_num), 0));
        dataList.add(new CustomerAnalysisData(resources.getString(R.string.view_video_num), 0));
        return dataList;
    }

    /**
     * Only a non-empty name of exactly two characters is rebuilt by buildMaskedText and then
     * styled through SpannableBuilder. Any other name, including longer ones, is returned
     * unchanged as a plain SpannableString. For example, the name "AB" becomes "A", then the
     * inserted text, then "B", which is four characters in total.
     */
    public static SpannableString getMaskString(String originName) {
        if (!TextUtils.isEmpty(originName) && originName.length() == 2) {
            SpannableBuilder spannableBuilder = SpannableBuilder.of(buildMaskedText(originName));
            spannableBuilder.setColor(0, 1, 3);
            return spannableBuilder.build();
        } else {
            return new SpannableString(originName);
        }
    }

    /**
     * Appends each character in turn and adds the fixed two-character text right after index 0.
     * The insert therefore happens once, whatever the input length.
     */
    private static String buildMaskedText(String originText) {
        String resultText = "";
        for (int i = 0; i < originText.length(); i++) {
            resultText += String.valueOf(originText.charAt(i));
            if (i == 0) {
                resultText += "呵呵";
            }
        }
        return resultText;
    }

    /**
     * Lists every field; setList is printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "CustomerAnalysisDataBean{" +
                "id='" + id + '\'' +
                ", companyId='" + companyId + '\'' +
                ", staffId='" + staffId + '\'' +
                ", userId='" + userId + '\'' +
                ", num_visit='" + num_visit + '\'' +
                ", num_zan='" + num_zan + '\'' +
                ", num_call='" + num_call + '\'' +
                ", num_collect='" + num_collect + '\'' +
                ", num_forward='" + num_forward + '\'' +
                ", num_copy='" + num_copy + '\'' +
                ", num_viewPic='" + num_viewPic + '\'' +
                ", num_viewVideo='" + num_viewVideo + '\'' +
                ", num_send='" + num_send + '\'' +
                ", ratio='" + ratio + '\'' +
                ", setList=" + setList +
                ", count='" + count + '\'' +
                '}';
    }
}
