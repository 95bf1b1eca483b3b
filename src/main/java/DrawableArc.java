import java.awt.Polygon;

/**
 * The points of one arc of an arc file. An incomplete arc is cut by the sheet edge.
 */
class DrawableArc extends Polygon {

	private boolean incomplete;
	public boolean isIncomplete() {
		return incomplete;
	}

	public void setIncomplete(boolean incomplete) {
		this.incomplete = incomplete;
	}
}
