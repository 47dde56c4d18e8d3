package io.realm.internal.b;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Util;
import io.realm.internal.c;
import io.realm.internal.l;
import io.realm.internal.m;
import io.realm.internal.n;
import io.realm.r;
import io.realm.w;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link m} that combines several different mediators into one
 * class, making it possible to include multiple Realm modules.
 */
public class a_2 extends m {

    /**
     * Maps each internal name to its model class across all delegates. Only the constructor reads
     * it, to catch two classes that claim one name.
     */
    private final Map<String, Class<? extends w>> b = new HashMap<>();
    /**
     * Maps each model class to the delegate that handles it. If several delegates list the same
     * class, the last one in the array wins.
     */
    private final Map<Class<? extends w>, m> a;

    public a_2(m... delegates) {
        Map<Class<? extends w>, m> map = new HashMap<>();
        // A null array gives an empty mediator: b() is empty and every lookup through e() throws.
        if (delegates != null) {
            for (m delegate : delegates) {
                for (Class<? extends w> realmClass : delegate.b()) {
                    String className = delegate.b(realmClass);
                    Class<? extends w> previous = b.get(className);
                    // The same class arriving from two modules under one name is accepted. Only
                    // two distinct classes sharing a name are rejected.
                    if (previous != null && !previous.equals(realmClass)) {
                        throw new IllegalStateException(String.format("It is not allowed for two different model classes to " +
                                        "share the same internal name in Realm. The classes %s and %s are " +
                                        "being included from the modules '%s' and '%s' and they share the same internal " +
                                        "name '%s'.",
                                previous, realmClass, map.get(previous), delegate, className));
                    }
                    map.put(realmClass, delegate);
                    b.put(className, realmClass);
                }
            }
        }
        // Unmodifiable, since b() hands out this map's key set
        a = Collections.unmodifiableMap(map);
    }

    /**
     * Routes a class to its delegate. A class no delegate listed throws RealmException; this never
     * returns null.
     */
    private m e(Class<? extends w> clazz) {
        m mediator = a.get(clazz);
        if (mediator == null) {
            throw new RealmException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return mediator;
    }

    @Override
    public c a(Class<? extends w> clazz, OsSchemaInfo schema) {
        return e(clazz).a(clazz, schema);
    }

    @Override
    public <E extends w> E a(r realm, E obj, boolean update, Map<w, l> cache) {
        // This overload has no class parameter, so routing uses the object's runtime class after
        // passing it through Util.a.
        m mediator = e(Util.a(obj.getClass()));
        return mediator.a(realm, obj, update, cache);
    }

    @Override
    public <E extends w> E a(Class<E> clazz, Object json, n reader, c columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        return e(clazz).a(clazz, json, reader, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    protected String a(Class<? extends w> clazz) {
        return e(clazz).b(clazz);
    }

    @Override
    public Map<Class<? extends w>, OsObjectSchemaInfo> a() {
        Map<Class<? extends w>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        // Each delegate's whole map is merged. If two delegates report the same class, HashMap
        // iteration order decides which info is kept.
        for (m mediator : a.values()) {
            infoMap.putAll(mediator.a());
        }
        return infoMap;
    }

    @Override
    public Set<Class<? extends w>> b() {
        return a.keySet();
    }

    @Override
    public boolean c() {
        // True only if every delegate returns true. With no delegates the result is true.
        boolean result = true;
        for (Map.Entry<Class<? extends w>, m> entry : a.entrySet()) {
            if (!entry.getValue().c()) {
                result = false;
                break;
            }
        }
        return result;
    }
}
