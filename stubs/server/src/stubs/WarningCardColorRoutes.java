package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Adding and editing warning-card colours (AddWCardColor, EditWCardColor), kept in
 * "WarningCardColors" rows with the keys of app.model.WarningColor.
 */
final class WarningCardColorRoutes {

    private WarningCardColorRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("AddWCardColor", request -> save(server.data(), request, false));
        server.route("EditWCardColor", request -> save(server.data(), request, true));
    }

    /**
     * An add takes the next id; an edit rewrites the row of WCardColorId. A colour name that
     * another row already has is refused.
     */
    private static JsonObject save(JsonObject data, JsonObject request, boolean edit) {
        JsonArray colors = data.getAsJsonArray("WarningCardColors");
        String id = edit ? text(request, "WCardColorId") : null;
        String name = text(request, "ColorName");
        JsonObject row = null;
        int lastId = 0;
        for (JsonElement c : colors) {
            JsonObject color = c.getAsJsonObject();
            lastId = Math.max(lastId, Integer.parseInt(text(color, "WCardColorId")));
            if (text(color, "WCardColorId").equals(id)) {
                row = color;
            } else if (text(color, "ColorName").equalsIgnoreCase(name)) {
                return SchoolServer.status("Failure", "A warning card color named " + name + " already exists.");
            }
        }
        if (edit && row == null) {
            return SchoolServer.status("Failure", "No such warning card color.");
        }
        if (!edit) {
            row = new JsonObject();
            row.addProperty("WCardColorId", String.valueOf(lastId + 1));
            colors.add(row);
        }
        row.addProperty("ColorName", name);
        row.addProperty("Color", text(request, "Color"));
        row.addProperty("MaxLimit", text(request, "MaxLimit"));
        return SchoolServer.status("Success", edit ? "Warning card color updated." : "Warning card color added.");
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
