/*
 * Checks runtime permissions and asks for missing ones, returning the answer as an
 * Observable<Boolean>. When all are already held, or the device is below Android M, the result is
 * an immediate true. Otherwise a view-less fragment is found by tag or attached, given a fresh
 * PublishSubject and asked to show the system dialog. Its result callback emits whether every
 * permission was granted and then completes the subject.
 */
package com.bramevan.library.rxjava.permission;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and reports through an Observable: request(...) emits true once
 * all of them are granted, false otherwise. Permissions already held answer at once; the others
 * are asked for through a headless fragment in the activity.
 */
public class PermissionRequest {

    private static final String TAG = "PermissionRequestFragment";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public PermissionRequest(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        if (isGranted(permissions)) {
            return Observable.just(true);
        }
        RequestFragment fragment = getFragment();
        PublishSubject<Boolean> subject = PublishSubject.create();
        // A new request replaces any subject still waiting on the fragment, and that earlier
        // subject then never emits.
        fragment.subject = subject;
        fragment.requestPermissions(permissions, REQUEST_CODE);
        // A PublishSubject only delivers to observers that subscribed before the result arrives,
        // so callers must subscribe right away.
        return subject;
    }

    public boolean isGranted(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RequestFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment existing = manager.findFragmentByTag(TAG);
        if (existing instanceof RequestFragment) {
            return (RequestFragment) existing;
        }
        RequestFragment fragment = new RequestFragment();
        // commitNow attaches the fragment synchronously, so the caller's requestPermissions runs
        // on an added fragment.
        manager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    /** Receives the answer to the permission dialog. */
    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            // Starting from length > 0 makes an empty result array count as denied; for example,
            // {GRANTED, DENIED} ends as false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> current = subject;
            // Clearing the field before emitting makes a repeated callback for the same request
            // stop at the null check above.
            subject = null;
            current.onNext(granted);
            current.onComplete();
        }
    }
}
