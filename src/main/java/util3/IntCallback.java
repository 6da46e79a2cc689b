package util3;

/** Reports one int result, e.g. the id of the share button the user chose. */
public interface IntCallback {
    void onResult(int value);
}
