package app.face;

import com.talrevel.stock.R;

/**
 * The faces of the face panel: names (sent in text as "[name]") and the drawables "emoji_" + name
 * that EmojiSpanner draws for them. A face whose drawable is missing gets resId 0 and is skipped.
 */
public class FaceData {

    public static final String[] faceNames = {
            "smile", "laugh", "cry", "angry", "shy", "cool",
            "surprise", "sleepy", "like", "rose", "up", "down"
    };

    public static final int[] faceResIds = new int[faceNames.length];

    static {
        for (int i = 0; i < faceNames.length; i++) {
            try {
                faceResIds[i] = R.drawable.class.getField("emoji_" + faceNames[i]).getInt(null);
            } catch (Exception e) {
                faceResIds[i] = 0;
            }
        }
    }
}
