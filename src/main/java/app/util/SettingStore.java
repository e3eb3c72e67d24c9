/*
 * Saves int arrays and longs, one value per record, in named MIDP record stores at a record number
 * the caller picks. Writers fill a byte buffer and pass it to save. Readers load the bytes and
 * parse them, and return the caller's default when opening, reading or parsing throws.
 */
package app.util;

import engineModule.ResourceReader;
import engineModule.ResourceWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * 记录存储：每个名字一个 RecordStore，按记录号存整数组或长整数。
 */
public class SettingStore {
    public static boolean exists(String name) {
        String[] names = RecordStore.listRecordStores();
        // listRecordStores gives null when the suite has no stores at all, hence the null test in
        // the loop.
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] load(String name, int id) throws Exception {
        // With create set to false, a missing store throws here, and read and getLong turn that
        // into their default; finally closes the store whether the read succeeds or fails.
        RecordStore rs = RecordStore.openRecordStore(name, false);
        try {
            return rs.getRecord(id);
        } finally {
            rs.closeRecordStore();
        }
    }

    private static void save(String name, ByteArrayOutputStream bytes, int id) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            byte[] data = bytes.toByteArray();
            // Record ids start at 1 and each add takes the next one, so every id up to the wanted
            // one is first filled with this same data. For example, with an empty store and id 3,
            // records 1, 2 and 3 are added, then record 3 is set.
            while (rs.getNextRecordID() <= id) {
                rs.addRecord(data, 0, data.length);
            }
            rs.setRecord(id, data, 0, data.length);
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("SettingStore " + e);
        }
    }

    /** 读整数组；无记录时返回 def */
    public static int[] read(String name, int[] def, int id) {
        try {
            return new ResourceReader(new ByteArrayInputStream(load(name, id))).readIntArray();
        } catch (Exception e) {
            return def;
        }
    }

    public static void write(String name, int[] data, int id) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            new ResourceWriter(bytes).writeIntArray(data);
        } catch (Exception e) {}
        save(name, bytes, id);
    }

    /** 读长整数；无记录时返回 def */
    public static long getLong(String name, long def, int id) {
        try {
            return new ResourceReader(new ByteArrayInputStream(load(name, id))).readLong();
        } catch (Exception e) {
            return def;
        }
    }

    public static void put(String name, long value, int id) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            new ResourceWriter(bytes).writeLong(value);
        } catch (Exception e) {}
        save(name, bytes, id);
    }
}
