/*
 * Collects the picker options as extras on one Intent, sets the target class only in start, and
 * launches the picker for a result from the stored Activity. Each setter returns this, so calls
 * chain. One of from, with, withContext, setActivity or activity has to run before start, because
 * start uses that activity. The request code is the explicit one when it is zero or more, else the
 * selected type.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.weltelio.basetool.library.function.selectImage.SelectImageActivity;

/**
 * Opens the image/video picker (the basetool's SelectImageActivity) for a result. The picked
 * files come back under "select_image", or "select_video" for the video type, as ItemEntity
 * lists. Without a request code the result comes back under the type's value, as the callers'
 * onActivityResult cases expect. Several setters are the same option under the names the
 * callers use.
 */
public class ImagePicker {
    public static final int TYPE_IMAGE = 0;
    /**
     * Another name for TYPE_IMAGE, so both give request code 0 when no request code is set.
     */
    public static final int TYPE_PHOTO = TYPE_IMAGE;
    public static final int TYPE_VIDEO = 1;
    public static final int SINGLE_SELECT = 1;
    /**
     * The constructor puts this into the intent, so the picker gets a max count of 9 even when
     * setMaxCount is never called.
     */
    public static final int DEFAULT_MAX_COUNT = 9;
    public static final int DEFAULT_STYLE = 0;
    public static final String DEFAULT_PATH = AppConstants.imageDir;

    /**
     * Intent extra keys the setters below write; each setter overwrites its key, so the last call
     * for a key wins.
     */
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_MIN_COUNT = "min_count";
    public static final String EXTRA_SELECTED_COUNT = "selected_count";
    public static final String EXTRA_COLUMN = "column";
    public static final String EXTRA_SELECT_MODE = "select_mode";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_JUMP_TYPE = "jump_type";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_CROP = "crop";
    public static final String EXTRA_VIDEO_SECONDS = "video_seconds";
    public static final String EXTRA_STYLE = "style";
    public static final String EXTRA_OUTPUT_PATH = "output_path";
    public static final String EXTRA_TITLE = "title";

    private Activity activity;
    /**
     * Holds every option until start; the target class is added only there.
     */
    private final Intent intent = new Intent();
    /**
     * Kept besides its extra because start falls back to it as the request code.
     */
    private int type = TYPE_IMAGE;
    /**
     * -1 means no request code was set, so start uses type instead.
     */
    private int requestCode = -1;

    public ImagePicker() {
        intent.putExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
    }

    /**
     * Only stores the activity; nothing starts until start, which takes both the intent's class
     * context and the launching activity from it.
     */
    public ImagePicker from(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ImagePicker with(Activity activity) {
        return from(activity);
    }

    public ImagePicker withContext(Activity activity) {
        return from(activity);
    }

    public ImagePicker setActivity(Activity activity) {
        return from(activity);
    }

    public ImagePicker activity(Activity activity) {
        return from(activity);
    }

    /**
     * Replaces the default of 9 that the constructor put.
     */
    public ImagePicker setMaxCount(int count) {
        intent.putExtra(EXTRA_MAX_COUNT, count);
        return this;
    }

    public ImagePicker maxCount(int count) {
        return setMaxCount(count);
    }

    public ImagePicker setCount(int count) {
        return setMaxCount(count);
    }

    /**
     * Not put by default, unlike the max count.
     */
    public ImagePicker setMinCount(int count) {
        intent.putExtra(EXTRA_MIN_COUNT, count);
        return this;
    }

    public ImagePicker selectedCount(int count) {
        intent.putExtra(EXTRA_SELECTED_COUNT, count);
        return this;
    }

    public ImagePicker setColumn(int column) {
        intent.putExtra(EXTRA_COLUMN, column);
        return this;
    }

    public ImagePicker spanCount(int column) {
        return setColumn(column);
    }

    public ImagePicker columnCount(int column) {
        return setColumn(column);
    }

    /** 单选(1)还是多选(0) */
    public ImagePicker setMode(int mode) {
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        return this;
    }

    public ImagePicker setSelectMode(int mode) {
        return setMode(mode);
    }

    public ImagePicker selectMode(int mode) {
        return setMode(mode);
    }

    public ImagePicker openMode(int mode) {
        return setMode(mode);
    }

    /** TYPE_VIDEO picks videos, any other value images. */
    public ImagePicker setSelectType(int type) {
        this.type = type;
        intent.putExtra(EXTRA_TYPE, type);
        return this;
    }

    public ImagePicker setMediaType(int type) {
        return setSelectType(type);
    }

    public ImagePicker setType(int type) {
        return setSelectType(type);
    }

    public ImagePicker setShowCamera(int type) {
        return setSelectType(type);
    }

    public ImagePicker setJumpType(int jumpType) {
        intent.putExtra(EXTRA_JUMP_TYPE, jumpType);
        return this;
    }

    public ImagePicker setShowCamera(boolean show) {
        intent.putExtra(EXTRA_SHOW_CAMERA, show);
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        return setShowCamera(show);
    }

    public ImagePicker setCrop(boolean crop) {
        intent.putExtra(EXTRA_CROP, crop);
        return this;
    }

    public ImagePicker crop(boolean crop) {
        return setCrop(crop);
    }

    /** 视频秒数 */
    public ImagePicker setVideoSeconds(int seconds) {
        intent.putExtra(EXTRA_VIDEO_SECONDS, seconds);
        return this;
    }

    public ImagePicker setSizeLimit(int seconds) {
        return setVideoSeconds(seconds);
    }

    public ImagePicker setCropSize(int seconds) {
        return setVideoSeconds(seconds);
    }

    public ImagePicker setStyle(int style) {
        intent.putExtra(EXTRA_STYLE, style);
        return this;
    }

    public ImagePicker style(int style) {
        return setStyle(style);
    }

    public ImagePicker setOutputPath(String path) {
        intent.putExtra(EXTRA_OUTPUT_PATH, path);
        return this;
    }

    public ImagePicker setTitle(String title) {
        intent.putExtra(EXTRA_TITLE, title);
        return this;
    }

    /**
     * A negative value leaves start using type, because only codes of zero or more are taken.
     */
    public ImagePicker setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ImagePicker requestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    public void start() {
        intent.setClass(activity, SelectImageActivity.class);
        // A request code of zero or more wins; otherwise type is used. For example,
        // setType(TYPE_VIDEO) with no request code starts for result 1, and an unset type gives 0.
        activity.startActivityForResult(intent, requestCode >= 0 ? requestCode : type);
    }
}
