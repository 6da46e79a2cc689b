/*
 * Listener for movement events with an action code and coordinates, then a release.
 */
package app.callback2;

public interface TouchListener {
    void onMove(int action, float x, float y);
    void onRelease();
}
