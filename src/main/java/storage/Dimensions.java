/*
 * Holds private integer width and height, both zero until assigned.
 */
package storage;

public class Dimensions {
    private int width;
    private int height;
}
