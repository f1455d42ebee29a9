/* Stand-in for Jenkins core: walks the item tree. */
package hudson.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Items {

    /** Every descendant of root of the given type that the predicate accepts, depth first. */
    public static <T extends Item> Iterable<T> allItems(ItemGroup root, Class<T> type, Predicate<T> pred) {
        List<T> result = new ArrayList<>();
        for (Item item : root.getItems()) {
            if (type.isInstance(item) && pred.test(type.cast(item))) {
                result.add(type.cast(item));
            }
            if (item instanceof ItemGroup group) {
                allItems(group, type, pred).forEach(result::add);
            }
        }
        return result;
    }
}
