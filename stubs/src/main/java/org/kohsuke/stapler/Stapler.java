/* Stand-in for Stapler, Jenkins' web framework: the response of the request that this thread serves. */
package org.kohsuke.stapler;

public class Stapler {

    private static final ThreadLocal<StaplerResponse2> CURRENT_RESPONSE = new ThreadLocal<>();

    public static StaplerResponse2 getCurrentResponse2() {
        return CURRENT_RESPONSE.get();
    }

    /** Called by the host before it hands a request to a handler. */
    public static void setCurrentResponse2(StaplerResponse2 response) {
        CURRENT_RESPONSE.set(response);
    }
}
