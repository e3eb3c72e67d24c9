/*
 * Groups three public arrays, each null until assigned by callers.
 */
package storage;

public class DataBlock {

    public boolean [] flags;
    public byte[][] table;
    public byte[] data;
}
