/*
 * Empty class whose only member is a constructor that does nothing.
 */
package com.WelraBex;

public class GCMIntentService
{

	public GCMIntentService() {

	}

}
