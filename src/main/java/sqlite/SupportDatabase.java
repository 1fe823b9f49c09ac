package sqlite;

/**
 * The database that the Room helpers in app.ads run their statements on.
 */
public interface SupportDatabase {
    void execSQL(String sql, Object[] bindArgs);

    SupportStatement compileStatement(String sql);

    boolean inTransaction();

    boolean isReadOnly();

    boolean isDbLockedByCurrentThread();

    boolean isWriteAheadLoggingEnabled();
}
