/* Stand-in for the folders extension of Jenkins: the plain folder. */
package com.cloudbees.hudson.plugins.folder;

import hudson.model.ItemGroup;

public class Folder extends AbstractFolder {

    public Folder(ItemGroup parent, String name) {
        super(parent, name);
    }
}
