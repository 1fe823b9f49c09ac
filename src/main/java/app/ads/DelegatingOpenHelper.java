package app.ads;

import java.util.ArrayList;
import java.util.Objects;

import sqlite.SupportDatabase;
import sqlite.SupportOpenHelper;
import sqlite.SupportQuery;

/**
 * The name, the open helper and the write-ahead setting all pass straight to delegate, so delegate
 * must be set before any of them is called.
 */
public final class DelegatingOpenHelper implements SupportOpenHelper, OpenHelperProvider {
    public SupportOpenHelper delegate;
    public DatabaseRef databaseRef;

    public abstract static class DatabaseRef implements SupportDatabase {
    }

    /**
     * The order of bindArgs sets bind positions: element i binds at index i + 1.
     */
    public abstract static class SqlQuery implements SupportQuery {
        public String sql;
        public ArrayList<Object> bindArgs;
    }

    @Override
    public SupportDatabase getWritableDatabase() {
        Objects.requireNonNull(this.databaseRef);
        // always fails
        throw null;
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
    public SupportOpenHelper getOpenHelper() {
        return this.delegate;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        this.delegate.setWriteAheadLoggingEnabled(enabled);
    }
}
