/*
 * Checked exception built from an object's toString, which needs a non-null object, or from a
 * message and cause.
 */
package com.pridador.jsonrpclibrary;

public class JSONRPCException extends Exception {
    public JSONRPCException(Object message) {
        super(message.toString());
    }

    public JSONRPCException(String message, Throwable cause) {
        super(message, cause);
    }

}
