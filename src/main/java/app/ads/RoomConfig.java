/*
 * Holds the settings for one Room database, fixed once by the constructor, with every field final.
 * The constructor stores most arguments as given, turns the intent into a multi-instance flag, and
 * replaces null callback and auto-migration lists with empty lists. canMigrate combines the two
 * migration flags to decide whether a version change may go ahead destructively.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationCallback;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class RoomConfig {
    public final List<AutoMigrationCallback> autoMigrations;
    public final boolean allowDestructiveMigration;
    public final boolean allowMainThread;
    public final List<Object> callbacks;
    public final Context context;
    public final String databaseName;
    /**
     * Derived from the constructor's intent argument: true exactly when an intent was passed.
     */
    public final boolean multiInstanceEnabled;
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public final RoomDatabase.MigrationContainer migrationContainer;
    public final List<Migration> migrationsList;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    /**
     * The schema version this configuration targets, stored as given.
     */
    public final int version;
    public final boolean requireMigration;

    @SuppressLint("LambdaLast")
    public RoomConfig(Context context, String databaseName, SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory,
            RoomDatabase.MigrationContainer migrationContainer, List migrations, boolean allowMainThread, int version,
            Executor queryExecutor, Executor transactionExecutor, Intent intent, boolean allowDestructiveMigration,
            boolean requireMigration, Set migrationNotRequiredFrom, String copyFromAssetPath, File copyFromFile,
            Callable copyFromInputStream, List callbacks, List autoMigrations) {
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.context = context;
        this.databaseName = databaseName;
        this.migrationContainer = migrationContainer;
        this.migrationsList = migrations;
        this.allowMainThread = allowMainThread;
        this.version = version;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        // Only the intent's presence is recorded; the intent itself is not kept in any field.
        this.multiInstanceEnabled = intent != null;
        this.allowDestructiveMigration = allowDestructiveMigration;
        this.requireMigration = requireMigration;
        // A null list becomes Collections.emptyList, so readers can iterate without a null check,
        // but that list is immutable and rejects additions.
        this.callbacks = callbacks == null ? Collections.emptyList() : callbacks;
        this.autoMigrations = autoMigrations == null ? Collections.emptyList() : autoMigrations;
    }

    /**
     * Worked example: oldVersion 3 to newVersion 2 with requireMigration true returns false; 2 to
     * 3, equal versions, or a downgrade with requireMigration false all return
     * allowDestructiveMigration.
     */
    public boolean canMigrate(int oldVersion, int newVersion) {
        if (oldVersion > newVersion && this.requireMigration) {
            return false;
        }
        return this.allowDestructiveMigration;
    }
}
