package pro.clean.main.view;

/**
 * Told by LockPattern when the finger is lifted.
 */
public interface PatternListener {

    /** The dots in the order they were linked, as their indices 0 to 8, for example "0125". */
    void onPatternComplete(String pattern);

    /** A pattern of fewer than 4 dots; count is the number of dots linked. */
    void onInvalidCount(int count);
}
