package app.ads;

import sqlite.SupportOpenHelper;

/**
 * Exposes the underlying open helper; DelegatingOpenHelper returns its delegate.
 */
public interface OpenHelperProvider {
    SupportOpenHelper getOpenHelper();
}
