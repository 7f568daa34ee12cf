package app.model;

import java.util.List;

/**
 * A row of the driver list: type 0 is a driver heading (data), type 1 one of the driver's routes
 * (data1). A collapsed heading keeps its hidden route rows in children.
 */
public class DriverListItem {
    public int type;
    public GuardianItem data;
    public TransportRoute data1;
    public List<DriverListItem> children;
}
