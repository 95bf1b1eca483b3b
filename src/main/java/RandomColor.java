import java.awt.Color;
import java.util.Random;

/**
 * Random fill colours, light enough that black labels on them stay readable.
 */
public class RandomColor {
    private Random random = new Random();

    public Color getRandomColor() {
        // Each component lies between 128 and 255.
        return new Color(128 + random.nextInt(128), 128 + random.nextInt(128), 128 + random.nextInt(128));
    }
}
