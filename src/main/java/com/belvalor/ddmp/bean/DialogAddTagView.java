/*
 * Binds a tag-entry view. On its first call only, init looks up the text field and wires the save
 * and cancel buttons; every call copies the caller's current tags. Save splits the typed text on
 * spaces, drops empty pieces, and checks count, length and duplicates against the copy. A failed
 * check shows a toast and returns; otherwise the tags go to onSave. Cancel forwards to onCancel.
 */
package com.belvalor.ddmp.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belvalor.ddmp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ListUtils;
import unnamed.ToastUtils2;

public class DialogAddTagView implements View.OnClickListener{

    private EditText et_tagName;

    private View rootView;
    private OnSaveCancelListener onSaveCancelListener;

    /**
     * Guards the one-time view lookup and wiring, so repeated init calls only reset the text.
     */
    private boolean isInit = false;
    private List<String> tagList = new ArrayList<>();

    public DialogAddTagView(View rootView, OnSaveCancelListener onSaveCancelListener) {
        this.rootView = rootView;
        this.onSaveCancelListener = onSaveCancelListener;
    }

    /**
     * Clears and refills the private copy, so later changes to the caller's list do not affect the
     * checks; repeat calls also empty the text field.
     */
    public void init(List<String> tagList) {
        this.tagList.clear();
        this.tagList.addAll(tagList);

        if (isInit) {
            et_tagName.setText("");
            return;
        }
        et_tagName = rootView.findViewById(R.id.et_tagName);
        rootView.findViewById(R.id.btn_save).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        isInit = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // With no listener, save does nothing, not even validation.
                if (onSaveCancelListener != null) {
                    List<String> tags = getInput(et_tagName.getText().toString());
                    //清除空字符串
                    removeEmpty(tags);
                    //检查添加格式
                    if (!check(tags)){
                        return;
                    }
                    onSaveCancelListener.onSave(tags);
                }
                break;
            case R.id.btn_cancel:
                if (onSaveCancelListener != null) {
                    onSaveCancelListener.onCancel();
                }
                break;
        }
    }

    /**
     * 清除空字符串
     * @param tags
     */
    private void removeEmpty(List<String> tags){
        Iterator<String> tagIterator = tags.iterator();
        while (tagIterator.hasNext()) {
            if (TextUtils.isEmpty(tagIterator.next())) {
                tagIterator.remove();
            }
        }
    }

    /**
     * 检查添加格式
     * @param tags
     */
    private boolean check(List<String> tags){

        // An empty result passes: input of only spaces reaches onSave as an empty list.
        if (ListUtils.isNullOrEmpty(tags)) {
            return true;
        }

        // The last stored tag is not counted. With 4 stored tags, 3 new ones give 4 - 1 + 3 = 6
        // and are rejected, while 2 new ones give 5 and pass.
        if (tagList.size() - 1 + tags.size() > 5) {
            ToastUtils2.showToast("最多只可添加5个标签");
            return false;
        }

        if (!checkEachLength(tags, 8)) {
            ToastUtils2.showToast("标签字数不可超过8位");
            return false;
        }

        if (checkRepeat(tags)) {
            ToastUtils2.showToast("不可添加重复的标签");
            return false;
        }

        return true;
    }

    /**
     * 检查是否重复
     * @param tags
     * @return
     */
    private boolean checkRepeat(List<String> tags) {
        // Joins the stored tags, minus the last one, with the new tags, so duplicates within the
        // input are caught too, e.g. input "a a".
        List<String> removeLast = getRemoveLast();
        removeLast.addAll(tags);

        return isRepeat(removeLast.toArray());
    }

    private List<String> getRemoveLast() {

        List<String> tagList = new ArrayList<>();

        int len = this.tagList.size();
        for (int i = 0; i < len; i++) {
            // Skips only the final index; on an empty list the loop does not run and an empty list
            // is returned.
            if (i == len - 1) {
                continue;
            }
            tagList.add(this.tagList.get(i));
        }

        return tagList;
    }

    /**
     * 检查标签长度
     * @param tags
     * @param maxLen
     * @return
     */
    private boolean checkEachLength(List<String> tags, int maxLen){
        for (String item:tags) {
            if (item.length() > maxLen) {
                return false;
            }
        }
        return true;
    }

    /**
     * 查询数组是否重复
     * @param arr
     * @return
     */
    private boolean isRepeat(Object[] arr) {
        boolean isRepeat = false;  //定义一个boolean值，用来表示是否有重复的值
        int next;
        // Compares each element with every later one using equals, so matching is case-sensitive;
        // break leaves only the inner loop, and once the result is true it stays true.
        for (int i = 0; i < arr.length - 1; i = next) {
            int j;
            next = j = i + 1;
            for (; j < arr.length; j++) {
                if (arr[i].equals(arr[j])) {
                    isRepeat = true; //存在相同的数
                    break;
                }
            }
        }
        return isRepeat;
    }

    /**
     * 获取输入的标签,按空格分割字符串
     * @param text
     * @return
     */
    private List<String> getInput(String text){
        //去除开头空格
        text = trim(text);

        List<String> result = new ArrayList<>();
        String tempStr = "";
        boolean lastSpace = false;
        // Each run of spaces ends the current piece once; only the space character splits, so tabs
        // stay inside tags.
        for (int i = 0; i < text.length(); i++) {
            String item = String.valueOf(text.charAt(i));
            if (" ".equals(item)) { //遇到空格
                if (!lastSpace) {
                    result.add(tempStr);
                    tempStr = "";
                    lastSpace = true;
                }
            } else {
                tempStr += item;
                lastSpace = false;
            }
        }
        // Adds the last piece even when it is empty: "a  b " yields ["a", "b", ""], and
        // removeEmpty later drops the empty string.
        result.add(tempStr);

        return result;
    }

    /**
     * 去除字符串开头的空格
     * @param str
     * @return
     */
    private String trim(String str){
        String result = str;
        // Drops leading spaces one at a time: "  x" becomes " x", then "x", which is returned at
        // the first non-space character. An all-space string ends as the empty string.
        for (int i = 0, len = str.length(); i < len; i++) {
            String item = String.valueOf(str.charAt(i));
            if (!" ".equals(item)) {
                return result;
            }
            result = str.substring(i + 1);
        }
        return result;
    }

    public interface OnSaveCancelListener {
        void onSave(List<String> tags);

        void onCancel();
    }

}
