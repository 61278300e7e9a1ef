package unnamed;

/**
 * What a unit (Unit.target) can aim at.
 */
public interface Target {
}
