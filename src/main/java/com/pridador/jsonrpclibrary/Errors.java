/*
 * Jackson-bound error object holding code and message strings, skipping unknown JSON properties.
 */
package com.pridador.jsonrpclibrary;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Errors {
    public String code;
    public String message;
}
