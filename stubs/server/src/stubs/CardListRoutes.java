package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Listing and deleting the warning-card colours (WarningCardColors, the rows that
 * WarningCardColorRoutes adds and edits) and listing the cards issued to teachers (TeacherCards,
 * with the keys of app.model.WarningCard; the teacher's name under StudentName).
 */
class CardListRoutes {

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // DeleteWCardColor {DbCon, WCardColorId}: removes that colour.
        server.route("DeleteWCardColor", body -> {
            JsonArray colors = data.getAsJsonArray("WarningCardColors");
            for (int i = 0; i < colors.size(); i++) {
                JsonObject color = colors.get(i).getAsJsonObject();
                if (color.get("WCardColorId").getAsString().equals(text(body, "WCardColorId"))) {
                    colors.remove(i);
                    return SchoolServer.status("Success", "Warning card color " + color.get("ColorName").getAsString() + " deleted.");
                }
            }
            return SchoolServer.status("Failure", "No such warning card color.");
        });
        // ListAllTeacherCards {DbCon, CardType}: that school's teacher cards of the type ("W" or "A").
        server.route("ListAllTeacherCards", body -> {
            JsonArray cards = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("TeacherCards")) {
                JsonObject card = c.getAsJsonObject();
                if (card.get("DbCon").getAsString().equals(text(body, "DbCon"))
                        && card.get("CardType").getAsString().equalsIgnoreCase(text(body, "CardType"))) {
                    cards.add(card);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("WarningCards", cards);
            return answer;
        });
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
