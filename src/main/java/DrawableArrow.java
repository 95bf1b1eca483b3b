/*
 * Draws an arrow between two points as a Drawable shape, leaving a gap at each end so the arrow
 * stops short of circles drawn at the end points. setLine stores the end points and rebuilds a
 * GeneralPath that holds the shaft and a closed triangular head. Both getPathIterator methods read
 * that path, so setLine must run before the arrow is drawn. Colour, alpha, font, label and z-order
 * are plain properties, and compareTo orders arrows by z-order for sorted collections.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.Set;
import java.util.TreeSet;

/**
 * A class for arrows under Drawable instances.
 */
class DrawableArrow extends Line2D.Double implements Drawable {

	/**
	 * Gap kept clear around each end point; like arrowLength and arrowWidth it is fixed at
	 * construction and read only by setLine.
	 */
	private double circleRadius;
	private double arrowLength;
	private double arrowWidth;
	
	DrawableArrow() {
		// Defaults are radius 2, head length 4 and head half width 2.
		this(2.0, 4.0, 2.0);
	}
	
	DrawableArrow(double circleRadius, double arrowLength, double arrowWidth) {
		this.circleRadius = circleRadius;
		this.arrowLength = arrowLength;
		this.arrowWidth = arrowWidth;
		
		// Every arrow starts opaque and black, with a plain 10-point font.
		this.setAlpha(1.0);
		this.setBorderColor(Color.BLACK);
		this.setFillColor(Color.BLACK);
		this.setFont(new Font("Default", Font.PLAIN, 10));
	}

	private double alpha;
	public double getAlpha() {
		return alpha;
	}

	private Color borderColor;
	public Color getBorderColor() {
		return borderColor;
	}

	private Color fillColor;
	public Color getFillColor() {
		return fillColor;
	}

	private Font font;
	public Font getFont() {
		return font;
	}

	private String label;
	public String getLabel() {
		return label;
	}

	private Point2D labelLocation;
	public Point2D getLabelLocation() {
		return labelLocation;
	}

	private GeneralPath path;
	/**
	 * The path is built only by setLine, so iterating before setLine has run has no path to read.
	 */
	public PathIterator getPathIterator(AffineTransform at) {
		return path.getPathIterator(at);
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		return path.getPathIterator(at, flatness);
	}

	private int zOrder;
	public int getZOrder() {
		return zOrder;
	}

	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLabelLocation(double x, double y) {
		setLabelLocation(new Point2D.Double(x, y));
	}

	public void setLabelLocation(Point2D point2D) {
		labelLocation = point2D;
	}

	/**
	 * Sets the line and builds the path of the shaft and the arrow head,
	 * leaving room for the circles at both end points.
	 */
	public void setLine(double x1, double y1, double x2, double y2) {
		// Stores the end points in the Line2D fields so the inherited line methods report them.
		super.setLine(x1, y1, x2, y2);
		
		double r = this.circleRadius;
		double a = this.arrowLength;
		double b = this.arrowWidth;
		
		double dx = x2 - x1;
		double dy = y2 - y1;
		
		// The unit direction is (dx, dy) divided by length, and each offset below is a distance
		// times that unit vector. With the defaults, a line from (0,0) to (200,0) gives a shaft
		// from (2.5,0) to (192,0), a tip at (196,0) and head base corners at (192,2) and (192,-2).
		double length = Math.sqrt(dx*dx + dy*dy);
		
		// offset of the shaft start from the start point
		double sx = (r + 0.5)*dx/length;
		double sy = (r + 0.5)*dy/length;
		// offset of the arrow tip from the end point
		double px = (r + 2.0)*dx/length;
		double py = (r + 2.0)*dy/length;
		// length of the arrow head along the line
		double cx = a*dx/length;
		double cy = a*dy/length;
		// half width of the arrow head, perpendicular to the line
		double wx = b*dy/length;
		double wy = -b*dx/length;
				
		// A new path on each call discards the previous geometry.
		path = new GeneralPath();
		
		path.moveTo((float)(x1 + sx), (float)(y1 + sy));
		path.lineTo((float)(x2-px-cx), (float)(y2-py-cy));
		
		// The second moveTo starts a separate subpath, so closePath closes only the triangle and
		// not the shaft.
		path.moveTo((float)(x2-px), (float)(y2-py));
		path.lineTo((float)(x2-px-cx-wx), (float)(y2-py-cy-wy));
		path.lineTo((float)(x2-px-cx+wx), (float)(y2-py-cy+wy));
		path.closePath();
	}

	public void setZOrder(int zOrder) {
		this.zOrder = zOrder;
	}
	
	/**
	 * Shows three labelled arrows, around a triangle, in a MapFrame.
	 */
	public static void main(String[] args) {
		double[] x = {0, 200, 100};
		double[] y = {0, 0, -150};
		// The TreeSet orders the arrows through compareTo.
		Set arrows = new TreeSet();
		for (int i = 0; i < 3; i++) {
			// j wraps to 0, so the third arrow runs from the last vertex back to the first.
			int j = (i + 1) % 3;
			DrawableArrow arrow = new DrawableArrow();
			arrow.setLine(x[i], y[i], x[j], y[j]);
			arrow.setLabel("arrow " + (i + 1));
			arrow.setLabelLocation((x[i] + x[j]) / 2, (y[i] + y[j]) / 2);
			arrows.add(arrow);
		}

		MapFrame mf = new MapFrame();
		mf.show();
		try {
			// Waits one second after showing the frame before handing the arrows to the panel.
			Thread.sleep(1000);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		((ShapePanel) mf.shapePanel).setData(arrows);
	}

	public int compareTo(Object o) {
		if (this.zOrder == ((Drawable)o).getZOrder()) {
			// Equal z-orders are split by hash code, so distinct arrows with the same z-order are
			// not treated as duplicates by a sorted set unless their hash codes coincide.
			return this.hashCode() - o.hashCode();
		} else {
		return this.zOrder - ((Drawable)o).getZOrder();
		}
	}
}
