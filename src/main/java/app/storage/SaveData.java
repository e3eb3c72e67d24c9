/*
 * Plain public container for a byte blob, boolean flags and byte blocks; all start null.
 */
package app.storage;

public class SaveData {
    public byte[] blob;
    public boolean[] flags;
    public byte[][] blocks;
}
