/* Stand-in for the folders extension of Jenkins: an item that holds items. */
package com.cloudbees.hudson.plugins.folder;

import hudson.model.AbstractItem;
import hudson.model.Item;
import hudson.model.ItemGroup;

import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractFolder extends AbstractItem implements ItemGroup {

    private final Map<String, Item> items = new TreeMap<>();

    protected AbstractFolder(ItemGroup parent, String name) {
        super(parent, name);
    }

    @Override
    public Map<String, Item> items() {
        return items;
    }
}
