/*
 * Holds two private ints that no code in this class reads or sets.
 */
package app.storage;

public class IntPair {
    private int first;
    private int second;
}
