package app.ads;

/**
 * The database that RoomConfig configures and RoomBase statements belong to.
 */
public class RoomSupport {

    public interface MigrationContainer {
    }

    public interface Migration {
    }
}
