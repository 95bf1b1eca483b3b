import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The map view. Draws a set of Drawables given in map units; the mouse wheel zooms around the
 * cursor and a drag with the left button moves the map, each telling the MapListeners.
 */
public class ShapePanel extends JPanel {
    private Set data = new HashSet();
    private List listeners = new ArrayList();
    // A map point (x, y) is drawn at (x * zoom + offsetX, y * zoom + offsetY).
    private double zoom = 1.0;
    private double offsetX;
    private double offsetY;
    private Point dragPoint;

    public ShapePanel() {
        MouseAdapter mouse = new MouseAdapter() {
            public void mouseWheelMoved(MouseWheelEvent e) {
                // Turning the wheel away from the user zooms in by 1.25 a notch; the map point
                // under the cursor stays where it is.
                double factor = Math.pow(1.25, -e.getWheelRotation());
                offsetX = e.getX() - (e.getX() - offsetX) * factor;
                offsetY = e.getY() - (e.getY() - offsetY) * factor;
                zoom *= factor;
                repaint();
                fireMapEvent(true);
            }

            public void mousePressed(MouseEvent e) {
                dragPoint = e.getPoint();
            }

            public void mouseDragged(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    offsetX += e.getX() - dragPoint.x;
                    offsetY += e.getY() - dragPoint.y;
                    dragPoint = e.getPoint();
                    repaint();
                    fireMapEvent(false);
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addMouseWheelListener(mouse);
    }

    public void addMapListener(MapListener listener) {
        listeners.add(listener);
    }

    private void fireMapEvent(boolean zoomChanged) {
        MapEvent event = new MapEvent(this);
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            MapListener listener = (MapListener) it.next();
            if (zoomChanged) {
                listener.mapZoomChanged(event);
            } else {
                listener.mapMoved(event);
            }
        }
    }

    /**
     * Screen pixels per map unit.
     */
    public double getZoom() {
        return zoom;
    }

    /**
     * Whether the shape, in map units, meets the part of the map shown now.
     */
    public boolean isVisible(Shape shape) {
        return shape.intersects(-offsetX / zoom, -offsetY / zoom, getWidth() / zoom, getHeight() / zoom);
    }

    /**
     * Keeps the Drawables and fits the union of their bounds into the panel at its present size,
     * keeping the aspect ratio.
     */
    public void setData(Set data) {
        this.data = data;
        Rectangle2D bounds = null;
        for (Iterator it = data.iterator(); it.hasNext();) {
            Rectangle2D b = ((Shape) it.next()).getBounds2D();
            bounds = bounds == null ? b : bounds.createUnion(b);
        }
        if (bounds != null) {
            zoom = Math.min(getWidth() / bounds.getWidth(), getHeight() / bounds.getHeight());
            offsetX = (getWidth() - bounds.getWidth() * zoom) / 2 - bounds.getX() * zoom;
            offsetY = (getHeight() - bounds.getHeight() * zoom) / 2 - bounds.getY() * zoom;
        }
        repaint();
    }

    /**
     * Draws the shapes in the order of the set, then their points and labels on top.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(offsetX, offsetY);
        g2.scale(zoom, zoom);
        // Outlines stay one pixel wide at any zoom.
        g2.setStroke(new BasicStroke((float) (1 / zoom)));
        for (Iterator it = data.iterator(); it.hasNext();) {
            Drawable d = (Drawable) it.next();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) d.getAlpha()));
            if (d.getFillColor() != null) {
                g2.setColor(d.getFillColor());
                g2.fill(d);
            }
            if (d.getBorderColor() != null) {
                g2.setColor(d.getBorderColor());
                g2.draw(d);
            }
        }
        g2.setComposite(AlphaComposite.SrcOver);
        for (Iterator it = data.iterator(); it.hasNext();) {
            Drawable d = (Drawable) it.next();
            if (d instanceof DrawablePolygon) {
                DrawablePolygon dp = (DrawablePolygon) d;
                Point2D at = dp.getLocation();
                if (at != null && dp.getPointColor() != null) {
                    double r = dp.getPointSize() / 2;
                    g2.setColor(dp.getPointColor());
                    g2.fill(new Ellipse2D.Double(at.getX() - r, at.getY() - r, 2 * r, 2 * r));
                }
            }
            Point2D p = d.getLabelLocation();
            if (d.getFont() != null && d.getLabel() != null && p != null) {
                // The label's top left corner is at its location, which is the box that
                // LabelingDemo tests for overlaps.
                float ascent = d.getFont().getLineMetrics(d.getLabel(), g2.getFontRenderContext()).getAscent();
                g2.setColor(Color.BLACK);
                g2.setFont(d.getFont());
                g2.drawString(d.getLabel(), (float) p.getX(), (float) p.getY() + ascent);
            }
        }
        g2.dispose();
    }
}
