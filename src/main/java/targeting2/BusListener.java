/*
 * Marker type with no methods; the bus matches a listener by the subinterfaces of this type that
 * it implements.
 */
package targeting2;

import java.util.EventListener;

public interface BusListener extends EventListener {
}
