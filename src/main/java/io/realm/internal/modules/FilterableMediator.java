package io.realm.internal.b;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Util;
import io.realm.internal.c;
import io.realm.internal.l;
import io.realm.internal.m;
import io.realm.internal.n;
import io.realm.r;
import io.realm.w;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link m} that only allows a subset of the available
 * classes. All other classes will be hidden.
 */
public class b extends m {

    private final m a;
    private final Set<Class<? extends w>> b;

    /**
     * Keeps only the requested classes the delegate also lists. Requested classes it lacks are
     * dropped without error. A null delegate yields an empty set.
     */
    public b(m delegate, Collection<Class<? extends w>> schemaClasses) {
        this.a = delegate;
        Set<Class<? extends w>> set = new HashSet<>();
        if (delegate != null) {
            Set<Class<? extends w>> delegateClasses = delegate.b();
            for (Class<? extends w> modelClass : schemaClasses) {
                if (delegateClasses.contains(modelClass)) {
                    set.add(modelClass);
                }
            }
        }
        // Unmodifiable, since b() hands out this set
        b = Collections.unmodifiableSet(set);
    }

    /**
     * Hidden classes fail here with IllegalArgumentException, before the delegate is ever called.
     */
    private void e(Class<? extends w> clazz) {
        if (!b.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    @Override
    public c a(Class<? extends w> clazz, OsSchemaInfo schema) {
        e(clazz);
        return a.a(clazz, schema);
    }

    @Override
    public <E extends w> E a(r realm, E obj, boolean update, Map<w, l> cache) {
        e(Util.a(obj.getClass()));
        return a.a(realm, obj, update, cache);
    }

    @Override
    public <E extends w> E a(Class<E> clazz, Object json, n reader, c columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        e(clazz);
        return a.a(clazz, json, reader, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    protected String a(Class<? extends w> clazz) {
        e(clazz);
        return a.b(clazz);
    }

    @Override
    public Map<Class<? extends w>, OsObjectSchemaInfo> a() {
        Map<Class<? extends w>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        // The delegate's full map is filtered, so hidden classes never appear in the result even
        // though the delegate knows them.
        for (Map.Entry<Class<? extends w>, OsObjectSchemaInfo> entry : a.a().entrySet()) {
            if (b.contains(entry.getKey())) {
                infoMap.put(entry.getKey(), entry.getValue());
            }
        }
        return infoMap;
    }

    @Override
    public Set<Class<? extends w>> b() {
        return b;
    }

    @Override
    public boolean c() {
        // A null delegate reports true; otherwise the delegate's answer is passed through
        // unchanged.
        return a == null ? true : a.c();
    }
}
