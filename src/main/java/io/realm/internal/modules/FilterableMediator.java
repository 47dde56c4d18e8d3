/*
 * Exposes only a chosen subset of one Realm mediator's model classes. The constructor keeps the
 * requested classes the delegate actually has, each per-class method checks membership before
 * forwarding, and the schema map is filtered the same way. A class outside the subset throws
 * IllegalArgumentException.
 */
package io.realm.internal.modules;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link RealmProxyMediator} that only allows a subset of the available
 * classes. All other classes will be hidden.
 */
public class FilterableMediator extends RealmProxyMediator {

    private final RealmProxyMediator originalMediator;
    private final Set<Class<? extends RealmModel>> classes;

    /**
     * Requested classes the delegate lacks are dropped silently. Example: a delegate with A, B and
     * C and a request for B and D keeps only B. A null delegate gives an empty set without reading
     * schemaClasses.
     */
    public FilterableMediator(RealmProxyMediator delegate, Collection<Class<? extends RealmModel>> schemaClasses) {
        this.originalMediator = delegate;
        Set<Class<? extends RealmModel>> set = new HashSet<>();
        if (delegate != null) {
            Set<Class<? extends RealmModel>> delegateClasses = delegate.getModelClasses();
            for (Class<? extends RealmModel> modelClass : schemaClasses) {
                if (delegateClasses.contains(modelClass)) {
                    set.add(modelClass);
                }
            }
        }
        // Unmodifiable, since getModelClasses() hands out this set
        classes = Collections.unmodifiableSet(set);
    }

    /**
     * With an empty set this throws for every class, so no forwarding call reaches a null
     * originalMediator.
     */
    private void checkSchemaHasClass(Class<? extends RealmModel> clazz) {
        if (!classes.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schema) {
        checkSchemaHasClass(clazz);
        return originalMediator.createColumnInfo(clazz, schema);
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checks the runtime class of obj after Util.getOriginalModelClass, as no class parameter
        // is given.
        checkSchemaHasClass(Util.getOriginalModelClass(obj.getClass()));
        return originalMediator.copyOrUpdate(realm, obj, update, cache);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        checkSchemaHasClass(clazz);
        return originalMediator.newInstance(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    protected String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkSchemaHasClass(clazz);
        return originalMediator.getSimpleClassName(clazz);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        // Keeps only entries whose class is in the subset; the delegate's other classes are left
        // out.
        for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : originalMediator.getExpectedObjectSchemaInfoMap().entrySet()) {
            if (classes.contains(entry.getKey())) {
                infoMap.put(entry.getKey(), entry.getValue());
            }
        }
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return classes;
    }

    @Override
    public boolean transformerApplied() {
        // A null delegate reports true.
        return originalMediator == null ? true : originalMediator.transformerApplied();
    }
}
