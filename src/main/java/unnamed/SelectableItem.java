package unnamed;

import java.util.List;

/**
 * A department in a single-choice list: id, name and sub-departments as the server sends them,
 * plus whether the user has ticked it.
 */
public class SelectableItem {
    private int id;
    private String name;
    private List<SelectableItem> children;
    private transient boolean selected;

    public int getId() {
        return id;
    }

    /** The id the chosen department is returned under. */
    public int getItemId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SelectableItem> getChildren() {
        return children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
