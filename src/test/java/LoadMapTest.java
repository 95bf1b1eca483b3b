/*
 * Tests LoadMap's pipeline: arcs, then polygons naming those arcs, then attributes, joining and
 * label placement. One test uses the shipped sheets under data/; the others write tiny sheets to a
 * temp directory, whose header's second field S prefixes keys such as S_A11_1.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadMapTest {

    @Test
    void loadsJoinsAndLabelsTheShippedTownMap() {
        // The steps of LoadMap.main and LoadMapSample.main, on the shipped data/.
        LoadMap lc = new LoadMap();
        String[] dirList = lc.getDirList("data/");
        for (int i = 0; i < dirList.length; i++) {
            // Arcs load before polygons, since loadPolygon resolves each arc number it lists and
            // reports ones it cannot find.
            lc.loadArc("data/" + dirList[i] + "/gyousei/gyousei.arc");
            lc.loadPolygon("data/" + dirList[i] + "/gyousei/tyome.pgn", 0, null, null, Color.red, 20);
            lc.loadAttribute("data/" + dirList[i] + "/gyousei/tyome.atr");
        }
        // Joining runs after every sheet is in, so halves cut by a sheet edge can meet; labels
        // come after the attributes that supply their text.
        lc.joinPolygons();
        lc.arrangeLabels();
        Map polygons = lc.getPolygons();
        assertEquals(5, polygons.size());
        assertEquals(5, lc.getData().size());

        // Arcs 5, 6 and 7, then arc 2 walked backwards from (500, -500) to (500, 0).
        DrawablePolygon west = (DrawablePolygon) polygons.get("13101_A11_3");
        assertArrayEquals(new int[] {500, 1000, 1000, 1000, 1000, 1000, 500, 500, 500}, Arrays.copyOf(west.xpoints, west.npoints));
        assertArrayEquals(new int[] {0, 0, 0, -250, -500, -500, -500, -500, 0}, Arrays.copyOf(west.ypoints, west.npoints));
        // The second sheet's 16-field header moves it 1000 to the east.
        DrawablePolygon east = (DrawablePolygon) polygons.get("13102_A11_1");
        assertEquals(new Rectangle(1000, -500, 500, 500), east.getBounds());

        DrawablePolygon town = (DrawablePolygon) polygons.get("13101_A11_1");
        assertEquals(0, town.getStatus());
        assertEquals("本町一丁目", town.getLabel());
        assertEquals(new Point2D.Double(250, -500), town.getLabelLocation());

        // The halves of 中央町 share the cut edge: one colour, one label at the centre of both.
        DrawablePolygon first = west.getStatus() == 1 ? west : east;
        DrawablePolygon member = first == west ? east : west;
        assertEquals(1, first.getStatus());
        assertEquals(2, member.getStatus());
        assertEquals(first.getFillColor(), member.getFillColor());
        assertEquals("中央町", first.getLabel());
        // The union of both halves spans x 500 to 1500 and y -500 to 0, whose centre is (1000,
        // -250).
        assertEquals(new Point2D.Double(1000, -250), first.getLabelLocation());
        // The member keeps the empty label set by the DrawablePolygon constructor.
        assertEquals("", member.getLabel());
    }

    @Test
    void joinsAChainOfCutPolygonsIntoOneGroup(@TempDir Path dir) throws Exception {
        // 2 and 3 share arc 1, 3 and 1 share arc 2, 1 and 4 share arc 3: one town in four pieces.
        String header = "FH,S,1,2,3,4,5,0,0,1,2,3,4,5,6";
        Files.write(dir.resolve("a.arc"), List.of(header, "L,5,1,2", "0,0", "0,10", "L,5,2,2", "0,20", "0,30",
                "L,5,3,2", "0,40", "0,50"));
        // Each polygon line gives its arc count, then one arc number per line; a negative number
        // walks that arc backwards.
        Files.write(dir.resolve("a.pgn"), List.of(header, "A11,2,1,0,0", "1", "A11,3,2,0,0", "-1", "2",
                "A11,1,2,0,0", "-2", "3", "A11,4,1,0,0", "-3"));
        LoadMap lc = new LoadMap();
        lc.loadArc(dir + "/a.arc");
        lc.loadPolygon(dir + "/a.pgn", 0, null, null, null, 0);
        // Pieces 2 and 4 share no arc, so they end up together only if joining follows shared arcs
        // from piece to piece.
        lc.joinPolygons();
        Map polygons = lc.getPolygons();
        int representatives = 0;
        Set colors = new HashSet();
        for (int i = 1; i <= 4; i++) {
            DrawablePolygon piece = (DrawablePolygon) polygons.get("S_A11_" + i);
            representatives += piece.getStatus() == 1 ? 1 : 0;
            colors.add(piece.getFillColor());
        }
        assertEquals(1, representatives);
        // The set counts distinct fill colours, so one entry means all four pieces share a colour,
        // whatever it is.
        assertEquals(1, colors.size());
    }

    @Test
    void reportsAndSkipsAMissingArcAndSkipsMissingFilesAndBlankLines(@TempDir Path dir) throws Exception {
        String header = "FH,S,1,2,3,4,5,0,0,1,2,3,4,5,6";
        // Blank lines, as at the end of a file, are skipped.
        Files.write(dir.resolve("a.arc"), List.of(header, "L,1,1,2", "0,0", "0,10", ""));
        // The polygon lists arc 9, never loaded, and arc 1.
        Files.write(dir.resolve("a.pgn"), List.of(header, "A11,1,2,0,0", "9", "1", ""));
        Files.write(dir.resolve("a.atr"), List.of(header, "", "A11,1,x,1,name", ""));
        LoadMap lc = new LoadMap();
        lc.loadArc(dir + "/missing.arc");
        lc.loadArc(dir + "/a.arc");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Printed output is captured as UTF-8 and System.out restored in finally, even if loading
        // throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            lc.loadPolygon(dir + "/a.pgn", 0, null, null, null, 0);
        } finally {
            System.setOut(out);
        }
        assertEquals("弧が見つかりませんでした：S9", printed.toString("UTF-8").trim());
        assertEquals(new Rectangle(0, 0, 10, 0), ((DrawablePolygon) lc.getPolygons().get("S_A11_1")).getBounds());

        lc.loadPolygon(dir + "/missing.pgn", 0, null, null, null, 0);
        lc.loadAttribute(dir + "/missing.atr");
        // Blank lines are skipped, and the last field of the attribute line, name, becomes the
        // label.
        lc.loadAttribute(dir + "/a.atr");
        lc.arrangeLabels();
        assertEquals(1, lc.getData().size());
        assertEquals("name", ((DrawablePolygon) lc.getPolygons().get("S_A11_1")).getLabel());
    }
}
