// Stand-in replacement for the update-check library: the result of a successful check.
package status;

/**
 * What the store published: the newest version of the app's package.
 */
public class UpdateStatus {
    public final String latestVersion;

    public UpdateStatus(String latestVersion) {
        this.latestVersion = latestVersion;
    }
}
