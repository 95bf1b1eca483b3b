import java.awt.Color;
import java.awt.Font;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 * A shape that ShapePanel draws: filled and outlined at its alpha, with a label, and sorted by
 * zOrder.
 */
interface Drawable extends Shape, Comparable {

	public double getAlpha();

	public Color getBorderColor();

	public Color getFillColor();

	public Font getFont();

	public String getLabel();

	public Point2D getLabelLocation();

	public int getZOrder();

	public void setAlpha(double alpha);

	public void setBorderColor(Color borderColor);

	public void setFillColor(Color fillColor);

	public void setFont(Font font);

	public void setLabel(String label);

	public void setLabelLocation(double x, double y);

	public void setLabelLocation(Point2D point2D);

	public void setZOrder(int zOrder);
}
