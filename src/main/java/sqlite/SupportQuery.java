package sqlite;

/**
 * A statement as Room runs it.
 */
public interface SupportQuery {
    long executeInsert();

    int executeUpdateDelete();
}
