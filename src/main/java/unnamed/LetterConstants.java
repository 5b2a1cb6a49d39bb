package unnamed;

/**
 * The letters of the contact index, in order. Names whose first letter is none of these are
 * grouped under "#" after them.
 */
public class LetterConstants {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
}
