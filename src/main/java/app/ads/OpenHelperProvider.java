/*
 * Exposes the SupportSQLiteOpenHelper an object wraps; DelegatingOpenHelper answers with its
 * delegate.
 */
package app.ads;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperProvider {
    SupportSQLiteOpenHelper getOpenHelper();
}
