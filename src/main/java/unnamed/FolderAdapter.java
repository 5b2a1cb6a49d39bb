/*
 * Lists image folders for a picker, one row per folder. Each row shows a cover loaded from the
 * folder's first image path, the folder name, its image count and a check mark on the folder
 * currently shown. The folder list and the current folder are fixed at construction. The cover
 * view's tag remembers the path it last showed, so a recycled row can tell whether its cover
 * changes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.ImageFloder;

import java.io.File;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private List<ImageFloder> folders;
    private LayoutInflater inflater;
    private File currentFolder;

    public FolderAdapter(List<ImageFloder> folders, Context context, File
            currentImageFolder) {
        this.inflater = LayoutInflater.from(context);
        this.folders = folders;
        this.currentFolder = currentImageFolder;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout
                            .cell_folder_list_item,
                    null);

            holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.checkMark = (ImageView) convertView.findViewById(R.id
                    .iv_check);
            holder.nameText = (TextView) convertView.findViewById(R.id
                    .tv_name);
            holder.countText = (TextView) convertView.findViewById(R.id
                    .tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageFloder floder = folders.get(position);
        // A recycled row that showed another folder's cover is reset to the default image before
        // the new load, so the old cover does not linger. A row with the same path keeps its
        // image.
        if (!floder.getFirstImagePath().equals(holder.cover.getTag())) {
            holder.cover.setImageResource(R.drawable
                    .default_image);
        }
        holder.cover.setTag(floder.getFirstImagePath());
        Logger2.debug("path=" + floder.getFirstImagePath());
        holder.nameText.setText(floder.getName());
        // Appending "" passes a String, because setText with an int would be read as a resource
        // id.
        holder.countText.setText(floder.getCount() + "");

        // The current folder is matched by name alone, against the File's name.
        if (floder.getName().equals(currentFolder.getName())) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }

        // Loads the cover scaled to 80 by 80, using the parent view's context.
        ImageLoadUtils.loadImageResized(parent.getContext(), floder.getFirstImagePath(), 80, 80,
                holder.cover);

        return convertView;
    }

    class ViewHolder {
        ImageView cover;
        ImageView checkMark;
        TextView nameText;
        TextView countText;
    }
}
