package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SupportQuery;

/**
 * A statement shared between uses: acquire hands out the cached statement while lock is free and
 * a fresh one otherwise; release frees the cached one.
 */
public abstract class RoomBase {
    public final RoomSupport database;
    public final AtomicBoolean lock = new AtomicBoolean(false);
    public SupportQuery cachedStatement;

    public RoomBase(RoomSupport database) {
        this.database = database;
    }

    public abstract SupportQuery createStatement();

    public SupportQuery acquire() {
        if (lock.compareAndSet(false, true)) {
            if (cachedStatement == null) {
                cachedStatement = createStatement();
            }
            return cachedStatement;
        }
        return createStatement();
    }

    public void release(SupportQuery statement) {
        if (statement == cachedStatement) {
            lock.set(false);
        }
    }
}
