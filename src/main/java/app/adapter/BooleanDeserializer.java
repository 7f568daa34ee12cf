package app.adapter;

import a8.j_2;
import a8.k_2;
import a8.l_2;

import java.lang.reflect.Type;

public class BooleanDeserializer implements k_2 {

    @Override
    public Boolean a(l_2 arrayValue, Type type, j_2 context) {
        // A type named "boolean" takes c(); any other type is true only when h() is 1.
        if ("boolean".equalsIgnoreCase(type.toString())) {
            return arrayValue.c();
        }
        return 1 == arrayValue.h();
    }

}
