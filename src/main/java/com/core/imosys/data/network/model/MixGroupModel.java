package com.core.imosys.data.network.model;

import java.util.ArrayList;

/**
 * A saved preset: a named group of sounds. expanded marks the preset shown open in the list.
 */
public class MixGroupModel implements io.realm.RealmModel {
    public int id;
    public String name;
    public ArrayList<MixItemModel> items = new ArrayList<>();
    public boolean expanded;

    public MixGroupModel(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
