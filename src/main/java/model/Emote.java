/*
 * Room maps the public fields to columns, and being Serializable lets the whole object travel in
 * Intent extras.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One emote of the lists. The same object travels between the screens in the "emote" and
 * "selected" extras and is what the claim saves.
 */
@Entity
public class Emote implements Serializable {

    /** The stable key: the image name, so one emote can be saved only once. */
    @PrimaryKey
    @NonNull
    public String emoteId;

    /** Base name of assets/emotes/<imageName>.png. */
    public String imageName;

    public String name;

    public String category;

    // Room also builds loaded rows with this constructor and then sets emoteId from the row.
    public Emote(String imageName, String name, String category) {
        // emoteId copies imageName, so two emotes that share an image also share a key, and the
        // second one inserted conflicts.
        this.emoteId = imageName;
        this.imageName = imageName;
        this.name = name;
        this.category = category;
    }
}
