package reward;

/**
 * Posted (EventBus) when a web page tells the app that the user has received a reward.
 */
public class ReceiveEvent {
}
