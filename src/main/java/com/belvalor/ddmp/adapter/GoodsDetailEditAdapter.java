/*
 * Drives an editable list of content blocks, framed by a fixed header row at the top and an add
 * row at the end. Adapter position 0 is the header, positions 1 to contents.size() map to contents
 * index position - 1, and the last position is the add row. A ContentsInfo of type "0" becomes a
 * text editor row, and every other type becomes an image row. Text typed into an editor is written
 * straight back into its ContentsInfo. The row buttons and the add row only report list indices to
 * the OnItemActionListener, and the adapter itself never adds, removes or reorders entries.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.ContentsInfo;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;

public class GoodsDetailEditAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor replaces this initial empty list with its argument, so the adapter works on
     * the caller's list.
     */
    private ArrayList<ContentsInfo> contents = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * These view type codes are returned by getItemViewType and tested in onCreateViewHolder. The
     * four values must stay distinct.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_EDIT = 1;
    private final int TYPE_CONTENT = 2;
    private final int TYPE_ADD = 3;

    /**
     * Every button handler calls this without a null check, so it must be set before any row
     * button or the add row is tapped.
     */
    private OnItemActionListener listener;

    public GoodsDetailEditAdapter(Context context, ArrayList<ContentsInfo> contents) {
        this.context = context;
        this.contents = contents;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.details_edit_head, parent, false);
            AutoLayoutHelper.getInstance().adapt((ViewGroup) view);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_EDIT) {
            View editView = inflater.inflate(R.layout.details_edit_item, parent, false);
            AutoLayoutHelper.getInstance().adapt((ViewGroup) editView);
            return new EditViewHolder(editView);
        } else if (viewType == TYPE_CONTENT) {
            View contentView = inflater.inflate(R.layout.details_item_content, parent, false);
            AutoLayoutHelper.getInstance().adapt((ViewGroup) contentView);
            return new ContentViewHolder(contentView);
        } else if (viewType == TYPE_ADD) {
            View addView = inflater.inflate(R.layout.details_add_item, parent, false);
            AutoLayoutHelper.getInstance().adapt((ViewGroup) addView);
            return new AddViewHolder(addView);
        }
        // Reached only for a type code outside the four above, and getItemViewType never returns
        // one.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder class. The header holder matches no branch, because it has nothing
        // to bind.
        if (holder instanceof EditViewHolder) {

            // 绑定编辑选项
            bindEditViewHolder(((EditViewHolder) holder), position);

        } else if (holder instanceof ContentViewHolder) {
            // 绑定内容选项
            bindContentViewHolder(((ContentViewHolder) holder), position);

        } else if (holder instanceof AddViewHolder) {

            bindAddViewHolder((AddViewHolder) holder);

        }
    }


    @Override
    public int getItemCount() {
        // Adds two extra rows, the header and the add row. With 3 contents the count is 5.
        return contents.size() + 2;
    }

    /**
     * For example, with 3 contents, position 0 is the header and position 4 is the add row.
     * Positions 1 to 3 read contents 0 to 2 to choose between an editor row and an image row. The
     * checks run in this order so contents.get is never called with -1 or with an index equal to
     * the size.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        else if (position == contents.size() + 1)
            return TYPE_ADD;
        else {
            ContentsInfo contentsInfo = contents.get(position - 1);
            if ("0".equals(contentsInfo.getType()))
                return TYPE_EDIT;
            else
                return TYPE_CONTENT;
        }

    }

    private void bindAddViewHolder(AddViewHolder holder) {

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An add tap passes no index.
                listener.onAddClick();
            }
        });
    }

    private void bindContentViewHolder(ContentViewHolder holder, final int position) {

        // position is the adapter position, so the entry is at position - 1 and the first entry
        // sits at position 1.
        ContentsInfo info = contents.get(position - 1);

        // Button visibility depends on place in the list. The first entry hides downButton, the
        // last entry (position == contents.size()) hides deleteButton, and middle entries show
        // both. With 3 contents, position 1 hides down, position 3 hides delete, and position 2
        // shows both.
        if (position == 1) {
            holder.downButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else if (position == contents.size()) {
            holder.downButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.downButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // Runs after the position checks, so a single entry, which is both first and last, ends
        // with both buttons hidden. upButton is never hidden.
        if (contents.size() == 1) {
            holder.downButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }

        // For image rows, the entry's str is the image source handed to ImageLoader2.
        ImageLoader2.getInstance().loadWithPlaceholder(context, info.getStr(), holder.imageView, R.mipmap.loading2);

        // The handlers pass the contents index. upButton reports onEditClick, downButton reports
        // onDeleteClick, and deleteButton reports onMoveClick. The captured position is the one at
        // bind time, so rows must be rebound after the list changes for the indices to stay right.
        holder.upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditClick(position - 1);
            }
        });

        holder.downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClick(position - 1);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMoveClick(position - 1);
            }
        });
    }

    private void bindEditViewHolder(final EditViewHolder holder, final int position) {

        // info is final, so the watcher and the click handler created below write into the entry
        // bound here.
        final ContentsInfo info = contents.get(position - 1);

        if (position == 1) {
            holder.downButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else if (position == contents.size()) {
            holder.downButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.downButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        if (contents.size() == 1) {
            holder.downButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }

        // A recycled editor still carries its previous entry's watcher, stored under the
        // content_edit_tv tag. Removing it first keeps the setText below from copying this entry's
        // text into the old entry, and stops later edits from reaching two entries.
        if (holder.editText.getTag(R.id.content_edit_tv) instanceof TextWatcher) {
            holder.editText.removeTextChangedListener((TextWatcher) holder.editText.getTag(R.id.content_edit_tv));
        }
        // The cursor is placed at the end of the text. getStr must not be null here, because its
        // length is read.
        holder.editText.setText(info.getStr());
        holder.editText.setSelection(info.getStr().length());

        // The field cannot take focus until it is tapped. The click handler below then makes it
        // focusable, requests focus and shows the soft keyboard.
        holder.editText.setFocusable(false);
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change copies the whole current text into the entry, so the ContentsInfo
                // keeps matching the field.
                info.setStr(holder.editText.getText().toString());
            }
        };

        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.editText.setFocusable(true);
                holder.editText.setFocusableInTouchMode(true);
                holder.editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(holder.editText, 0);
            }
        });

        // The watcher is added only after the setText above, so loading the stored text does not
        // write anything back. Keeping the watcher in the tag lets the next bind of this holder
        // remove it.
        holder.editText.addTextChangedListener(watcher);
        //  将TextWatcher设置为View的Tag
        holder.editText.setTag(R.id.content_edit_tv, watcher);

        // Uses the same index mapping and the same callback per button as bindContentViewHolder.
        holder.upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditClick(position - 1);
            }
        });

        holder.downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClick(position - 1);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMoveClick(position - 1);
            }
        });

    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Index arguments are contents indices, which equal the adapter position minus one.
     */
    public interface OnItemActionListener {
        void onDeleteClick(int position);

        void onMoveClick(int position);

        void onAddClick();

        void onEditClick(int position);
    }

    /**
     * Header row with no bound data, shown as inflated.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the text field and the three row buttons, each looked up once per holder.
     */
    class EditViewHolder extends RecyclerView.ViewHolder {
        private EditText editText;
        private ImageView upButton;
        private ImageView downButton;
        private ImageView deleteButton;

        public EditViewHolder(View view) {
            super(view);
            editText = (EditText) view.findViewById(R.id.content_edit_tv);
            upButton = (ImageView) view.findViewById(R.id.edit_add_iv);
            downButton = (ImageView) view.findViewById(R.id.move_iv);
            deleteButton = (ImageView) view.findViewById(R.id.delete_iv);
        }
    }

    /**
     * Uses the same three button ids as EditViewHolder, with an image view in place of the text
     * field.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView upButton;
        private ImageView downButton;
        private ImageView deleteButton;

        public ContentViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_iv_item_goods_agent);
            upButton = (ImageView) view.findViewById(R.id.edit_add_iv);
            downButton = (ImageView) view.findViewById(R.id.move_iv);
            deleteButton = (ImageView) view.findViewById(R.id.delete_iv);
        }
    }

    /**
     * The whole add-row container acts as the button.
     */
    class AddViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout addButton;

        public AddViewHolder(View view) {
            super(view);
            addButton = (LinearLayout) view.findViewById(R.id.add_item_ll);
        }
    }

}
