package app.ads;

import sqlite.SupportQuery;

public abstract class EntityInsertionAdapter<T> extends RoomBase {
    public EntityInsertionAdapter(RoomSupport database) {
        super(database);
    }

    public abstract void bind(SupportQuery statement, T entity);

    /**
     * On failure the statement is released before the exception is rethrown. On success only the
     * cached statement's lock is cleared.
     */
    public final void insert(T entity) {
        SupportQuery statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } catch (Throwable e) {
            release(statement);
            throw e;
        }
        // hand the shared statement back
        if (statement == cachedStatement) {
            lock.set(false);
        }
    }
}
