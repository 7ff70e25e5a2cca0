package app.room.dao;

/**
 * DAO of the detection_decision table. Nothing in the app reads or writes that table through it yet, so it declares
 * no methods.
 */
public interface DetectionDecisionDao {
}
