package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of list adapters whose items are SelectableItem rows: holds the items, each followed by its
 * children, and an inflater, and hands each row to getView with its item.
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected int pageSize;

    public ListItemAdapter(ListView listView, Context context, List<T> items, int pageSize) throws IllegalAccessException {
        this.context = context;
        this.items = new ArrayList<>();
        addWithChildren(items);
        this.pageSize = pageSize;
        inflater = LayoutInflater.from(context);
    }

    /** Lists each item followed by its children, and theirs, so that a child can be chosen too. */
    @SuppressWarnings("unchecked")
    private void addWithChildren(List<?> list) {
        for (Object item : list) {
            items.add((T) item);
            addWithChildren(((SelectableItem) item).getChildren());
        }
    }

    public abstract View getView(SelectableItem item, int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView((SelectableItem) items.get(position), position, convertView, parent);
    }
}
