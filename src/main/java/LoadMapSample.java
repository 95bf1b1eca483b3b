import java.awt.Color;

/**
 * Runs the same steps as LoadMap.main, reading each entry under ./data/ as a directory.
 */
public class LoadMapSample {
    public static void main(String[] args) {
        String basedir = "./data/";
        LoadMap lc = new LoadMap();
        String[] dir_list = lc.getDirList(basedir);
        for (int i = 0; i < dir_list.length; i++) {
            String filename1 = basedir + dir_list[i] + "/gyousei/gyousei.arc";
            String filename2 = basedir + dir_list[i] + "/gyousei/tyome.pgn";
            String filename3 = basedir + dir_list[i] + "/gyousei/tyome.atr";

            // Arcs come first because loadPolygon looks them up.
            lc.loadArc(filename1);
            lc.loadPolygon(filename2, 0, null, null, Color.red, 20);

            lc.loadAttribute(filename3);
        }
        lc.joinPolygons();
        lc.arrangeLabels();

        MapFrame mf = new MapFrame();
        mf.show();
        // ShapePanelを取得する
        ShapePanel sp = (ShapePanel) mf.shapePanel;
        try {
            Thread.sleep(1000);

        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        //// ShapePanelにデータをセットして再描画
        sp.setData(lc.getData());
        sp.repaint();
    }
}
