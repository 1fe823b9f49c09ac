/*
 * Wraps another SupportSQLiteOpenHelper held in delegate. The database name, the
 * write-ahead-logging setting and getOpenHelper pass straight through to that delegate, so it must
 * be set before any of them is called, or they throw NullPointerException. Readable and writable
 * database requests share one path.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Objects;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DelegatingOpenHelper implements SupportSQLiteOpenHelper, OpenHelperProvider {
    public SupportSQLiteOpenHelper delegate;
    public DatabaseRef databaseRef;

    public abstract static class DatabaseRef implements SupportSQLiteDatabase {
    }

    /**
     * Holds SQL text with an ordered list of arguments; ActionHandler.apply binds the element at
     * list index i to placeholder i + 1.
     */
    public abstract static class SqlQuery implements SupportSQLiteStatement {
        public String sql;
        public ArrayList<Object> bindArgs;
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        Objects.requireNonNull(this.databaseRef);
        // always fails
        throw null;
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        // Readable requests take exactly the writable path, so both behave the same.
        return getWritableDatabase();
    }

    @Override
    public void close() {
        // always fails
        throw null;
    }

    @Override
    public String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }

    @Override
    public SupportSQLiteOpenHelper getOpenHelper() {
        // Returns the wrapped helper itself rather than this wrapper.
        return this.delegate;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        this.delegate.setWriteAheadLoggingEnabled(enabled);
    }
}
