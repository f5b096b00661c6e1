package app.core.events.bus;

/**
 * Messages posted on EventBus.
 */
public class EventBusMessages {
    /** The ad break shown for the game screen's back button has closed: the game screen may go back. */
    public static class ForGoBackEvent {
    }
}
