/*
 * Builds drawable polygons from arc, polygon and attribute text files found in each subdirectory
 * of a base directory, then shows them in a MapFrame. For each subdirectory, loadArc must run
 * before loadPolygon, because loadPolygon assembles each polygon from arcs already stored in the
 * shared arcs map. loadAttribute supplies label text under keys of the same shape as polygon keys.
 * While loading, polygons that share a segment of an incomplete arc are recorded in
 * joinablePolygons; joinPolygons turns these into groups with one colour and one label point.
 * arrangeLabels reads the statuses joinPolygons set and fills the data set that the ShapePanel
 * draws.
 */
import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class LoadMap {
    /**
     * Arcs from every loaded file, keyed by section code and arc number joined with an underscore,
     * such as "S_7"; loadPolygon looks arcs up here, so arcs from earlier directories stay
     * visible.
     */
    private Map arcs = new HashMap();
    /**
     * Attribute tokens keyed by section code, object id and second field; the key has the same
     * three-part shape as a polygon key, which is how arrangeLabels pairs a polygon with its
     * tokens.
     */
    private Map attributes;
    /**
     * Polygons handed to the display; as a TreeSet it orders them by their natural ordering and
     * does not add one that compares equal to a polygon already held.
     */
    private Set data;
    /**
     * Maps a direction-independent segment key "x1_y1_x2_y2" to the keys of every polygon whose
     * incomplete arc holds that segment; it spans all loaded files, so polygons from different
     * directories can be joined.
     */
    private Map joinablePolygons;
    /**
     * Polygons keyed by section code, polygon id and name; a later file with the same key replaces
     * the earlier polygon.
     */
    private Map polygons = new HashMap();

    public static void main(String[] args) {
        String basedir = "../map_data/suchi_chizu_2500/";
        LoadMap loadMap = new LoadMap();
        // Each name under the base directory is treated as a subdirectory holding the three files.
        String[] dir_list = loadMap.getDirList(basedir);
        for (int i = 0; i < dir_list.length; i++) {
            String arcFileName = basedir + dir_list[i] + "/gyousei/gyousei.arc";
            String polygonFileName = basedir + dir_list[i] + "/gyousei/tyome.pgn";
            String attributeFileName = basedir + dir_list[i] + "/gyousei/tyome.atr";

            // Arcs go first because loadPolygon resolves its arc references against the arcs
            // loaded so far.
            loadMap.loadArc(arcFileName);
            loadMap.loadPolygon(polygonFileName, 0, null, null, Color.red, 20);
            loadMap.loadAttribute(attributeFileName);
        }
        // Joining runs once after every directory is loaded, so shared segments are matched across
        // directories; arrangeLabels must follow because it reads the statuses set here.
        loadMap.joinPolygons();
        loadMap.arrangeLabels();

        MapFrame mf = new MapFrame();
        mf.show();
        // ShapePanelを取得する
        ShapePanel sp = (ShapePanel) mf.shapePanel;
        // The pause gives the shown frame time to come up before data is set; the cast above holds
        // because MapFrame creates its shapePanel as a ShapePanel.
        try {
            Thread.sleep(1000);

        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        //// ShapePanelにデータをセットして再描画
        sp.setData(loadMap.getData());
        sp.repaint();
    }

    public LoadMap() {
        this.attributes = new HashMap();
        this.joinablePolygons = new HashMap();
        // Being a TreeSet, every DrawablePolygon added must be comparable with the others.
        this.data = new TreeSet();
    }

    /**
     * Polygonに対してラベルを設定する。
     */
    public void arrangeLabels() {
        // Every polygon, labelled or not, gets the font and is added to data.
        Iterator pKey = this.polygons.keySet().iterator();
        Font f = new Font("Arial", Font.PLAIN, 50);

        while (pKey.hasNext()) {
            Object key = pKey.next();

            DrawablePolygon dp = (DrawablePolygon) this.polygons.get(key);
            // With tokens kept in insertion order and duplicates dropped, the second distinct
            // token becomes the label, and a set with fewer than two tokens leaves the polygon
            // unlabelled; for example tokens foo, foo, bar give the set {foo, bar} and the label
            // bar.
            Set sTmp = (Set) this.attributes.get(key);
            if (sTmp != null) {
                Iterator sIt = sTmp.iterator();
                if (sTmp.size() > 1) {
                    String name = (String) sIt.next();
                    name = (String) sIt.next();
                    // 結合はラベルを設定しない
                    if (dp.getStatus() != 2) {
                        dp.setLabel(name);
                    }
                }
            }

            // 結合されていない図形は自身の中心にラベルを置く
            if (dp.getStatus() == 0) {
                // Status 0 means joinPolygons did not touch the polygon; a representative (status
                // 1) already has its point at the centre of its whole group. For bounds from (0,0)
                // to (40,20) the label goes at (20,10).
                double x = dp.getBounds2D().getCenterX();
                double y = dp.getBounds2D().getCenterY();
                DrawablePoint dpt = new DrawablePoint(x, y);
                dp.setLabelLocation(dpt);
                dp.setLocation(dpt);
            }
            dp.setFont(f);
            this.data.add(dp);

        }
    }

    /**
     * Returns the field itself, so the panel sees whatever arrangeLabels added.
     */
    public Set getData() {
        return this.data;
    }

    public String[] getDirList(String baseDirName) {
        File dir = new File(baseDirName);
        return dir.list();
    }

    public Map getPolygons() {
        return this.polygons;
    }

    public boolean isExists(String path) {
        File f = new File(path);
        return f.exists();
    }

    /**
     * Polygonを結合する
     */
    public void joinPolygons() {
        // Works in four passes: build a neighbour graph from the shared-segment sets, gather
        // connected keys into groups, give each polygon still without a fill a random colour, then
        // restyle each group.
        RandomColor rndColor = new RandomColor();

        // Maps a polygon key to its neighbour keys, linked both ways; LinkedHashMap keeps the
        // order keys were first linked, which decides the order groups are built and so which
        // member heads a group.
        Map conns = new LinkedHashMap();
        Iterator joinIt = this.joinablePolygons.keySet().iterator();
        while (joinIt.hasNext()) {
            Object key = joinIt.next();

            Set sTmp = (Set) this.joinablePolygons.get(key);
            // Only a segment held by two or more polygons links anything, and only the first two
            // members the HashSet yields are linked; a single-member set is a segment no other
            // polygon shares.
            if (sTmp.size() > 1) {
                Iterator stIt = sTmp.iterator();
                Object key1 = stIt.next();
                Object key2 = stIt.next();

                if (conns.containsKey(key1)) {
                    ((Set) conns.get(key1)).add(key2);
                } else {
                    Set tmp = new LinkedHashSet();
                    tmp.add(key2);
                    conns.put(key1, tmp);
                }
                if (conns.containsKey(key2)) {
                    ((Set) conns.get(key2)).add(key1);
                } else {
                    Set tmp = new LinkedHashSet();
                    tmp.add(key1);
                    conns.put(key2, tmp);
                }
            }
        }

        // Sets of keys connected through chains of shared segments; for example links A-B and B-C
        // give conns A:{B}, B:{A,C}, C:{B}, and the loop below ends with one group {A, B, C}.
        Set groups = new HashSet();
        Iterator pKeys = conns.keySet().iterator();

        while (pKeys.hasNext()) {
            Object key = pKeys.next();
            Set neighbours = (Set) conns.get(key);

            boolean bExists = false;
            Set found = null;

            // A key already in a group pulls its neighbours into that group, and any other group
            // that holds it is merged into the first; otherwise it starts a new group with them.
            // Which member comes first in a group depends on the iteration order of conns.
            Iterator groupIt = groups.iterator();
            while (groupIt.hasNext()) {
                Set group = (Set) groupIt.next();
                if (group.contains(key)) {
                    group.addAll(neighbours);
                    bExists = true;
                    if (found != null) {
                        found.addAll(group);
                        groupIt.remove();
                    } else {
                        found = group;
                    }
                }
            }
            if (!bExists) {
                Set child = new LinkedHashSet();
                child.add(key);
                child.addAll(neighbours);
                groups.add(child);
            }
        }

        // Colours are filled in before groups are restyled so the first member of each group has a
        // colour to pass on; polygons loaded with a fill keep it.
        pKeys = this.polygons.keySet().iterator();
        while (pKeys.hasNext()) {
            Object key = pKeys.next();
            DrawablePolygon tmp = (DrawablePolygon) this.polygons.get(key);
            if (tmp.getFillColor() == null) {
                tmp.setFillColor(rndColor.getRandomColor());
            }
        }

        Iterator groupIt = groups.iterator();
        while (groupIt.hasNext()) {
            Set group = (Set) groupIt.next();

            Iterator setIt = group.iterator();
            Color color = null;
            // dp is never drawn; it only collects every member's vertices so its bounding box
            // covers the whole group.
            DrawablePolygon dp = new DrawablePolygon();
            DrawablePolygon representative = null;

            // The first key in the group's insertion order becomes the representative, status 1,
            // keeping its own colour; its vertices seed dp.
            if (setIt.hasNext()) {
                Object key = setIt.next();
                representative = (DrawablePolygon) this.polygons.get(key);

                if (representative != null) {
                    representative.setStatus(1);
                    color = representative.getFillColor();
                    for (int i = 0; i < representative.npoints; i++) {
                        dp.addPoint(representative.xpoints[i], representative.ypoints[i]);
                    }
                }
            }

            // Every other member takes the representative's colour and status 2, which makes
            // arrangeLabels skip its label and its own label point.
            while (setIt.hasNext()) {
                Object key = setIt.next();
                DrawablePolygon tmp = (DrawablePolygon) this.polygons.get(key);
                if (tmp != null) {
                    tmp.setFillColor(color);
                    for (int i = 0; i < tmp.npoints; i++) {
                        dp.addPoint(tmp.xpoints[i], tmp.ypoints[i]);
                    }
                    tmp.setStatus(2);
                }
            }
            // The representative's label goes at the centre of the group's combined bounds: for
            // one member spanning x 0 to 10 and another x 10 to 30, the label x is 15.
            if (representative != null) {
                DrawablePoint dpt =
                        new DrawablePoint(dp.getBounds2D().getCenterX(),
                        dp.getBounds2D().getCenterY());
                representative.setLabelLocation(dpt);
                representative.setLocation(dpt);
            }

        }
    }

    /**
     * 弧情報を読み込み設定する。
     * @param fileName 弧情報ファイル
     */
    public void loadArc(String fileName) {
        BufferedReader bReader = null;

        // Arcs collect in a local map and merge into the field only at the end; an IOException is
        // swallowed, so arcs read before it are still merged, while a parse exception thrown from
        // the loop skips the merge.
        Map arcs = new HashMap();
        try {
            // Read with the platform default charset, unlike loadAttribute, which reads Shift_JIS.
            bReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));

            String data = "";

            double offsetX = 0d;
            double offsetY = 0d;

            // dArc always holds the arc being filled; coordinate lines before the first L line are
            // kept in it and end up in the first arc.
            DrawableArc dArc =
                    new DrawableArc();
            String sectionCode = null;
            String arcNo = null;
            int flgIncomplete = 0;
            // Empty lines are skipped.
            // StringTokenizer skips empty fields, so consecutive commas shift the later fields.
            while ((data = bReader.readLine()) != null) {
                if (data.length() == 0) {
                    continue;
                }

                // FHレコードの処理
                if (data.length() > 1 && data.subSequence(0, 2).equals("FH")) {
                    // The token count decides the layout: the section code is the second field,
                    // five fields are skipped, one more when the header has 16 fields, and the
                    // next two are the y offset then the x offset.
                    StringTokenizer st = new StringTokenizer(data, ",");
                    int tkLen = st.countTokens();
                    st.nextToken();
                    sectionCode = st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    if (tkLen == 16) {
                        st.nextToken();
                    }
                    offsetY = Double.parseDouble(st.nextToken());
                    offsetX = Double.parseDouble(st.nextToken());
                } else if (data.substring(0, 1).equals("L")) {
                    // 次の弧を処理するために一度HashMapに格納する。
                    if (arcNo != null) {
                        if (dArc != null) {
                            // A flag value of 5 from the L line marks the arc incomplete, which
                            // later makes loadPolygon register its first segments as joinable.
                            if (flgIncomplete == 5) {
                                dArc.setIncomplete(true);
                            }
                            arcs.put(sectionCode + "_" + arcNo, dArc);
                            dArc = new DrawableArc();
                        }
                    }
                    // An L line carries the flag, the arc number and one further field; the arc's
                    // key uses the section code from the latest FH line.
                    StringTokenizer st1 = new StringTokenizer(data, ",");
                    st1.nextToken();
                    flgIncomplete = Integer.parseInt(st1.nextToken());
                    arcNo = st1.nextToken();
                    st1.nextToken();
                } else {
                    StringTokenizer st1 = new StringTokenizer(data, ",");
                    // Coordinate lines give y before x; x is truncated toward zero and y is
                    // negated so that larger y values are drawn higher on screen. For example y
                    // 120.7 with offset 1000 becomes (int)(-1120.7) = -1120.
                    double ydouble = Double.parseDouble(st1.nextToken()) + offsetY;
                    double xdouble = Double.parseDouble(st1.nextToken()) + offsetX;
                    dArc.addPoint((int) xdouble, (int) (ydouble * -1));
                }
                // The current arc is put again after every line, so the file's last arc is stored
                // without an end-of-file step; putting the same object under the same key again
                // changes nothing.
                if (arcNo != null) {
                    if (dArc != null) {
                        if (flgIncomplete == 5) {
                            dArc.setIncomplete(true);
                        }
                        arcs.put(sectionCode + "_" + arcNo, dArc);
                    }
                }
            }
        } catch (IOException err) {
            // エラー処理はまだなし
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException err) {
            }
        }
        this.arcs.putAll(arcs);
        return;
    }

    /**
     * Reads attribute lines into token sets whose keys match polygon keys, merging them into
     * attributes at the end.
     */
    public void loadAttribute(String fileName) {
        BufferedReader bReader = null;

        Map attributes = new HashMap();
        try {
            // SJIS is Java's alias for the Shift_JIS charset.
            bReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "SJIS"));

            String data = "";
            String sectionCode = null;
            String oid = null;

            while ((data = bReader.readLine()) != null) {
                if (data.length() == 0) {
                    continue;
                }
                // FHレコードの処理
                if (data.length() > 1 && data.subSequence(0, 2).equals("FH")) {
                    // Only the second field of an FH line is used, as the section code for the
                    // lines that follow.
                    StringTokenizer st = new StringTokenizer(data, ",");
                    st.nextToken();
                    sectionCode = st.nextToken();
                    continue;
                } else {
                    // After the id and the second field, the third field is skipped and every
                    // remaining field goes into a LinkedHashSet; for example "12,A1,x,foo,bar"
                    // under section S is stored as S_12_A1 with {foo, bar}.
                    StringTokenizer st1 = new StringTokenizer(data, ",");
                    oid = st1.nextToken();
                    String atr1 = st1.nextToken();
                    st1.nextToken();
                    Set s1 = new LinkedHashSet();
                    while (st1.hasMoreTokens()) {
                        s1.add(st1.nextToken());
                    }
                    // A later line with the same key replaces the earlier set.
                    attributes.put(sectionCode + "_" + oid + "_" +
                            atr1, s1);
                }
            }
        } catch (IOException err) {
            // エラー処理はまだなし
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException err) {
            }
        }
        this.attributes.putAll(attributes);
    }

    /**
     * Builds one polygon per A record by concatenating the arcs listed after it; zOrder and the
     * colour and point settings apply to every polygon from this file.
     */
    public void loadPolygon(String fileName, int zOrder, Color fillColor,
            Color borderColor, Color pointColor, double pointSize) {
        BufferedReader bReader = null;

        Map polygons = new HashMap();
        try {
            bReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));


            String data = "";

            double x = 0.0d;
            double y = 0.0d;

            String pID = null;
            String pName = null;
            String arcId = null;
            DrawablePolygon dPoly = null;


            String sectionCode = null;
            // Vertices come from the stored arcs, already offset and flipped in loadArc, so this
            // origin only feeds the point read from an A line.
            double xOrg = 0d;
            double yOrg = 0d;
            while ((data = bReader.readLine()) != null) {
                if (data.length() == 0) {
                    continue;
                }

                // FHレコードの処理
                if (data.length() > 1 && data.subSequence(0, 2).equals("FH")) {
                    // Same header layout as in loadArc, but the two values are read x first, then
                    // y.
                    StringTokenizer st = new StringTokenizer(data, ",");
                    int tkLen = st.countTokens();
                    st.nextToken();
                    sectionCode = st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    if (tkLen == 16) {
                        st.nextToken();
                    }
                    xOrg = Double.parseDouble(st.nextToken());
                    yOrg = Double.parseDouble(st.nextToken());
                    continue;
                } else if (data.substring(0, 1).equals("A")) {
                    // A new A line closes the previous polygon, storing it under section code, id
                    // and name.
                    if (dPoly != null) {
                        dPoly.setZOrder(zOrder);
                        polygons.put(sectionCode + "_" + pID + "_" + pName, dPoly);
                        dPoly = null;
                    }
                    // The A line gives the id, the name, one skipped field, then a point offset by
                    // the header origin.
                    StringTokenizer st1 = new StringTokenizer(data, ",");
                    pID = st1.nextToken();
                    pName = st1.nextToken();
                    st1.nextToken();
                    x = Double.parseDouble(st1.nextToken()) + xOrg;
                    y = Double.parseDouble(st1.nextToken()) + yOrg;
                } else {
                    StringTokenizer st1 = new StringTokenizer(data, ",");
                    // An arc reference is a signed arc number: its absolute value finds the arc in
                    // this section, and a minus sign means the points are taken last to first. For
                    // example -42 looks up S_42 and copies points n-1 down to 0.
                    long tmp = Long.parseLong(st1.nextToken());

                    arcId = Long.toString(Math.abs(tmp));
                    boolean reverse = tmp < 0;
                    DrawableArc dArc =
                            (DrawableArc) this.arcs.get(sectionCode + "_" + arcId);

                    if (dArc != null) {
                        int[] xpoints = new int[dArc.npoints];
                        int[] ypoints = new int[dArc.npoints];
                        if (reverse == false) {
                            for (int i = 0; i < dArc.npoints; i++) {
                                xpoints[i] = dArc.xpoints[i];
                                ypoints[i] = dArc.ypoints[i];
                            }
                        } else {
                            for (int i = 0; i < dArc.npoints; i++) {
                                xpoints[i] =
                                        dArc.xpoints[dArc.npoints - i - 1];
                                ypoints[i] =
                                        dArc.ypoints[dArc.npoints - i - 1];
                            }
                        }

                        // The first arc found creates the polygon and sets its styles; a reference
                        // to a missing arc before it leaves dPoly null, so the next arc found
                        // starts the polygon.
                        if (dPoly == null) {
                            dPoly = new DrawablePolygon();
                            dPoly.setFillColor(fillColor);
                            dPoly.setBorderColor(borderColor);
                            dPoly.setPointColor(pointColor);
                            dPoly.setPointSize(pointSize);

                            dPoly.npoints = xpoints.length;
                            dPoly.xpoints = new int[xpoints.length];
                            dPoly.ypoints = new int[xpoints.length];
                            for (int i = 0; i < dArc.npoints; i++) {
                                dPoly.xpoints[i] = xpoints[i];
                                dPoly.ypoints[i] = ypoints[i];
                            }

                        } else {
                            // 既存の頂点の後ろに弧の頂点を追加する
                            int[] xNew = new int[dPoly.npoints +
                                    xpoints.length];
                            int[] yNew = new int[dPoly.npoints +
                                    ypoints.length];

                            // Points are concatenated without dropping repeats, so an endpoint
                            // shared by consecutive arcs appears twice in the polygon.
                            for (int i = 0; i < dPoly.npoints; i++) {
                                xNew[i] = dPoly.xpoints[i];
                                yNew[i] = dPoly.ypoints[i];
                            }
                            for (int i = 0; i < xpoints.length; i++) {
                                xNew[dPoly.npoints + i] = xpoints[i];
                                yNew[dPoly.npoints + i] = ypoints[i];
                            }
                            // Fresh arrays of exactly the combined length replace the old ones,
                            // keeping npoints equal to the array length.
                            dPoly.npoints = xNew.length;
                            dPoly.xpoints = new int[xNew.length];
                            dPoly.ypoints = new int[yNew.length];
                            for (int i = 0; i < xNew.length; i++) {
                                dPoly.xpoints[i] = xNew[i];
                                dPoly.ypoints[i] = yNew[i];
                            }
                        }
                        // An incomplete arc marks the polygon incomplete and registers up to its
                        // first three segments under this polygon's key; it needs at least two
                        // points. Each key lists the endpoint with the smaller x+y first, so (5,3)
                        // and (2,1) give 2_1_5_3 from either direction, and the arc's stored order
                        // is used even when reverse is set.
                        if (dArc.isIncomplete()) {
                            dPoly.setIncomplete(true);
                            int p0x = dArc.xpoints[0];
                            int p0y = dArc.ypoints[0];

                            int p1x = dArc.xpoints[1];
                            int p1y = dArc.ypoints[1];

                            String key = "";
                            if (p0x + p0y < p1x + p1y) {
                                key = p0x + "_" + p0y + "_" + p1x + "_" + p1y;
                            } else {
                                key = p1x + "_" + p1y + "_" + p0x + "_" + p0y;
                            }
                            if (joinablePolygons.containsKey(key)) {
                                ((Set)
                                        joinablePolygons.get(key)).add(sectionCode + "_" + pID + "_" + pName);
                            } else {
                                Set tmpSet = new HashSet();
                                tmpSet.add(sectionCode + "_" + pID + "_" + pName);
                                joinablePolygons.put(key, tmpSet);
                            }

                            // The second and third segments are registered only when the arc has
                            // the points for them.
                            if (dArc.npoints > 2) {
                                p1x = dArc.xpoints[1];
                                p1y = dArc.ypoints[1];

                                int p2x = dArc.xpoints[2];
                                int p2y = dArc.ypoints[2];

                                if (p1x + p1y < p2x + p2y) {
                                    key = p1x + "_" + p1y + "_" + p2x + "_" + p2y;
                                } else {
                                    key = p2x + "_" + p2y + "_" + p1x + "_" + p1y;
                                }
                                if (joinablePolygons.containsKey(key)) {
                                    ((Set)
                                            joinablePolygons.get(key)).add(sectionCode + "_" + pID + "_" + pName);
                                } else {
                                    Set tmpSet = new HashSet();
                                    tmpSet.add(sectionCode + "_" + pID + "_" + pName);
                                    joinablePolygons.put(key, tmpSet);
                                }
                            }
                            if (dArc.npoints > 3) {
                                p1x = dArc.xpoints[2];
                                p1y = dArc.ypoints[2];

                                int p2x = dArc.xpoints[3];
                                int p2y = dArc.ypoints[3];

                                if (p1x + p1y < p2x + p2y) {
                                    key = p1x + "_" + p1y + "_" + p2x + "_" + p2y;
                                } else {
                                    key = p2x + "_" + p2y + "_" + p1x + "_" + p1y;
                                }
                                if (joinablePolygons.containsKey(key)) {
                                    ((Set)
                                            joinablePolygons.get(key)).add(sectionCode + "_" + pID + "_" + pName);
                                } else {
                                    Set tmpSet = new HashSet();
                                    tmpSet.add(sectionCode + "_" + pID + "_" + pName);
                                    joinablePolygons.put(key, tmpSet);
                                }
                            }
                        }
                    } else {
                        // A missing arc is reported and its line adds nothing to the polygon.
                        System.out.println("弧が見つかりませんでした：" +
                                sectionCode + arcId);
                    }
                }
            }
            // The last polygon has no following A line to close it, so it is stored here.
            if (dPoly != null) {
                dPoly.setZOrder(zOrder);
                polygons.put(sectionCode + "_" + pID + "_" + pName, dPoly);
            }
        } catch (IOException err) {
            // エラー処理はまだなし
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException err) {
            }
        }
        this.polygons.putAll(polygons);
    }
}
