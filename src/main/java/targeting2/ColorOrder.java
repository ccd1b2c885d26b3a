/*
 * Orders pairs whose first element is a Color: gray first, then white, then all other colors. Ties
 * within a rank are broken by the red component, so two colors that are neither gray nor white,
 * with red 50 and 200, sort the 50 first.
 */
package targeting2;

import java.awt.Color;
import java.util.Comparator;
import java.util.Objects;

final class ColorOrder implements Comparator
{
   private WaveTracker owner;

   ColorOrder(WaveTracker tracker) {
      this.owner = tracker;
   }

   // gray sorts first, then white, then every other color
   private static int colorRank(Color color) {
      byte rank;
      if (Objects.equals(color, Color.GRAY)) {
         rank = 0;
      } else {
         if (!Objects.equals(color, Color.WHITE)) {
            return 2;
         }

         rank = 1;
      }

      return rank;
   }

   public final int compare(Object left, Object right) {
      Pair first = (Pair)left;
      Pair second = (Pair)right;
      int firstRank = colorRank((Color)first.getFirst());
      int secondRank = colorRank((Color)second.getFirst());
      return firstRank != secondRank?Integer.compare(firstRank, secondRank):Integer.compare(((Color)first.getFirst()).getRed(), ((Color)second.getFirst()).getRed());
   }
}
