/*
 * Checks each message bundle of this part by reflection: every static method is invoked with
 * placeholder arguments, and its text must be resolved and carry each one; the date pattern must
 * also parse.
 */
package com.brasano.cio.jenkins.plugin.requestdelete;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class MessagesTest {

    /**
     * Every key of every Messages class is in its bundle, and both forms fill in their arguments.
     */
    @Test
    void everyMessageResolvesWithItsArguments() throws Exception {
        for (Class<?> messages : new Class<?>[] {Messages.class, com.brasano.cio.jenkins.plugin.requestdelete.action.Messages.class,
                com.brasano.cio.jenkins.plugin.requestdelete.model.Messages.class}) {
            for (Method m : messages.getDeclaredMethods()) {
                // One distinct placeholder per parameter, such as arg0 and arg1, so each can be
                // found in the text.
                Object[] args = new Object[m.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = "arg" + i;
                }
                String text = m.invoke(null, args).toString();
                // A leftover brace means a placeholder the arguments did not fill.
                assertFalse(text.isBlank() || text.contains("{"), m.toString());
                for (Object arg : args) {
                    assertTrue(text.contains(arg.toString()), m.toString());
                }
            }
        }
        // The pattern is only parsed here; an invalid one makes the constructor throw
        // IllegalArgumentException.
        assertDoesNotThrow(() -> new SimpleDateFormat(com.brasano.cio.jenkins.plugin.requestdelete.model.Messages.Request_dateFormat()));
    }
}
