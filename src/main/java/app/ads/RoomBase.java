/*
 * Lets one compiled SQLite statement be reused by whichever caller claims it first, with lock
 * marking it in use. Subclasses decide how the statement is built through createStatement. Every
 * acquire should be paired with a release of the same statement.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A statement shared between uses: acquire hands out the cached statement while lock is free and
 * a fresh one otherwise; release frees the cached one.
 */
public abstract class RoomBase {
    public final RoomDatabase database;
    public final AtomicBoolean lock = new AtomicBoolean(false);
    public SupportSQLiteStatement cachedStatement;

    public RoomBase(RoomDatabase database) {
        this.database = database;
    }

    public abstract SupportSQLiteStatement createStatement();

    public SupportSQLiteStatement acquire() {
        // compareAndSet flips lock from false to true atomically, so of two concurrent callers
        // only one gets the cached statement. The other gets a fresh statement, which release
        // later ignores because it is not the cached one.
        if (lock.compareAndSet(false, true)) {
            if (cachedStatement == null) {
                cachedStatement = createStatement();
            }
            return cachedStatement;
        }
        return createStatement();
    }

    public void release(SupportSQLiteStatement statement) {
        if (statement == cachedStatement) {
            lock.set(false);
        }
    }
}
