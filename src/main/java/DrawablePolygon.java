import java.awt.Color;
import java.awt.Font;
import java.awt.Polygon;
import java.awt.geom.Point2D;

/**
 * A class for polygons under Drawable instances, with a point drawn at its location.
 */
class DrawablePolygon extends Polygon implements Drawable {

	DrawablePolygon() {
		// Joined members and polygons without attributes keep the empty label at (0, 0).
		this.setAlpha(1.0);
		this.setLabel("");
		this.setLabelLocation(0, 0);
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

	private DrawablePoint location;
	public DrawablePoint getLocation() {
		return location;
	}

	private Color pointColor;
	public Color getPointColor() {
		return pointColor;
	}

	private double pointSize;
	public double getPointSize() {
		return pointSize;
	}

	// 0 not joined, 1 the representative of a join group, 2 a joined member
	private int status;
	public int getStatus() {
		return status;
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

	private boolean incomplete;
	public void setIncomplete(boolean incomplete) {
		this.incomplete = incomplete;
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

	public void setLocation(DrawablePoint location) {
		this.location = location;
	}

	public void setPointColor(Color pointColor) {
		this.pointColor = pointColor;
	}

	public void setPointSize(double pointSize) {
		this.pointSize = pointSize;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setZOrder(int zOrder) {
		this.zOrder = zOrder;
	}

	/**
	 * Lower zOrder sorts first; equal zOrder falls back to the hashCode difference, as in
	 * DrawableArrow.
	 */
	public int compareTo(Object o) {
		if (this.zOrder == ((Drawable)o).getZOrder()) {
			return this.hashCode() - o.hashCode();
		} else {
			return this.zOrder - ((Drawable)o).getZOrder();
		}
	}
}
