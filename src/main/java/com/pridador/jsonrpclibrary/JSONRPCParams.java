/*
 * Names the protocol version passed to JSONRPCClient.create; VERSION_2 is its only value.
 */
package com.pridador.jsonrpclibrary;

public class JSONRPCParams {

    public enum Versions {
        VERSION_2
    }
}
