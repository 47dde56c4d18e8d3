/*
 * Merges several Realm proxy mediators into one by mapping each model class to the delegate that
 * declares it, then forwarding every per-class call to that delegate. The constructor builds this
 * map once and rejects two different classes that share an internal name; a class no delegate
 * declares throws RealmException. Whole-schema queries combine results from all delegates.
 */
package io.realm.internal.modules;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link RealmProxyMediator} that combines several different mediators into one
 * class, making it possible to include multiple Realm modules.
 */
public class CompositeMediator extends RealmProxyMediator {

    /**
     * Internal name to class, used while constructing to detect name clashes.
     */
    private final Map<String, Class<? extends RealmModel>> internalClassNames = new HashMap<>();
    /**
     * Class to owning delegate; its key set is the model class set.
     */
    private final Map<Class<? extends RealmModel>, RealmProxyMediator> mediators;

    public CompositeMediator(RealmProxyMediator... delegates) {
        Map<Class<? extends RealmModel>, RealmProxyMediator> map = new HashMap<>();
        // A null array gives an empty mediator: getModelClasses() is empty and every lookup through
        // getMediator() throws.
        if (delegates != null) {
            for (RealmProxyMediator delegate : delegates) {
                for (Class<? extends RealmModel> realmClass : delegate.getModelClasses()) {
                    String className = delegate.getSimpleClassName(realmClass);
                    Class<? extends RealmModel> previous = internalClassNames.get(className);
                    // The same class listed by two delegates does not throw: the later delegate
                    // overwrites the earlier one as its owner.
                    if (previous != null && !previous.equals(realmClass)) {
                        throw new IllegalStateException(String.format("It is not allowed for two different model classes to " +
                                        "share the same internal name in Realm. The classes %s and %s are " +
                                        "being included from the modules '%s' and '%s' and they share the same internal " +
                                        "name '%s'.",
                                previous, realmClass, map.get(previous), delegate, className));
                    }
                    map.put(realmClass, delegate);
                    internalClassNames.put(className, realmClass);
                }
            }
        }
        // Unmodifiable, since getModelClasses() hands out this map's key set
        mediators = Collections.unmodifiableMap(map);
    }

    /**
     * Single lookup point for routing; a class absent from every delegate throws instead of
     * yielding null.
     */
    private RealmProxyMediator getMediator(Class<? extends RealmModel> clazz) {
        RealmProxyMediator mediator = mediators.get(clazz);
        if (mediator == null) {
            throw new RealmException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return mediator;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schema) {
        return getMediator(clazz).createColumnInfo(clazz, schema);
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This overload has no class parameter, so routing uses the object's runtime class after
        // passing it through Util.getOriginalModelClass.
        RealmProxyMediator mediator = getMediator(Util.getOriginalModelClass(obj.getClass()));
        return mediator.copyOrUpdate(realm, obj, update, cache);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        return getMediator(clazz).newInstance(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    /**
     * Calls the delegate's public getSimpleClassName, since the protected Impl method of another
     * mediator in a different package cannot be reached from here.
     */
    @Override
    protected String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        return getMediator(clazz).getSimpleClassName(clazz);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A delegate appears in values() once per class it owns, so its map may be merged several
        // times; a later put for the same class replaces the earlier one.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        for (RealmProxyMediator mediator : mediators.values()) {
            infoMap.putAll(mediator.getExpectedObjectSchemaInfoMap());
        }
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return mediators.keySet();
    }

    @Override
    public boolean transformerApplied() {
        // True only if every delegate reports true; the loop stops at the first false. With no
        // delegates the result stays true.
        boolean result = true;
        for (Map.Entry<Class<? extends RealmModel>, RealmProxyMediator> entry : mediators.entrySet()) {
            if (!entry.getValue().transformerApplied()) {
                result = false;
                break;
            }
        }
        return result;
    }
}
