/* Stand-in for Stapler, Jenkins' web framework: an HTTP response kept in memory. */
package org.kohsuke.stapler;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class StaplerResponse2 {

    private int status = 200;
    private String contentType;
    private final StringWriter body = new StringWriter();

    public int getStatus() {
        return status;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public PrintWriter getWriter() throws IOException {
        return new PrintWriter(body);
    }

    public String getBody() {
        return body.toString();
    }

    /**
     * The message becomes the body verbatim, not a container-made error page.
     */
    public void sendError(int status, String message) throws IOException {
        this.status = status;
        body.write(message);
    }
}
