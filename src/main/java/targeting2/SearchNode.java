/*
 * Holds one step of the search: a copied game state, its parent link and depth, and the
 * accumulated cost. It also keeps the direction moved, the positions passed, the wave contacts
 * found and the waves still unreached. draw paints the chain from the root forward, joining trail
 * points and marking end states and contacts.
 */
package targeting2;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SearchNode
{
   final SearchNode parent;
   final GameState state;
   final IndexView constraints;
   int depth;
   final double cost;
   private List trail;
   final int direction;
   private boolean expanded;
   final Map contacts;

   SearchNode(SearchNode parent, GameState state, List trail, IndexView constraints, double cost, int direction, Map contacts) {
      this.parent = parent;
      this.state = new GameStateView(state);
      this.constraints = constraints;
      this.depth = parent == null?0:parent.depth + 1;
      this.cost = cost;
      this.trail = trail;
      this.direction = direction;
      this.expanded = false;
      this.contacts = contacts;
   }

   final void draw(Painter painter, Point cursor) {
      if(this.parent != null) {
         // Recursing first draws ancestors before this node, and the shared cursor carries the
         // last drawn point into the next segment.
         this.parent.draw(painter, cursor);
      }

      painter.setColor(Color.WHITE);
      painter.drawMarker(this.state.getPosition());
      Iterator iterator = this.trail.iterator();

      while(iterator.hasNext()) {
         Position position = (Position)iterator.next();
         painter.drawLine(cursor, position);
         cursor.set(position);
      }

      painter.setColor(Color.WHITE);
      iterator = this.contacts.values().iterator();

      while(iterator.hasNext()) {
         Coords contact = (Coords)iterator.next();
         painter.fillCircle(contact.position, 2.0D);
      }

   }
}
