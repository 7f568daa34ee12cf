package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The out-passes issued to students ("OutPasses": StudentId, Description, IssuedBy, Date as
 * "MMM d yyyy h:mma", days and hours padded with spaces), each with its student's fields PUPIL.
 */
final class OutpassRoutes {

    static final String[] PUPIL = {"StudentName", "ClassName", "ContactNo", "FatherName"};

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM d yyyy h:mma", Locale.ENGLISH);

    private OutpassRoutes() {
    }

    static void register(SchoolServer server) {
        // GetAllOutPasses: every pass, the latest first, under "OutPasses".
        server.route("GetAllOutPasses", request -> {
            List<JsonObject> passes = new ArrayList<>();
            for (JsonElement p : server.data().getAsJsonArray("OutPasses")) {
                passes.add(Students.with(server.data(), p.getAsJsonObject().deepCopy(), PUPIL));
            }
            passes.sort(Comparator.comparing((JsonObject p) ->
                    LocalDateTime.parse(p.get("Date").getAsString().replaceAll(" +", " "), DATE)).reversed());
            JsonArray answerList = new JsonArray();
            passes.forEach(answerList::add);
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("OutPasses", answerList);
            return answer;
        });
    }
}
