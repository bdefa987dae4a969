/*
 * Stand-in for Realm's query (see Realm in this folder): the members this app calls.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<E> objects;
    private final Class<E> clazz;

    RealmQuery(Class<E> clazz, List<E> objects) {
        this.clazz = clazz;
        this.objects = objects;
    }

    public long count() {
        return objects.size();
    }

    /** The largest value of a numeric field, or null when there are no objects. */
    public Number max(String fieldName) {
        Number max = null;
        Field field = Realm.field(clazz, fieldName);
        for (E object : objects) {
            Number value = (Number) Realm.read(field, object);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
