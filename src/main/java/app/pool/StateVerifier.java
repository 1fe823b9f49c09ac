/*
 * FactoryPool writes DefaultStateVerifier's volatile flag on acquire and release, so other threads
 * read its latest value.
 */
package app.pool;

/**
 * Tracks whether a pooled object has been released.
 */
public abstract class StateVerifier {

    public static final class DefaultStateVerifier extends StateVerifier {
        public volatile boolean isReleased;
    }
}
