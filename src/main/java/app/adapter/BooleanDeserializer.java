package app.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement arrayValue, Type type, JsonDeserializationContext context) {
        // A type named "boolean" takes getAsBoolean(); any other type is true only when getAsInt() is 1.
        if ("boolean".equalsIgnoreCase(type.toString())) {
            return arrayValue.getAsBoolean();
        }
        return 1 == arrayValue.getAsInt();
    }

}
