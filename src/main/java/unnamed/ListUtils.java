/*
 * Static helpers over the app's bean lists, mostly null-or-empty guards, lookups and projections.
 * The MineCardDataBean methods build and maintain an alphabetical index. buildIndexedList puts a
 * header entry (isOnlyPinyin true) before each first-letter group, in LetterConstants.LETTERS
 * order, and places unmatched entries under a final "#" header. removeLetterHeaderAt and
 * removeExtraLetterHeaders delete entries and surplus headers while keeping that shape.
 * insertDateHeaders and removeDuplicateDateHeaders do the same for date groups. Most
 * list-returning methods give null, not an empty list, for null or empty input.
 */
package unnamed;

import android.text.TextUtils;

import com.belvalor.ddmp.bean.AdDataBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.CustomerManageCommListDataBean;
import com.belvalor.ddmp.bean.CustomerManageScreenDataBean;
import com.belvalor.ddmp.bean.CustomerManageScreenInfoBean;
import com.belvalor.ddmp.bean.GroupTypeDataBean;
import com.belvalor.ddmp.bean.MineCardDataBean;
import com.belvalor.ddmp.bean.NetworkMarketTypeDataBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListUtils {

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static int safeSize(List list) {
        return isNullOrEmpty(list) ? 0 : list.size();
    }

    public static List<MineCardDataBean> removeExtraLetterHeaders(List<MineCardDataBean> list) {
        if (isNullOrEmpty(list)) {
            return null;
        }
        // For each letter, only the second matching header is removed, since a third sees a count
        // of 3. After remove(i), the next element shifts into i and is not examined.
        for (String letter : LetterConstants.LETTERS) {
            int headerCount = 0;
            for (int i = 0; i < list.size(); i++) {
                // 移除重复的开头字母，即第2个
                if (list.get(i).getFirstLetter().equals(letter) && list.get(i).isOnlyPinyin() && ++headerCount == 2) {
                    list.remove(i);
                }
            }
        }
        return list;
    }

    /**
     * 移除当前开头的label
     */
    public static List<MineCardDataBean> removeLetterHeaderAt(List<MineCardDataBean> list, int index) {
        if (isNullOrEmpty(list)) {
            return null;
        }
        // If the group would become empty, the entry at index - 1 is removed as its header.
        String letter = list.get(index).getFirstLetter();
        int headerIndex = 0;
        // Counts the non-header entries in index's group, itself included: those with the same
        // first letter, or, when that letter is not in LETTERS, every entry whose letter is also
        // outside LETTERS (the "#" group).
        for (int i = 0; i < list.size(); i++) {
            MineCardDataBean dataBean = list.get(i);
            if (letter.equals(dataBean.getFirstLetter()) && !dataBean.isOnlyPinyin()) {
                headerIndex++;
            } else if (!isLetterHeader(letter) && !isLetterHeader(dataBean.getFirstLetter()) && !dataBean.isOnlyPinyin()) {
                headerIndex++;
            }
        }
        // A count of 2 or more means another entry stays, so only this one goes. Example: with a
        // header at 3, a lone card at 4 and index 4, the count is 1, so 4 and then 3 are removed.
        if (headerIndex >= 2) {
            list.remove(index);
        } else {
            // Removing index before index - 1 keeps the lower position valid.
            list.remove(index);
            list.remove(index - 1);
        }
        return list;
    }

    /**
     * Checks membership in LETTERS; this is how the "#" group is told apart from the lettered
     * ones.
     */
    private static boolean isLetterHeader(String letter) {
        for (String str : LetterConstants.LETTERS) {
            if (letter.equals(str)) {
                return true;
            }
        }
        return false;
    }

    public static List<MineCardDataBean> buildIndexedList(List<MineCardDataBean> list) {
        if (isNullOrEmpty(list)) {
            return null;
        }
        List<MineCardDataBean> indexedList = new ArrayList<>();
        List<Integer> pressedIndex = new ArrayList<>();
        // Example: if LETTERS lists "A" before "C", and the input holds C1, A1 and X whose letter
        // is not in LETTERS, the result is A header, A1, C header, C1, # header, X.
        for (String letter : LetterConstants.LETTERS) {
            boolean isFirstLetter = false;
            for (int i = 0; i < list.size(); i++) {
                MineCardDataBean dataBean = list.get(i);
                if (letter.equals(dataBean.getFirstLetter())) {
                    if (!isFirstLetter) {
                        MineCardDataBean label = new MineCardDataBean();
                        label.setCardName(letter);
                        label.setOnlyPinyin(true);
                        indexedList.add(label);
                        isFirstLetter = true;
                    }
                    indexedList.add(dataBean);
                    // Records the source position so the second pass can put every unmatched entry
                    // under "#".
                    pressedIndex.add(i);
                }
            }
        }
        // Unmatched entries keep their input order and share one "#" header, which is added only
        // if any exist.
        boolean isFirstSharp = false;
        for (int i = 0; i < list.size(); i++) {
            if (!hasIndex(pressedIndex, i)) {
                if (!isFirstSharp) {
                    MineCardDataBean sharp = new MineCardDataBean();
                    sharp.setCardName("#");
                    sharp.setOnlyPinyin(true);
                    indexedList.add(sharp);
                    isFirstSharp = true;
                }
                indexedList.add(list.get(i));
            }
        }
        return indexedList;
    }

    private static boolean hasIndex(List<Integer> list, int i) {
        if (isNullOrEmpty(list)) {
            return false;
        }
        for (Integer index : list) {
            if (i == index) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsValue(List<Integer> list, int vlaue) {
        if (isNullOrEmpty(list)) {
            return false;
        }
        for (Integer index : list) {
            // Unboxes index, so numbers are compared by value, not by Integer identity.
            if (index == vlaue) {
                return true;
            }
        }
        return false;
    }

    /**
     * Changes each bean in place; set writes the same object back to its slot.
     */
    public static void addTotal(List<MineCardDataBean> list, int value){
        if (isNullOrEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            MineCardDataBean bean = list.get(i);
            bean.setTotal(bean.getTotal() + value);
            list.set(i, bean);
        }
    }

    /**
     * Keeps the matching entries in order; belong must be non-null because equals is called on it.
     */
    public static List<AdDataBean> filterByBelong(List<AdDataBean> lsit, String belong){
        if (isNullOrEmpty(lsit)) {
            return null;
        }
        List<AdDataBean> result = new ArrayList<>();
        for (AdDataBean data : lsit) {
            if (belong.equals(data.getBelong())) {
                result.add(data);
            }
        }
        return result;
    }

    public static List<String> extractTitles(List<NetworkMarketTypeDataBean> list){
        if (isNullOrEmpty(list)) {
            return null;
        }
        List<String> titles = new ArrayList<>();
        for (NetworkMarketTypeDataBean data: list) {
            titles.add(data.getTitle());
        }
        return titles;
    }

    public static NetworkMarketTypeDataBean findByTitle(List<NetworkMarketTypeDataBean> list, String title) {
        // Returns the first match, or null for an empty title or no match.
        if (isNullOrEmpty(list) || TextUtils.isEmpty(title)) {
            return null;
        }
        for (NetworkMarketTypeDataBean data: list) {
            if (title.equals(data.getTitle())) {
                return data;
            }
        }
        return null;
    }

    /**
     * Index of the first entry with typeId, or -1 when there is none or the list is empty.
     */
    public static int indexOfTypeId(List<GroupTypeDataBean> list, int typeId) {
        if (isNullOrEmpty(list)) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (typeId == list.get(i).getTypeId()) {
                index =  i;
                break;
            }
        }
        return index;
    }

    public static List<CustomerManageScreenDataBean> findScreenListByTitle(List<CustomerManageScreenInfoBean> list, String title) {
        if (isNullOrEmpty(list)) {
            return null;
        }
        for (CustomerManageScreenInfoBean data : list) {
            // Returns the list held by the first entry whose title matches.
            if (title.equals(data.getTitle())) {
                return data.getList();
            }
        }
        return null;
    }

    public static List<String> extractScreenNames(List<CustomerManageScreenDataBean> list) {
        if (isNullOrEmpty(list)) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (CustomerManageScreenDataBean data : list) {
            names.add(data.getName());
        }
        return names;
    }

    /**
     * Expects entries ordered by date, since a header is added whenever the date differs from the
     * previous entry: dates d1, d1, d2, d1 give header d1, two entries, header d2, one entry,
     * header d1, one entry.
     */
    public static List<CustomerManageCommListDataBean> insertDateHeaders(List<CustomerManageCommListDataBean> list) {
        if (isNullOrEmpty(list)) {
            return null;
        }
        List<CustomerManageCommListDataBean> result = new ArrayList<>();
        String prevDate = "";
        for (CustomerManageCommListDataBean data : list) {
            if (!prevDate.equals(data.getDate())) {
                prevDate = data.getDate();
                result.add(createDateHeader(prevDate));
            }
            result.add(data);
        }
        return result;
    }

    private static CustomerManageCommListDataBean createDateHeader(String date) {
        CustomerManageCommListDataBean header = new CustomerManageCommListDataBean();
        header.setDate(date);
        header.setOnlyDate(true);
        return header;
    }

    /**
     * Checks only headers and removes one whose date equals the previous header's, even with
     * entries between: header d1, a, header d1, b becomes header d1, a, b.
     */
    public static void removeDuplicateDateHeaders(List<CustomerManageCommListDataBean> list) {
        if (isNullOrEmpty(list)) {
            return;
        }
        String prevDate = "";
        Iterator<CustomerManageCommListDataBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            CustomerManageCommListDataBean data = iterator.next();
            if (data.isOnlyDate()) {
                if (!prevDate.equals(data.getDate())) {
                    prevDate = data.getDate();
                } else {
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop.
                    iterator.remove();
                }
            }
        }
    }




    /**
     * Removes every entry with this uid, not only the first; uid must be non-null.
     */
    public static void removeByUid(ArrayList<BlogIndexDataBean> list, String uid) {
        if (isNullOrEmpty(list)) {
            return;
        }
        Iterator<BlogIndexDataBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            BlogIndexDataBean current = iterator.next();
            if (uid.equals(current.getUid())) {
                iterator.remove();
            }
        }
    }


}
