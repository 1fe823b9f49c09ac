/*
 * Implemented by the emote screens and called from EmoteAdapter's cell click handler.
 */
package listener;

public interface EmoteClickListener {

    /** Called with the tapped emote's position in the adapter's list, ad slots included. */
    void onEmoteClick(int position);
}
