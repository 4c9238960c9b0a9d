/*
 * Empty public class with no fields, methods or behavior.
 */
package com.WelraBex.volley;

public class EmptyStub {
}
