/*
 * Runs the same labeling demo, but reads a two-level directory tree: within each first-level
 * directory, every second-level directory supplies a town layer and a building layer. LoadMap
 * gathers all of them, joins the polygons and places labels before the MapFrame opens. The zoom
 * listener and the three buttons work as in the single-level demo, except that they use Arial and
 * do not rewrite the location of a kept label. The data reaches the panel one second after the
 * frame is shown, with no explicit repaint afterwards.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Demo application for placement of text labels
 * using a cartographic database.
 * For each directory two levels below '../map_data/suchi_chizu_2500/hyogo/',
 * reads the town files
 * gyousei/gyousei.arc, gyousei/tyome.pgn, gyousei/tyome.atr
 * and the building files
 * tatemono/tatemono.arc, tatemono/tatemono.pgn, tatemono/tatemono.atr.
 */
public class LabelingDemoKobe {
	static LoadMap loadMap;
	static MapFrame frame;

	public static void main(String[] args) {
  	
  	loadMap = new LoadMap();
  	String directoryName = "../map_data/suchi_chizu_2500/hyogo/";
  	
	// load files
	String[] suchiDirList = loadMap.getDirList(directoryName);
	for (int i=0; i < suchiDirList.length; i++) {
		String[] chomeDirList = loadMap.getDirList(directoryName + suchiDirList[i] + "/");
		// An entry whose listing yields null is skipped.
		if(chomeDirList != null) {
			// Within each first-level directory, all town layers load before its building layers,
			// so town and building loads alternate by first-level directory.
			for (int j=0; j < chomeDirList.length; j++) {
			System.out.println("loading " + directoryName + suchiDirList[i] + "/" + chomeDirList[j] + "/");
		    // name of the shape files
	    	loadMap.loadArc(directoryName + suchiDirList[i] + "/" + chomeDirList[j] + "/" + "gyousei/" + "gyousei" + ".arc");
		    loadMap.loadPolygon(directoryName + suchiDirList[i] + "/" + chomeDirList[j] + "/" + "gyousei/" + "tyome" + ".pgn", 0, null, null, Color.RED, 20);
		    // name of the attribute files
			loadMap.loadAttribute(directoryName + suchiDirList[i] + "/" + chomeDirList[j] + "/" + "gyousei/" + "tyome" + ".atr");
			}

			for (int j=0; j < chomeDirList.length; j++) {
			    // name of the shape files
	    		loadMap.loadArc(directoryName + suchiDirList[i] + "/" + chomeDirList[j] + "/" + "tatemono/" + "tatemono" + ".arc");
	    		loadMap.loadPolygon(directoryName + suchiDirList[i] + "/" + chomeDirList[j] + "/" + "tatemono/" + "tatemono" + ".pgn", 2, Color.GRAY, null, Color.BLACK, 20);
	    		// name of the attribute files
	    		loadMap.loadAttribute(directoryName + suchiDirList[i] + "/" + chomeDirList[j] + "/" + "tatemono/" + "tatemono" + ".atr");
			}
		}		
	}

	// Joining and label arrangement run once, after the whole tree is loaded.
	loadMap.joinPolygons();
	loadMap.arrangeLabels();

    frame = new MapFrame();
    frame.show();

    ShapePanel shapePanel = (ShapePanel)frame.shapePanel;
    final MapListener listener = new MapListener() {
    	public void mapZoomChanged(MapEvent event) {
    		double zoom = ((ShapePanel)frame.shapePanel).getZoom();
		    // The size is 12 divided by zoom, truncated to an int; zoom 4 gives size 3 and zoom
		    // 0.5 gives 24.
		    Font font = new Font("Arial", Font.PLAIN,  (int)(12 / zoom));
    		final Map polygons = loadMap.getPolygons();
    		for(Iterator i = polygons.keySet().iterator(); i.hasNext();) {
	    		((DrawablePolygon)polygons.get(i.next())).setFont(font);
    		}
    		frame.repaint();
    	}
    	public void mapMoved(MapEvent event) {
    		double zoom = ((ShapePanel)frame.shapePanel).getZoom();
		    Font font = new Font("Arial", Font.PLAIN,  (int)(12 / zoom));
		    frame.getFontMetrics(font);
    	}
    };
    
    // add the listener to the shapePanel 
    shapePanel.addMapListener(listener);
    
    frame.button1.setText("\u521d\u671f\u72b6\u614b(I)");
    frame.button2.setText("\u91cd\u8907\u9664\u53bb(D)");
    frame.button1.setMnemonic('I');
    frame.button2.setMnemonic('D');
    
    // show the labels of all visible polygons
    frame.button1.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		ShapePanel shapePanel = (ShapePanel)frame.shapePanel;
    		double zoom = shapePanel.getZoom();
    		long startTime = System.currentTimeMillis();
		    Font font = new Font("Arial", Font.PLAIN,  (int)(12 / zoom));
		    
		    for (Iterator it = loadMap.getPolygons().entrySet().iterator(); it.hasNext();) {
	    		Map.Entry mapEntry = (Map.Entry)it.next();
	    		DrawablePolygon polygon = (DrawablePolygon)mapEntry.getValue();
	    		// Polygons out of view keep their current font.
	    		if (shapePanel.isVisible(polygon)) {
		    		polygon.setFont(font);
	    		}
		    }
			frame.shapePanel.repaint();
			
		    frame.outText.setText(frame.outText.getText() +
		    			"\u521d\u671f\u72b6\u614b\uff1a\n" + (System.currentTimeMillis() - startTime) + " ms \u306e\u5b9f\u884c\u6642\u9593\n");
    		
    	}
    });

    // hide labels that overlap an already placed label
    frame.button2.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		ShapePanel shapePanel = (ShapePanel)frame.shapePanel;
    		double zoom = shapePanel.getZoom();
    		long startTime = System.currentTimeMillis();
    		int n = 0, m = 0;
		    Font font = new Font("Arial", Font.PLAIN,  (int)(12 / zoom));
			// Metrics come from the same scaled font that kept labels receive, so the boxes match
			// the drawn text size.
			FontMetrics fontMetrics = frame.shapePanel.getFontMetrics(font);
			Set set = new HashSet();

		    for (Iterator it = loadMap.getPolygons().entrySet().iterator(); it.hasNext();) {
		    	Map.Entry mapEntry = (Map.Entry)it.next();
    			DrawablePolygon polygon = (DrawablePolygon)mapEntry.getValue();
    			
    			// The box is the label's string width by the font ascent, anchored at the label
    			// location.
    			Rectangle2D rect2d = new Rectangle2D.Double(polygon.getLabelLocation().getX(), polygon.getLabelLocation().getY(), fontMetrics.stringWidth(polygon.getLabel()), fontMetrics.getAscent());
    			// A polygon is a candidate when its shape or its label box is in view.
    			if(shapePanel.isVisible(polygon) || shapePanel.isVisible(rect2d)) {
    				boolean isOverlap = false;
	    			// Each candidate is compared with every label kept so far, in map iteration
	    			// order, so earlier entries win any overlap.
	    			for (Iterator it2 = set.iterator(); it2.hasNext();) {
	    				DrawablePolygon polygon2 = (DrawablePolygon)loadMap.getPolygons().get(it2.next());
		    			Rectangle2D rect2d2 = new Rectangle2D.Double(polygon2.getLabelLocation().getX(), polygon2.getLabelLocation().getY(), fontMetrics.stringWidth(polygon2.getLabel()), fontMetrics.getAscent());
		    			if (rect2d.intersects(rect2d2)) {
		    				isOverlap = true;
		    				break;
		    			}
	    			}
	    			if (! isOverlap) {
			    		polygon.setFont(font);
			    		// Keys are stored, and kept polygons are fetched again by key for later
			    		// comparisons.
			    		set.add(mapEntry.getKey());
		    			n++;
	    			} else {
		    			// A rejected label loses its font, while out-of-view polygons keep theirs.
		    			polygon.setFont(null);
	    				m++;
	    			}
	    		}
		    }
			frame.shapePanel.repaint();
			
		    // The ratio is kept labels over candidates; 9 kept and 3 rejected gives 0.75.
		    frame.outText.setText(frame.outText.getText() +
		    			"\u91cd\u8907\u9664\u53bb\uff1a\n" + (System.currentTimeMillis() - startTime) + " ms \u306e\u5b9f\u884c\u6642\u9593\n" +
		    			(double)n/(n+m) + " \u306e\u914d\u7f6e\u7387\n");
    	}
    });

    // Button 3 only appends a fixed message.
    frame.button3.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
		    frame.outText.setText(frame.outText.getText() + "button3 \u304c\u62bc\u3055\u308c\u305f\n" );
    	}
    });
	
    // Pauses one second after showing the frame before handing over the data.
    try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace();}
  
  	shapePanel.setData(loadMap.getData());
  	}
}
