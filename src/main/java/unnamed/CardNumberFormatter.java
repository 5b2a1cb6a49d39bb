/*
 * Formats an EditText as a bank card number, putting a space after every four digits as the user
 * types, through one TextWatcher per bound field. beforeTextChanged records the old length and
 * space count, and onTextChanged copies the new text and decides whether to reformat.
 * afterTextChanged then rebuilds the spaced text, writes it back and moves the cursor. The
 * singleton holds no state; each bindFormatter call keeps its own watcher fields.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入银行卡号，每隔4位数填充一个空格
 */

public class CardNumberFormatter {
    private CardNumberFormatter() {

    }

    public static CardNumberFormatter getInstance() {
        if (null == instance) {
            synchronized (CardNumberFormatter.class) {
                if (null == instance) {
                    instance = new CardNumberFormatter();
                }
            }
        }
        return instance;
    }

    private static CardNumberFormatter instance;

    public void bindFormatter(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            int lastLength = 0;
            int newLength = 0;
            boolean isChanged = false;
            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                lastLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                newLength = s.length();
                buffer.append(s.toString());
                // Reformats only when the length changed and is at least 4. The toggle also ends
                // the nested change caused by setText in afterTextChanged: that change arrives
                // while isChanged is still true, so it only clears the flag, and the nested
                // afterTextChanged does nothing.
                if (newLength != lastLength && newLength > 3) {
                    if (isChanged) {
                        isChanged = false;
                        return;
                    }
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = editText.getSelectionEnd();
                    int index = 0;
                    // Every space is stripped first, then one is inserted at indexes 4, 9, 14 and
                    // 19, which leaves groups of four digits, so "12345" becomes "1234 5". No
                    // trailing space is added, because index must stay below the buffer length.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of spaces added. Typing a fifth digit
                    // turns "1234" (0 spaces) into "1234 5" (1 space), so the cursor goes from 5
                    // to 6.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // The cursor is clamped into the new text, so setSelection always gets a valid
                    // position.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    editText.setText(str);
                    Selection.setSelection(editText.getText(), location);
                    isChanged = false;
                }
            }

        });
    }
}
