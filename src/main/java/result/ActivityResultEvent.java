package result;

import android.content.Intent;

/**
 * An activity result that the main screen hands on to its tabs (EventBus).
 */
public class ActivityResultEvent {

    public final int requestCode;

    public final int resultCode;

    public final Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
