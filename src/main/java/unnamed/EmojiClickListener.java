/*
 * Grid callbacks: onEmojiClick for an emoji cell, onClear for the delete cell.
 */
package unnamed;

public interface EmojiClickListener {
    void onEmojiClick(EmojiItem item);
    void onClear();
}
