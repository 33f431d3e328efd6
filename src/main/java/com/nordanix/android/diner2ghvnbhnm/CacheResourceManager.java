/*
 * Caches up to CACHE_SIZE_MAX resources by integer ID, building them through createResource and,
 * when full, handing the entry recorded as oldest to releaseResource before dropping it. Each get
 * resets the requested entry's age to 0, increments every other entry younger than its previous
 * age and records the entry with the largest age as the next to evict. Subclasses supply only the
 * create and release steps. main runs a fixed script of gets on a test subclass and prints the
 * cache after each step.
 */
package com.nordanix.android.diner2ghvnbhnm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CacheResourceManager<T> {
	
	public static final int CACHE_SIZE_MAX = 25;
	private HashMap<Integer,CacheEntry<T>> mCache = new HashMap<Integer,CacheEntry<T>>();
	/**
	 * Count of entries holding a resource; reaching CACHE_SIZE_MAX triggers eviction.
	 */
	private int mResourceInCacheCount;
	/**
	 * Recomputed at the end of every get that returns a resource.
	 */
	private int mOldestResourceID;

	public T get(int resourceID) {
		
		CacheEntry<T> cacheEntry = mCache.get(resourceID);
		
		
		boolean firstEncounter = (cacheEntry == null);
		boolean resourceCreationRequired = firstEncounter || (cacheEntry.mResource == null);
		
		if (firstEncounter) {
			// create the entry; it is removed again if resource creation fails
			cacheEntry = new CacheEntry<T>();
			mCache.put(resourceID, cacheEntry);
			// A new entry starts at the current count, older than every existing entry, so the
			// aging loop increments all the others and ages stay 0 to n-1.
			cacheEntry.mAge = mResourceInCacheCount;
		}

		if (resourceCreationRequired) {
			
			// we need more space
			if (mResourceInCacheCount == CACHE_SIZE_MAX) {
				CacheEntry<T> oldestCacheEntry = mCache.get(mOldestResourceID); 
				T oldestResource = oldestCacheEntry.mResource;
				releaseResource(mOldestResourceID, oldestResource);
				mCache.remove(mOldestResourceID);
				mResourceInCacheCount--;
			}
			
			T resource = createResource(resourceID);
			// A null resource removes the entry and returns before the aging step.
			if (resource == null) {
				mCache.remove(resourceID);
				return null;
			} else {
				cacheEntry.mResource = resource;
				mResourceInCacheCount++;
			}
		}
		

		// AGE DATA
		int agePrevious = cacheEntry.mAge;
		cacheEntry.mAge = 0;
		int oldestResourceID = resourceID;
		// Starting at the requested ID with age 0 makes a single-entry cache name itself as the
		// next to evict.
		int oldestAge = 0;

		// age the other cache content as needed
		for (Map.Entry<Integer,CacheEntry<T>> mapEntry : mCache.entrySet())
		{
			CacheEntry<T> thisEntry = mapEntry.getValue();
			if (thisEntry != cacheEntry) {
				// Only entries younger than the requested one's old age move up, so ages stay
				// distinct.
				if (thisEntry.mAge < agePrevious) {
					thisEntry.mAge++;
				}
				if (thisEntry.mAge > oldestAge) {
					oldestAge = thisEntry.mAge;
					oldestResourceID = mapEntry.getKey();
				}
			}
		}
		mOldestResourceID = oldestResourceID;
		
		return cacheEntry.mResource;
	}

	protected abstract T createResource(int resourceID);
	protected abstract void releaseResource(int resourceID, T resource);

	/**
	 * One element per entry, in HashMap order rather than by age.
	 */
	public List<T> getLiveResources() {
		List<T> result = new ArrayList<T>();
		for (Map.Entry<Integer,CacheEntry<T>> mapEntry : mCache.entrySet())
		{
			CacheEntry<T> thisEntry = mapEntry.getValue();
			result.add(thisEntry.mResource);
		}
		return result;
	}

	/**
	 * mOldestResourceID is left as is; with the count at 0, no eviction reads it before later gets
	 * recompute it.
	 */
	public void releaseAll() {
		for (Map.Entry<Integer,CacheEntry<T>> mapEntry : mCache.entrySet())
		{
			int resourceID = mapEntry.getKey();
			CacheEntry<T> thisEntry = mapEntry.getValue();
			releaseResource(resourceID, thisEntry.mResource);
		}
		mCache.clear();
		mResourceInCacheCount = 0;
	}
	
	/**
	 * Recounts resources and rescans for the largest age, printing a test failure line when either
	 * disagrees with the stored fields.
	 */
	public void printAndVerifyCache() {
		// PRINT AND VERIFY the cache
		
		int nonNullCount = 0;
		int oldestResourceID = 0;
		int oldestAge = -1;
		System.out.println("..... Print and verify cache");
		
		if (mCache.size() == 0) {
			System.out.println("<empty>");
		}
		for (Map.Entry<Integer,CacheEntry<T>> mapEntry : mCache.entrySet())
		{
			CacheEntry<T> thisEntry = mapEntry.getValue();
			int ageThisEntry = thisEntry.mAge;
			int resourceIDThisEntry = mapEntry.getKey();
			if (ageThisEntry > oldestAge) {
				oldestAge = ageThisEntry;
				oldestResourceID = resourceIDThisEntry;
			}
			T resourceThisEntry = thisEntry.mResource;
			if (resourceThisEntry != null) {
				nonNullCount++;
			}
			System.out.println(resourceIDThisEntry + " " + resourceThisEntry + "    AGE" + ageThisEntry);
		}
		if (nonNullCount != mResourceInCacheCount) {
			System.out.println("test failure: nonNullCount:" + nonNullCount + ", mResourceInCacheCount:" + mResourceInCacheCount);
		}
		if (oldestResourceID != mOldestResourceID) {
			System.out.println("test failure: oldestResourceID:" + oldestResourceID + ", mOldestResourceID:" + mOldestResourceID);
		}
		
		System.out.println();
	}
	
	static private class TestCRM extends CacheResourceManager<String> {
		@Override
		protected String createResource(int resourceID) {
			return "RESOURCE_" + resourceID;
		}
		@Override
		protected void releaseResource(int resourceID, String resource) {
			System.out.println("release " + resourceID + " " + resource);
		}
	
	}
	/**
	 * Read in pairs: an instruction word, then a decimal resource ID.
	 */
	private static String[] script = {
		"get", "1",
		"get", "1",
		"get", "2",
		"get", "3",
		"get", "4",
		"get", "5",
		"get", "6",
		"get", "7",
		"get", "4",
		"get", "6",
		"get", "2",
		"get", "3",
		"get", "6",
		"get", "8",
		"get", "9",
		"get", "6",
	};

	public static void main(String[] args) {

		TestCRM testCRM = new TestCRM();
		testCRM.printAndVerifyCache();
		// Only the "get" instruction acts; the cache is printed and checked after every pair.
		for (int i=0; i<script.length/2; i++) {
			String instr = script[i*2];
			int resourceID = Integer.parseInt(script[i*2 + 1]);
			System.out.println("do " + instr + " " + resourceID);
			System.out.println();
			if (instr.equals("get")) {
				testCRM.get(resourceID);
			}
			testCRM.printAndVerifyCache();
			System.out.println();
		}
	}
}
