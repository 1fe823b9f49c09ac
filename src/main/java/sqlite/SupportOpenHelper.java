package sqlite;

/**
 * Opens the database and reports its name and write-ahead setting.
 */
public interface SupportOpenHelper {
    SupportDatabase getWritableDatabase();

    void close();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    interface Factory {
    }
}
