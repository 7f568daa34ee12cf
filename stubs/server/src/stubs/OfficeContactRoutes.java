package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The school office's phone numbers (GenericContacts), per school database. */
class OfficeContactRoutes {

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // GetAllGenericContacts {DbCon}: that school's contacts.
        server.route("GetAllGenericContacts", body -> {
            JsonArray contacts = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("GenericContacts")) {
                if (c.getAsJsonObject().get("DbCon").getAsString().equals(body.get("DbCon").getAsString())) {
                    contacts.add(c);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("GenericContacts", contacts);
            return answer;
        });
    }
}
