// Stand-in replacement for the update-check library: the failure of a check.
package events;

/**
 * What went wrong when the store could not be reached or published no version.
 */
public class UpdateEvent {
    public final String message;

    public UpdateEvent(String message) {
        this.message = message;
    }
}
