package controls;

/**
 * What a short-video control overlay reports: taps on its buttons and the position a drag seeks
 * to. Every callback does nothing unless the listener overrides it.
 */
public interface ControlListener {

    default void onLikeClick() {
    }

    default void onBackClick() {
    }

    default void onCommentClick() {
    }

    default void onShareClick() {
    }

    /** The author's avatar or name. */
    default void onUserClick() {
    }

    default void onCourseClick() {
    }

    default void onReplayClick() {
    }

    /** The drag ended at positionMs. */
    default void seekTo(long positionMs) {
    }
}
