/*
 * Declares an empty class with no fields or methods.
 */
package com.nordanix.android.diner2ghvnbhnm;

public class Device {

}
