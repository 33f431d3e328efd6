/*
 * Holds one cached resource and its age; 0 marks the newest.
 */
package com.nordanix.android.diner2ghvnbhnm;

class CacheEntry<T> {
    public Integer mAge;
    public T mResource;
}
