/*
 * An empty final class with no fields or methods.
 */
package com.WelraBex.PushNotification;

public final class Controller {
}
