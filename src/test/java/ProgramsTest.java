import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ProgramsTest {

    // Paints the map of the MapFrame that a main showed, counts the pixels of the colour, and
    // closes the frame.
    static int shownPixels(Color color) throws Exception {
        MapFrame frame = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MapFrame && f.isShowing()) {
                frame = (MapFrame) f;
            }
        }
        JPanel panel = frame.shapePanel;
        assertTrue(panel instanceof ShapePanel);
        BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> panel.paint(image.getGraphics()));
        frame.dispose();
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                n += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void mapFrameShowsAnEmptyMap() throws Exception {
        MapFrame.main(new String[0]);
        assertEquals(0, shownPixels(Color.BLACK));
    }

    @Test
    void loadMapSampleShowsTheTownMap() throws Exception {
        LoadMapSample.main(new String[0]);
        // The red points of the towns are drawn on light fill colours.
        assertTrue(shownPixels(Color.RED) > 0);
    }

    @Test
    void drawableArrowDrawsItsArrows() throws Exception {
        DrawableArrow.main(new String[0]);
        assertTrue(shownPixels(Color.BLACK) > 0);
    }

    @Test
    void arrowPathLeavesRoomForTheEndCircles() {
        // The example of the comment in setLine: the shaft from x=2.5 to 12, the tip at 16 and
        // the head corners at (12, 2) and (12, -2).
        DrawableArrow arrow = new DrawableArrow();
        arrow.setLine(0, 0, 20, 0);
        List types = new ArrayList();
        List points = new ArrayList();
        double[] c = new double[6];
        for (PathIterator it = arrow.getPathIterator(null); !it.isDone(); it.next()) {
            types.add(it.currentSegment(c));
            points.add(c[0] + "," + c[1]);
        }
        assertEquals(List.of(PathIterator.SEG_MOVETO, PathIterator.SEG_LINETO, PathIterator.SEG_MOVETO,
                PathIterator.SEG_LINETO, PathIterator.SEG_LINETO, PathIterator.SEG_CLOSE), types);
        assertArrayEquals(new Object[] {"2.5,0.0", "12.0,0.0", "16.0,0.0", "12.0,2.0", "12.0,-2.0"},
                points.subList(0, 5).toArray());
    }
}
