/*
 * Defines an event type that carries only its source; main does nothing.
 */
import java.util.EventObject;

public class MapEvent extends EventObject {
    public MapEvent(Object source) {
        super(source);
    }

    public static void main(String[] args) {

    }
}
