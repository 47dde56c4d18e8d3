// Stand-in for Realm's io.realm.internal.m, the mediator between a realm and its model classes,
// which the Realm runtime is not served. The mediators in io/realm/internal/b extend it.
package io.realm.internal;

import io.realm.r;
import io.realm.w;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class m {

    /**
     * Column details of the class in the given schema.
     */
    public abstract c a(Class<? extends w> clazz, OsSchemaInfo schema);

    /**
     * Copies the object into the realm, or updates the stored one when update is set.
     */
    public abstract <E extends w> E a(r realm, E obj, boolean update, Map<w, l> cache);

    /**
     * Makes an object of the class from JSON.
     */
    public abstract <E extends w> E a(Class<E> clazz, Object json, n reader, c columnInfo, boolean acceptDefaultValue, List<String> excludeFields);

    /**
     * The internal name of the class.
     */
    protected abstract String a(Class<? extends w> clazz);

    /**
     * The schema of each class this mediator handles.
     */
    public abstract Map<Class<? extends w>, OsObjectSchemaInfo> a();

    /**
     * The classes this mediator handles.
     */
    public abstract Set<Class<? extends w>> b();

    /**
     * Whether the model classes were transformed for this mediator.
     */
    public abstract boolean c();

    /**
     * The internal name of the class, as other mediators ask for it.
     */
    public String b(Class<? extends w> clazz) {
        return a(clazz);
    }
}
