/*
 * Mirrors ResourceReader: every array is preceded by its length as a short, and nested arrays
 * write their count and then each element through the flat writer.
 */
package engineModule;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ResourceWriter extends DataOutputStream
{
    public ResourceWriter(OutputStream out) {super(out);}

    public final void writeIntArray(int[] values) throws IOException
    {
        // writeShort keeps only the low 16 bits, so an array longer than 32767 elements gets a
        // prefix the reader can't use, and a null array throws NullPointerException.
        writeShort(values.length);
        for (int i=0; i<values.length; ++i) {
            writeInt(values[i]);
        }
    }

    public final void writeIntArrays(int[][] arrays) throws IOException
    {
        writeShort(arrays.length);
        for (int i=0; i<arrays.length; ++i) {
            writeIntArray(arrays[i]);
        }
    }

    public final void writeByteArray(byte[] bytes) throws IOException
    {
        writeShort(bytes.length);
        write(bytes);
    }

    public final void writeByteArrays(byte[][] arrays) throws IOException
    {
        writeShort(arrays.length);
        for (int i=0; i<arrays.length; ++i) {
            writeByteArray(arrays[i]);
        }
    }
}
