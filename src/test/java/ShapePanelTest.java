/*
 * Tests ShapePanel with plain squares: the fit done by setData, the view rectangle isVisible
 * tests, painting in zOrder, and how wheel and drag events shift the view and reach MapListeners.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class ShapePanelTest {

    static DrawablePolygon square(int size, Color fill, int zOrder) {
        DrawablePolygon dp = new DrawablePolygon();
        dp.addPoint(0, 0);
        dp.addPoint(size, 0);
        dp.addPoint(size, size);
        dp.addPoint(0, size);
        dp.setFillColor(fill);
        dp.setZOrder(zOrder);
        return dp;
    }

    // A 200 x 100 panel showing the map square (0, 0)-(100, 100) at zoom 1, from pixel (50, 0).
    static ShapePanel panel(Set data) {
        ShapePanel panel = new ShapePanel();
        panel.setSize(200, 100);
        // The size is set before setData, which fits to the present size: zoom is min(200/100,
        // 100/100) = 1 and offsetX (200 - 100) / 2 = 50.
        panel.setData(data);
        return panel;
    }

    static boolean visible(ShapePanel panel, double x, double y) {
        // A half-unit probe; it counts only if it overlaps the view, so one spanning -51 to -50.5
        // misses a view starting at -50.
        return panel.isVisible(new Rectangle2D.Double(x, y, 0.5, 0.5));
    }

    @Test
    void fitsTheDataAndPaintsItInZOrder() {
        // The TreeSet sorts by compareTo, so the blue zOrder 0 square is painted first and the red
        // one over it.
        Set data = new TreeSet();
        DrawablePolygon top = square(50, Color.RED, 1);
        top.setBorderColor(Color.BLACK);
        data.add(top);
        data.add(square(100, Color.BLUE, 0));
        ShapePanel panel = panel(data);
        assertEquals(1.0, panel.getZoom());
        assertTrue(visible(panel, -50, 0));
        assertFalse(visible(panel, -51, 0));
        assertTrue(visible(panel, 149, 99));
        assertFalse(visible(panel, 150, 50));

        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        panel.paint(image.getGraphics());
        // Map x is pixel x minus 50: (20, 50) is map (-30, 50), off both squares; (75, 50) is on
        // the red square's bottom edge.
        assertEquals(panel.getBackground().getRGB(), image.getRGB(20, 50));
        assertEquals(Color.RED.getRGB(), image.getRGB(60, 10));
        assertEquals(Color.BLUE.getRGB(), image.getRGB(120, 80));
        assertEquals(Color.BLACK.getRGB(), image.getRGB(75, 50));
    }

    @Test
    void wheelZoomsAroundTheCursorAndLeftDragMovesTheMap() {
        Set data = new TreeSet();
        data.add(square(100, Color.BLUE, 0));
        ShapePanel panel = panel(data);
        List events = new ArrayList();
        panel.addMapListener(new MapListener() {
            public void mapZoomChanged(MapEvent event) {
                events.add("zoom " + (event.getSource() == panel));
            }

            public void mapMoved(MapEvent event) {
                events.add("move " + (event.getSource() == panel));
            }
        });

        // One notch away from the user at pixel (150, 50), over map point (100, 50), which stays
        // there: the view becomes (-20, 10)-(140, 90).
        panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 150, 50, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
        // With factor 1.25, offsetX becomes 150 - (150 - 50) * 1.25 = 25 and offsetY 50 - 50 *
        // 1.25 = -12.5, so the view starts at (-20, 10) and spans 160 by 80.
        assertEquals(1.25, panel.getZoom());
        assertTrue(visible(panel, 139, 10));
        assertFalse(visible(panel, 140, 50));
        assertFalse(visible(panel, 50, 9));

        // A right-button drag does nothing; a left-button drag of 10 pixels moves the map 8 units.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 100, 50, 1, false, MouseEvent.BUTTON3));
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON3_DOWN_MASK, 110, 50, 1, false, MouseEvent.NOBUTTON));
        assertFalse(visible(panel, 140, 50));
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 100, 50, 1, false, MouseEvent.BUTTON1));
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 110, 50, 1, false, MouseEvent.NOBUTTON));
        // offsetX grows by 10 to 35, so the view now ends at (200 - 35) / 1.25 = 132.
        assertTrue(visible(panel, 131, 50));
        assertFalse(visible(panel, 132, 50));
        assertEquals(List.of("zoom true", "move true"), events);
    }
}
