/*
 * Edits an EditText whose emojis are stored as bracketed tags such as "[name]", treating a tag as
 * one unit when EmojiManager2.isLoaded recognises it. Each method reads the cursor with
 * getSelectionStart and changes the Editable in place; insertEmoji then re-renders the whole text
 * so the new tag shows as an image.
 */
package unnamed;

import android.text.Editable;
import android.util.Log;
import android.widget.EditText;

/**
 * Emoji编辑助手类
 */
public class EmojiEditor2 {
    /**
     * 添加表情
     */
    public static void insertEmoji(EmojiItem item, EditText editText){
        int index = editText.getSelectionStart();
        Editable editable = editText.getText();
        // Inserts the tag text itself; the image comes only from the span pass in
        // setTextWithEmoji.
        editable.insert(index, item.getName());
        // 更新editText
        EmojiManager2.setTextWithEmoji(editText, editable.toString());
    }

    /**
     * 删除光标前的字符，若光标前是表情则整体删除
     */
    public static void deleteBackward(EditText editText) {
        int index = editText.getSelectionStart();
        Editable editable = editText.getText();
        // Covers an empty field and the -1 that getSelectionStart returns when there is no
        // selection.
        if(index <= 0) {
            return ;
        }

        char char_ = editable.charAt(index - 1);

        // 标志是否是表情符号
        boolean isEmoji = false;
        if(char_ == ']') {
            // Walks back to the nearest '['; for "hi[smile]" with the cursor at 9 it stops at 2
            // and tests "[smile]".
            for(int i = index - 2; i >= 0; i--) {
                char tchar = editable.charAt(i);
                if(tchar == '[') {
                    if(EmojiManager2.isLoaded(editable.subSequence(i, index).toString())) {
                        isEmoji = true;
                        editable.delete(i, index);
                    }

                    // Stops at the first '[' whether or not the tag is loaded, so an unknown tag
                    // like "[x]" loses only its ']'.
                    break;
                }
            }
        }

        if(!isEmoji) {
            editable.delete(index - 1, index);
        }
    }

    /**
     * 删除单个字符
     */
    public static void deleteSingleChar(EditText editText){
        int index = editText.getSelectionStart();
        Editable editable = editText.getText();

        if(index <= 0) {
            return ;
        }

        // Removes one char even when it ends an emoji tag.
        editable.delete(index - 1, index);
    }

    /**
     * 删除表情标签
     */
    public static void deleteEmojiTag(EditText editText){
        int index = editText.getSelectionStart();
        Editable editable = editText.getText();

        if(index <= 0) {
            return ;
        }

        char char_ = editable.charAt(index - 1);

        if(char_ == ']'){
            for(int i = index - 2; i >= 0; i--) {
                char tchar = editable.charAt(i);
                if(tchar == '[') {
                    if(EmojiManager2.isLoaded(editable.subSequence(i, index).toString())) {
                        editable.delete(i, index);
                    }

                    // Returns at the first '[' either way; when the text before the cursor is not
                    // a loaded tag nothing is deleted.
                    return ;
                }
            }
        }
    }

    /**
     * 判断是否光标前是表情
     */
    public static boolean isEmojiBeforeCursor(EditText editText){

        Log.e("tttttttttttttt",editText.getText().toString());
        int index = editText.getSelectionStart();
        Editable editable = editText.getText();

        if(index <= 0) {
            return false;
        }

        char char_ = editable.charAt(index - 1);

        if(char_ == ']'){
            // Unlike the delete methods, keeps scanning past a '[' whose tag is not loaded,
            // testing each earlier '[' up to the start of the text.
            for(int i = index - 2; i >= 0; i--) {
                char tchar = editable.charAt(i);
                if(tchar == '[') {
                    if(EmojiManager2.isLoaded(editable.subSequence(i, index).toString())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
