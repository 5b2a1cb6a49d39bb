/*
 * Helpers over customer-management bean lists: finding the list stored under a title, collecting
 * display texts, finding the chosen entry, and updating entries in place. Most methods return null
 * for a null or empty list, but getTagNames returns an empty list and indexOfChosen returns 0.
 * Title lookups call title.equals, so title must not be null, and the first matching entry wins.
 */
package unnamed;

import android.text.TextUtils;

import com.belvalor.ddmp.bean.CustomerManageCommListDataBean;
import com.belvalor.ddmp.bean.CustomerManageFollowDataBean;
import com.belvalor.ddmp.bean.CustomerManageFollowListBean;
import com.belvalor.ddmp.bean.CustomerManageSetDataBean;
import com.belvalor.ddmp.bean.CustomerManageSetListBean;
import com.belvalor.ddmp.bean.TagDataBean;

import java.util.ArrayList;
import java.util.List;

public class CustomerManageUtils {

    private static boolean isEmpty(List l) {
        return ListUtils.isNullOrEmpty(l);
    }

    /**
     * Returns the list of the first entry whose title equals the argument, or null when none
     * matches or the input is null or empty.
     */
    public static List<CustomerManageSetListBean> getSetListByTitle(
            List<CustomerManageSetDataBean> dataList,
            String title
    ) {
        if (isEmpty(dataList)) {
            return null;
        }

        for (CustomerManageSetDataBean data : dataList) {
            if (title.equals(data.getTitle())) {
                return data.getList();
            }
        }

        return null;
    }

    public static List<CustomerManageFollowListBean> getFollowListByTitle(
            List<CustomerManageFollowDataBean> dataList,
            String title
    ) {
        if (isEmpty(dataList)) {
            return null;
        }
        for (CustomerManageFollowDataBean data : dataList) {
            if (title.equals(data.getTitle())) {
                return data.getList();
            }
        }
        return null;
    }

    /**
     * Returns null for null or empty input but an empty list when no title matches, so callers
     * have to handle both results.
     */
    public static List<String> getSetTextsByTitle(List<CustomerManageSetDataBean> setList, String title) {
        if (isEmpty(setList)) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        for (CustomerManageSetDataBean set : setList) {
            if (title.equals(set.getTitle())) {
                // Only the first set with a matching title is read, and its list must not be null.
                for (CustomerManageSetListBean looper : set.getList()) {
                    texts.add(looper.getText());
                }
                return texts;
            }
        }
        return texts;
    }

    public static List<String> getFollowTexts(List<CustomerManageFollowListBean> followList) {
        if (isEmpty(followList)) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        // Texts keep the order of the input list, and a null text is added as null.
        for (CustomerManageFollowListBean looper : followList) {
            texts.add(looper.getText());
        }
        return texts;
    }

    /**
     * Overwrites type on every entry in place and does nothing for a null or empty list.
     */
    public static void setTypeForAll(List<CustomerManageCommListDataBean> commList, String type) {
        if (isEmpty(commList)) {
            return ;
        }
        for (CustomerManageCommListDataBean comm : commList) {
            comm.setType(type);
        }
    }

    /**
     * Works like getFollowListByTitle: the first entry whose title equals the argument supplies
     * its list, otherwise null.
     */
    public static List<CustomerManageFollowListBean> findFollowListByTitle(
            List<CustomerManageFollowDataBean> followListBeans,
            String title
    ) {
        if (isEmpty(followListBeans)) {
            return null;
        }
        for (CustomerManageFollowDataBean looper : followListBeans) {
            if (title.equals(looper.getTitle())) {
                return looper.getList();
            }
        }
        return null;
    }

    /**
     * Returns the first index whose isChoose is "1", so values 0, 1, 1 give 1. An empty list and a
     * list with nothing chosen both give 0, which is the same result as a chosen first entry.
     */
    public static int indexOfChosen(List<CustomerManageFollowListBean> followModels) {
        if (isEmpty(followModels)) {
            return 0;
        }

        final int size = followModels.size();
        for (int i = 0; i < size; i++) {
            if ("1".equals(followModels.get(i).getIsChoose())) {
                return i;
            }
        }
        return 0;
    }

    public static void markCustomer(List<CustomerManageCommListDataBean> data, int position, String customerUserId) {
        if (isEmpty(data)) {
            return ;
        }
        // Negative positions and positions at or past the end are ignored.
        if (!(position < data.size() && position >= 0)) {
            return ;
        }

        // Every entry that shares the userId found at position is updated, not only that one. With
        // userIds 7, 3, 7 and position 2, entries 0 and 2 are marked.
        int userId = data.get(position).getUserId();
        for (CustomerManageCommListDataBean customerManageCommListBean : data) {
            if (userId == customerManageCommListBean.getUserId()) {
                // isCustomer is stored as the text "true".
                customerManageCommListBean.setIsCustomer(String.valueOf(true));
                customerManageCommListBean.setCustomerId(customerUserId);
            }
        }
    }

    public static List<String> getTagNames(List<TagDataBean> tagDatas) {
        if (isEmpty(tagDatas)) {
            return new ArrayList<>();
        }
        List<String> tags = new ArrayList<>();
        for (TagDataBean looper : tagDatas) {
            // TextUtils.isEmpty drops both null and empty names, so the result can be shorter than
            // the input.
            if (!TextUtils.isEmpty(looper.getTagName())) {
                tags.add(looper.getTagName());
            }
        }
        return tags;
    }
}
