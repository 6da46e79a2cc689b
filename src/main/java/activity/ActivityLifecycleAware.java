/*
 * Callbacks for binding to, leaving, rejoining and restoring from a SaveStateOwner host.
 */
package activity;

public interface ActivityLifecycleAware {
    void attachToHost(SaveStateOwner saveStateOwner);

    void detachFromHost();

    void onHostReattached();

    void restoreFromHost(SaveStateOwner saveStateOwner);
}
