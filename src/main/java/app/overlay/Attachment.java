package app.overlay;

/**
 * Something shown together with a spotlight target on the guide overlay (a hint view, an arrow...).
 * Spotlights accept one when they are built; the current overlay draws none.
 */
public interface Attachment {
}
