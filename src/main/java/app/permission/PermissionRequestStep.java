package app.permission;

import permission.Action;
import permission.Rationale;

/**
 * Each setter returns the same step so calls can be chained; start() comes last, after the
 * callbacks and rationale are set.
 */
public interface PermissionRequestStep {

    /**
     * Set the action to be executed when authorized.
     *
     * @param granted if the permissions are all granted.
     */
    PermissionRequestStep onGranted(Action<Void> granted);

    /**
     * Set the action to be executed when not authorized.
     *
     * @param denied if any permission was denied.
     */
    PermissionRequestStep onDenied(Action<Void> denied);

    /**
     * Set rational options, pop-up dialog suggest to users when you apply for a sensitive permission.
     *
     * @param rationale request for permission rational to the user.
     */
    PermissionRequestStep setRationale(Rationale<Void> rationale);

    /**
     * Start to apply for permissions.
     */
    void start();
}
