/*
 * Runs the same load, join, label and display sequence as LoadMap's main, reading subdirectories
 * of ./data/ relative to the working directory. In each subdirectory the arc file is loaded before
 * the polygon file that refers to its arcs.
 */
import java.awt.Color;

public class LoadMapSample {
    public static void main(String[] args) {
        String basedir = "./data/";
        LoadMap loadMap = new LoadMap();
        String[] dir_list = loadMap.getDirList(basedir);
        for (int i = 0; i < dir_list.length; i++) {
            String arcFileName = basedir + dir_list[i] + "/gyousei/gyousei.arc";
            String polygonFileName = basedir + dir_list[i] + "/gyousei/tyome.pgn";
            String attributeFileName = basedir + dir_list[i] + "/gyousei/tyome.atr";

            loadMap.loadArc(arcFileName);
            loadMap.loadPolygon(polygonFileName, 0, null, null, Color.red, 20);

            loadMap.loadAttribute(attributeFileName);
        }
        loadMap.joinPolygons();
        loadMap.arrangeLabels();

        MapFrame mf = new MapFrame();
        mf.show();
        // ShapePanelを取得する
        ShapePanel sp = (ShapePanel) mf.shapePanel;
        // Waits one second after showing the frame before handing it the polygons.
        try {
            Thread.sleep(1000);

        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        //// ShapePanelにデータをセットして再描画
        sp.setData(loadMap.getData());
        sp.repaint();
    }
}
