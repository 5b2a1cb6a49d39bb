/*
 * Static helpers that edit an EditText at its cursor, where emojis live in the text as bracketed
 * names that EmojiManager renders as images. A bracketed run counts as an emoji only if
 * EmojiManager.isCached finds a bitmap under that exact string, brackets included.
 */
package unnamed;

import android.text.Editable;
import android.util.Log;
import android.widget.EditText;

public class EmojiEditor {


    /**
     * Inserts the name at the cursor, then re-renders the whole text through EmojiManager so every
     * known tag gets an image span and the cursor is restored.
     */
    public static void insertEmoji(EmojiItem emojiItem, EditText editText) {

        int selectStart = editText.getSelectionStart();//光标位置的偏移量
        Editable editable = editText.getText(); //获取编辑器中的Editable
        editable.insert(selectStart, emojiItem.getName());//把一个Emoji插入到光标位置
        EmojiManager.setTextWithEmoji(editText, editable.toString());
    }

    /**
     * Example: with "hi[smile]" and the cursor at 9, ']' is at 8 and the scan finds '[' at 2. If
     * "[smile]" is cached, indices 2 to 9 are removed, leaving "hi". The scan stops at the nearest
     * '['; if that tag is unknown, or there is no '[', only one character goes.
     */
    public static void deleteBackward(EditText editText) {
        int selection = editText.getSelectionStart();
        Editable editable = editText.getText();
        if (selection <= 0) return;
        int start = selection - 1;
        int end = start + 1;
        char before = editable.charAt(start);
        boolean emojiFound = false;
        if (before == ']') {
            for (int i = selection - 2; i >= 0; i--) {
                if (editable.charAt(i) == '[') {
                    CharSequence key = editable.subSequence(i, selection);
                    if (EmojiManager.isCached(key.toString())) {
                        start = i;
                        editable.delete(start, selection);
                        emojiFound = true;
                    }
                    break;
                }
            }
        }
        if (!emojiFound) {
            editable.delete(start, end);
        }
    }

    /**
     * Removes the character just before the cursor; does nothing at position 0.
     */
    public static void deleteChar(EditText editText) {
        int selection = editText.getSelectionStart();
        Editable editable = editText.getText();
        if (selection <= 0) return;
        int start = selection - 1;
        int end = start + 1;//向前退一位
        editable.delete(start, end);

    }

    /**
     * Deletes nothing unless the nearest '[' before a trailing ']' opens a cached tag.
     */
    public static void deleteEmojiTag(EditText editText) {
        int selection = editText.getSelectionStart();
        Editable editable = editText.getText();
        if (selection <= 0) return;
        int start = selection - 1;
        char before = editable.charAt(start);
        if (before == ']') {
            for (int i = selection - 2; i >= 0; i--) {
                if (editable.charAt(i) == '[') {
                    CharSequence key = editable.subSequence(i, selection);
                    if (EmojiManager.isCached(key.toString())) {
                        start = i;
                        editable.delete(start, selection);
                    }
                    return;
                }
            }
        }

    }

    /**
     * Unlike deleteEmojiTag, the scan keeps going past a '[' whose tag is not cached and tries
     * each earlier '[' as well.
     */
    public static boolean endsWithEmojiTag(EditText editText) {
        Log.e("tttttttttttttt", editText.getText().toString());
        int selection = editText.getSelectionStart();
        Editable editable = editText.getText();
        if (selection <= 0) return false;
        int start = selection - 1;
        char before = editable.charAt(start);
        if (before == ']') {
            for (int i = selection - 2; i >= 0; i--) {
                if (editable.charAt(i) == '[') {
                    CharSequence key = editable.subSequence(i, selection);
                    if (EmojiManager.isCached(key.toString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
