/*
 * Lets the user edit a list of short text tags in a centered dialog. Existing tags appear as chips
 * that are removed when tapped, and typed text is split on spaces, checked and inserted. The tags
 * list treats its last element as a tail that is never shown, counted or compared, and new tags
 * are inserted just before it, so the list given to show must hold at least one element. show
 * builds the dialog and views without displaying them; showDialog and hideDialog do that, and the
 * TagListener receives cancel and the updated list.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalor.ddmp.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagEditDialog implements View.OnClickListener {
    private Dialog dialog;

    private View contentView;

    private FlowLayout tagLayout;

    private EditText tagInput;
    private List<String> tags = new ArrayList<>();
    private Context context;

    /**
     * Copies the given tags into the internal list, so later edits leave originTags itself
     * untouched. A new Dialog and view tree are built on every call.
     */
    public void show(Context context, List<String> originTags, TagListener l) {
        this.context = context;
        this.tags.clear();
        this.tags.addAll(originTags);
        listener = l;
        dialog = new Dialog(context, R.style.BaseDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_tags, null);
        initViews();
        Window window = dialog.getWindow();
        window.setContentView(contentView);
        // The 35dp padding is converted to pixels and taken off both sides. At density 3.0 that is
        // 105 pixels each side, so a 1080-pixel-wide screen gives an 870-pixel window.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());
        window.setLayout(DisplayUtils.getScreenWidth(context) - 2 * padding, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    private void initViews() {
        tagLayout = ((FlowLayout) contentView.findViewById(R.id.fl));
        tagInput = ((EditText) contentView.findViewById(R.id.et_tag_input));
        contentView.findViewById(R.id.tv_add).setOnClickListener(this);
        contentView.findViewById(R.id.tv_tag_cancel).setOnClickListener(this);
        refreshTags();
    }

    /**
     * Rebuilds all chips from scratch and skips the last element, so a one-element list shows no
     * chips.
     */
    private void refreshTags() {
        tagLayout.removeAllViews();
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            if (i != size - 1) {
                addTagView(tags.get(i));
            }
        }
    }

    private void addTagView(final String s) {
        final View tagView = View.inflate(context, R.layout.item_tag, null);
        ((TextView) tagView.findViewById(R.id.tv_tag)).setText(s);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove drops the first element equal to s, and then every chip is rebuilt from
                // the updated list.
                tags.remove(s);
                refreshTags();
            }
        });
        tagLayout.addView(tagView);
    }

    public void showDialog() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void hideDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tag_cancel:
                if (listener != null) {
                    listener.onTagsCancel();
                }
                break;
            case R.id.tv_add:
                // Input passes through splitting, empty removal, checks on the new tags alone, and
                // then a duplicate check against the shown tags. Any failure shows a toast and
                // leaves the list unchanged. Example: with tags [a, b, T] and input "c  d", the
                // list becomes [a, b, c, d, T].
                List<String> newTags = splitTags(tagInput.getText().toString());
                removeEmptyTags(newTags);
                if (!validateTags(newTags)) {
                    return;
                }
                if (hasDuplicateTag(newTags)) {
                    ToastUtils.showToast("标签已存在");
                    return;
                }
                // Inserting at size - 1 keeps the tail last. The listener receives the dialog's
                // own list object, not a copy.
                tags.addAll(tags.size() - 1, newTags);
                if (listener != null) {
                    listener.onTagsConfirmed(tags);
                }
                break;
        }
    }

    /**
     * Empty input passes, so an add containing only spaces still calls onTagsConfirmed with the
     * unchanged list. The count limit excludes the tail: three shown tags plus three new ones is 6
     * > 5, which is refused.
     */
    private boolean validateTags(List<String> newTags) {
        if (ListUtils.isNullOrEmpty(newTags)) {
            // 为空不做处理
            return true;
        }
        if (tags.size() - 1 + newTags.size() > 5) {
            ToastUtils.showToast("最多只可添加5个标签");
            return false;
        }
        if (!checkLength(newTags, 8)) {
            ToastUtils.showToast("标签字数不可超过8位");
            return false;
        }
        if (hasDuplicates(newTags.toArray())) {
            ToastUtils.showToast("不可添加重复的标签");
            return false;
        }
        return true;

    }

    /**
     * Length is counted in UTF-16 chars via String.length, so a nine-character tag fails a limit
     * of 8.
     */
    private boolean checkLength(List<String> newTags, int maxLength) {
        for (String s : newTags) {
            if (s.length() > maxLength) {
                return false;
            }
        }
        return true;
    }

    /**
     * 多组空格分割成一个
     */
    private List<String> splitTags(String tags) {
        // Runs of spaces collapse into one split. "  ab  cd " is trimmed to "ab  cd " and yields
        // [ab, cd, ""], and removeEmptyTags later drops the trailing empty string. Only the plain
        // space character separates tags, so tabs and full-width spaces stay inside a tag.
        tags = trimLeadingSpaces(tags);
        List<String> result = new ArrayList<>();

        int len = tags.length();
        String temp = "";
        boolean lastSpace = false;
        for (int i = 0; i < len; i++) {
            String value = String.valueOf(tags.charAt(i));
            if (" ".equals(value)) {
                if (lastSpace == false) {
                    result.add(temp);
                    temp = "";
                    lastSpace = true;
                }
            } else {
                temp += value;
                lastSpace = false;
            }
        }
        result.add(temp);
        return result;
    }



    /**
     * Each leading space moves the result past itself: "  x" becomes " x" and then "x", stopping
     * at the first other character. A string of only spaces becomes empty.
     */
    private String trimLeadingSpaces(String s) {
        int len = s.length();
        String result = s;
        for (int i = 0; i < len; i++) {
            if (" ".equals(String.valueOf(s.charAt(i)))) {
                result = s.substring(i + 1);
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Joins every element but the last, each followed by a comma, so [a, b, T] gives "a,b,". A
     * one-element list returns a lone comma, and an empty list yields an empty string.
     */
    public static String joinTags(List<String> tags) {
        if (tags.size() == 1) {
            return ",";
        }
        StringBuilder sb = new StringBuilder();
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            if (i != size - 1) {
                sb.append(tags.get(i));
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public interface TagListener {
        void onTagsCancel();

        void onTagsConfirmed(List<String> tags);
    }

    private TagListener listener;



    private void removeEmptyTags(List<String> newTags) {
        Iterator<String> iterator = newTags.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * Merges the shown tags with the new ones, so adding b to [a, b, T] is caught. The tail takes
     * no part in the comparison.
     */
    private boolean hasDuplicateTag(List<String> newTags) {
        List<String> mergeTags = getExistingTags();
        mergeTags.addAll(newTags);
        Object[] array = mergeTags.toArray();
        return hasDuplicates(array);
    }

    /**
     * Compares every pair of elements. The break leaves only the inner loop, so scanning
     * continues, but the result stays true once any equal pair is found.
     */
    private boolean hasDuplicates(Object[] array) {
        boolean hasDuplicate = false;
        for (int i = 0; i < array.length - 1; i++) {
            for (int j = i + 1; j < array.length; j++) {
                if (array[i].equals(array[j])) {
                    hasDuplicate = true;
                    break;
                }
            }
        }
        return hasDuplicate;
    }

    private List<String> getExistingTags() {
        List<String> result = new ArrayList<>();
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            if (i != size - 1) {
                result.add(tags.get(i));
            }
        }
        return result;
    }
}
