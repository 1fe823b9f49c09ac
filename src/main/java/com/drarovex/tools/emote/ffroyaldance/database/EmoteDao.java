/*
 * Room generates these queries for the Emote table. exists is meant to be checked before insert:
 * with no conflict strategy set, inserting a duplicate emoteId throws.
 */
package com.drarovex.tools.emote.ffroyaldance.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import model.Emote;

@Dao
public interface EmoteDao {

    /** True when the emote with this key is already saved. */
    @Query("SELECT EXISTS(SELECT 1 FROM Emote WHERE emoteId = :emoteId)")
    boolean exists(String emoteId);

    @Insert
    void insert(Emote emote);

    @Query("SELECT * FROM Emote")
    List<Emote> getAll();
}
