package targeting2;

import java.awt.Color;

/**
 * A painted marker: its colour first, its position second.
 */
final class ColorPoint extends Pair<Color, Position> {
    ColorPoint(Color color, Position position) {
        // The colour goes in Pair's first slot and the position in its second.
        super(color, position);
    }
}
