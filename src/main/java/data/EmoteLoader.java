/*
 * The constructor ignores its context, and the class holds no state.
 */
package data;

import android.content.Context;

/**
 * Created by NormalEmoteActivity and kept in a field; nothing else of it is used.
 */
public class EmoteLoader {

    public EmoteLoader(Context context) {
    }
}
