/*
 * Pairs a section title with its list of CardMouldListBean items; the list is stored and returned
 * as passed, so callers share the same instance.
 */
package unnamed;

import com.belvalor.ddmp.bean.CardMouldListBean;

import java.util.ArrayList;

public class CardGroup {
    private String title;
    private ArrayList<CardMouldListBean> items;

    public CardGroup(String title, ArrayList<CardMouldListBean> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<CardMouldListBean> getItems() {
        return items;
    }

}
