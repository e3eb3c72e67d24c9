package engineModule;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ResourceWriter extends DataOutputStream
{
    public ResourceWriter(OutputStream out) {super(out);}

    public final void writeIntArray(int[] strings) throws IOException
    {
        writeShort((short)strings.length);
        for (int i=0; i<strings.length; ++i) {
            writeInt(strings[i]);
        }
    }

    public final void writeIntArrays(int[][] strings) throws IOException
    {
        writeShort((short)strings.length);
        for (int i=0; i<strings.length; ++i) {
            writeIntArray(strings[i]);
        }
    }

    public final void writeByteArray(byte[] strings) throws IOException
    {
        writeShort((short)strings.length);
        write(strings);
    }

    public final void writeByteArrays(byte[][] strings) throws IOException
    {
        writeShort((short)strings.length);
        for (int i=0; i<strings.length; ++i) {
            writeByteArray(strings[i]);
        }
    }
}
