/*
 * Inserts one entity at a time through a statement obtained from the inherited acquire. Subclasses
 * provide bind, which fills the statement's placeholders from the entity before executeInsert
 * runs.
 */
package app.ads;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter<T> extends RoomBase {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    public final void insert(T entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } catch (Throwable e) {
            // On any exception the statement is released and the same throwable is rethrown, so
            // the caller still sees the original failure.
            release(statement);
            throw e;
        }
        // hand the shared statement back
        if (statement == cachedStatement) {
            // Only the inherited cachedStatement clears the lock; any other statement returned by
            // acquire is left as it is after a successful insert.
            lock.set(false);
        }
    }
}
