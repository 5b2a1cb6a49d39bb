/*
 * Holds one grid cell: the emoji's tag name, its bitmap, a type code that EmojiGridAdapter uses to
 * decide how a tap is handled, and a selected flag that EmojiManager2 sets once the emoji is
 * placed on a page.
 */
package unnamed;

import android.graphics.Bitmap;

import com.belvalor.ddmp.application.BaseApplication;

import java.io.Serializable;

/**
 * 表情类
 */
public class EmojiItem implements Serializable {
    /**
     * 图片的名字
     */
    private String name;
    /**
     * 类型
     * 11   显示表情
     * 12   显示删除表情
     * 13   显示空白表情
     */
    private int type;
    /**
     * 是否已被分配到页面
     */
    private boolean selected;

    private int width;

    private int height;

    private Bitmap bitmap;

    /**
     * Computed once when the class loads, so BaseApplication.getInstance() must already return the
     * application.
     */
    private static final int iconSize = DisplayUtils.dpToPx(BaseApplication.getInstance(), 32);

    public EmojiItem(){
        width = iconSize;
        height = iconSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Returns only the type code, for example "11".
        return type + "";
    }
}
