/* Stand-in for Jenkins core: one instance of each extension class, held by the running Jenkins. */
package hudson;

import jenkins.model.Jenkins;

public class ExtensionList {

    public static <T> T lookupSingleton(Class<T> type) {
        return Jenkins.get().getExtension(type);
    }
}
