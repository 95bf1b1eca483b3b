import java.awt.geom.Point2D;

/**
 * A point in map units, such as a label location.
 */
class DrawablePoint extends Point2D.Double {

	DrawablePoint(double x, double y) {
		super(x, y);
	}
}
