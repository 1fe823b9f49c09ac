package sqlite;

/**
 * A compiled statement; bind positions are 1-based.
 */
public interface SupportStatement {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
