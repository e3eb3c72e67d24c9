package engineModule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 可序列化接口
 */
public interface Saveable {
    // 序列化类型
    byte getType();
    // 序列化写入
    void writeTo(ByteArrayOutputStream output);
    // 反序列化
    void readFrom(ByteArrayInputStream input);
}
