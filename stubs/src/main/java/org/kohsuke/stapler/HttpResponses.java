/* Stand-in for Stapler, Jenkins' web framework: responses that end a request when thrown. */
package org.kohsuke.stapler;

public class HttpResponses {

    public static HttpResponseException notFound() {
        return new HttpResponseException(404);
    }

    public static class HttpResponseException extends RuntimeException {

        private final int status;

        public HttpResponseException(int status) {
            super("HTTP " + status);
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
