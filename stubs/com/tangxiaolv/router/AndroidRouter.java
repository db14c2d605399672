/*
 * Stand-in for the router library (com.tangxiaolv.router), which no registry serves. It routes
 * open(scheme, host, path, params) to the handler registered for that address; the modules that
 * answer in the full app are not in this part, so a run or test registers its own.
 */
package com.tangxiaolv.router;

import java.util.HashMap;
import java.util.Map;

public class AndroidRouter {

    public interface Handler {
        Object handle(Map<String, Object> params);
    }

    private static final Map<String, Handler> handlers = new HashMap<>();

    /**
     * Registers handler for scheme://host/path; null removes the one there.
     */
    public static void register(String scheme, String host, String path, Handler handler) {
        handlers.put(scheme + "://" + host + path, handler);
    }

    public static Result open(String scheme, String host, String path, Map<String, Object> params) {
        Handler handler = handlers.get(scheme + "://" + host + path);
        return new Result(handler == null ? null : handler.handle(params));
    }

    public static class Result {
        private final Object value;

        Result(Object value) {
            this.value = value;
        }

        /**
         * What the handler returned, or null where none is registered.
         */
        public Object getValue() {
            return value;
        }
    }
}
