import java.util.EventListener;

/**
 * Told by ShapePanel when the map is zoomed or moved.
 */
public interface MapListener extends EventListener {
    public void mapZoomChanged(MapEvent event);

    public void mapMoved(MapEvent event);
}
