/*
 * Declares an empty public class with no fields or methods.
 */
package com.galvanex;

public class Temp {
}
