/*
 * Extends DataInputStream with length-prefixed readers. Byte arrays, int arrays and outer array
 * counts carry a short prefix, while images carry an int byte count. The nested readers reuse the
 * flat ones, so the layout matches what ResourceWriter produces.
 */
package engineModule;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class ResourceReader extends DataInputStream
{
    public ResourceReader(InputStream in) {super(in);}

    public final byte[] readBytes() throws IOException
    {
        // readShort is signed, so a prefix above 32767 reads as negative and allocating the array
        // throws NegativeArraySizeException.
        byte[] read = new byte[readShort()];
        readFully(read);
        return read;
    }

    public final Image readImage() throws IOException
    {
        // An int length lets image data exceed the 32767-byte limit of the short-prefixed readers.
        byte[] read = new byte[readInt()];	// Image需一次性创建
        readFully(read);
        return Image.createImage(read, 0, read.length);
    }

    public final int[] readIntArray() throws IOException
    {
        int[] read = new int[readShort()];
        for (int i=0; i<read.length; i++) {
            read[i] = readInt();
        }
        return read;
    }

    public final byte[][] readByteArrays() throws IOException
    {
        byte[][] read = new byte[readShort()][];
        for (int i=0; i<read.length; i++) {
            read[i] = readBytes();
        }
        return read;
    }

    public final int[][] readIntArrays() throws IOException
    {
        int[][] read = new int[readShort()][];
        for (int i=0; i<read.length; i++) {
            read[i] = readIntArray();
        }
        return read;
    }
}
