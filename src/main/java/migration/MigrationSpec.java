package migration;

/**
 * Marks an automatic migration's specification.
 */
public interface MigrationSpec {
}
