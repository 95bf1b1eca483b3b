/*
 * Runs the labelling demo, clicks its three buttons on the event thread, and checks the one hidden
 * label among the loaded polygons and the six lines the buttons print to the output area.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class LabelingDemoTest {

    @Test
    void buttonsPrintTheirLinesAndOverlapRemovalHidesALabel() throws Exception {
        LabelingDemo.main(new String[0]);
        MapFrame frame = LabelingDemo.frame;
        try {
            // invokeAndWait runs the clicks on the event dispatch thread and returns only after
            // they finish, so the checks below see their results.
            SwingUtilities.invokeAndWait(() -> {
                frame.button1.doClick();
                frame.button2.doClick();
                frame.button3.doClick();
            });
            Map polygons = LabelingDemo.loadMap.getPolygons();
            // Five towns and four buildings. The label of 市役所 sits on that of 本町一丁目, at the
            // centre of the town, so the one placed second is hidden.
            assertEquals(9, polygons.size());
            int hidden = 0;
            for (Iterator it = polygons.values().iterator(); it.hasNext();) {
                // A label is hidden by dropping its font; ShapePanel draws a label only when font,
                // text and location are all set.
                if (((DrawablePolygon) it.next()).getFont() == null) {
                    hidden++;
                }
            }
            assertEquals(1, hidden);
            // XOR: exactly one of the pair loses its font, without fixing which.
            assertTrue(((DrawablePolygon) polygons.get("13101_A11_1")).getFont() == null
                    ^ ((DrawablePolygon) polygons.get("13101_A41_1")).getFont() == null);

            String[] lines = frame.outText.getText().split("\n");
            assertEquals(6, lines.length);
            assertEquals("\u521d\u671f\u72b6\u614b\uff1a", lines[0]);
            // Timings vary, so only their form is matched.
            assertTrue(lines[1].matches("\\d+ ms \u306e\u5b9f\u884c\u6642\u9593"));
            assertEquals("\u91cd\u8907\u9664\u53bb\uff1a", lines[2]);
            assertTrue(lines[3].matches("\\d+ ms \u306e\u5b9f\u884c\u6642\u9593"));
            // Eight of nine labels remain, matching the single hidden one.
            assertEquals(8.0 / 9 + " \u306e\u914d\u7f6e\u7387", lines[4]);
            assertEquals("button3 \u304c\u62bc\u3055\u308c\u305f", lines[5]);
        } finally {
            frame.dispose();
        }
    }
}
