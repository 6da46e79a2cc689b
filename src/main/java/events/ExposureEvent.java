package events;

/**
 * The item whose video the exposure controller plays; handed back to the controller's listener
 * when the playing item changes.
 */
public interface ExposureEvent {
}
