package com.core.imosys.data.network.model;

import java.util.ArrayList;

/**
 * Root of a page JSON file: the sounds of that page.
 */
public class MixListResponse {
    public ArrayList<MixItemModel> data;
}
