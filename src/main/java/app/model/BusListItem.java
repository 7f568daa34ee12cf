package app.model;

import java.util.List;

/**
 * A row of the bus list: type 0 is a bus heading, type 1 one of its routes. A collapsed heading
 * keeps its hidden route rows in children; an expanded one has children null.
 */
public class BusListItem {
    public int type;
    public BusStatus busStatus;
    public TransportRoute route;
    public List<BusListItem> children;

    public BusListItem(int type, BusStatus busStatus, TransportRoute route) {
        this.type = type;
        this.busStatus = busStatus;
        this.route = route;
    }
}
