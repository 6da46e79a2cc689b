package event;

/**
 * EventBus event (sticky) of the broker account opening flow: a step type (4 = the mobile number
 * was verified, go on opening the selected broker's account) and a message.
 */
public class AccountOpenEvent {

    private final int type;
    private final String message;

    public AccountOpenEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
