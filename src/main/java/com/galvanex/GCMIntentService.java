/*
 * Declares an empty class with no fields or methods.
 */
package com.galvanex;

public class GCMIntentService {

}
