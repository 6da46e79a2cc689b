package entry;

/**
 * Whether the quant (DK) entry flow is still active; the quant web page clears it when it closes.
 */
public final class EntryState {

    public static final EntryState INSTANCE = new EntryState();

    private boolean active;

    private EntryState() {
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
