package com.core.imosys.data.network.model;

/**
 * One sound of a page, read from the page JSON. percent is the volume from 0 to 100 and rate the
 * same volume as a fraction; selected marks it as part of the mix.
 */
public class MixItemModel {
    public int id;
    public String name;
    public String icon;
    public String audio;
    public String tint;
    public String bgFocus;
    public int percent;
    public float rate;
    public boolean selected;

    public int getPercent() {
        return percent;
    }
}
