/*
 * Room generates this class and emoteDao. With schema version 1, any change to Emote's columns
 * needs a new version and a migration.
 */
package com.drarovex.tools.emote.ffroyaldance.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import model.Emote;

/**
 * The claimed emotes ("Emotedb"). The screens build it themselves with allowMainThreadQueries().
 */
@Database(entities = {Emote.class}, version = 1, exportSchema = false)
public abstract class UserDatabase extends RoomDatabase {

    public abstract EmoteDao emoteDao();
}
