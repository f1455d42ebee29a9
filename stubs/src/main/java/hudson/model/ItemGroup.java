/* Stand-in for Jenkins core: a container of items, Jenkins itself or a folder. */
package hudson.model;

import java.util.Collection;
import java.util.Map;

public interface ItemGroup {

    String getFullName();

    /** The children by name, kept in memory; an item adds itself when it is created. */
    Map<String, Item> items();

    default Collection<Item> getItems() {
        return items().values();
    }

    default Item getItem(String name) {
        return items().get(name);
    }
}
