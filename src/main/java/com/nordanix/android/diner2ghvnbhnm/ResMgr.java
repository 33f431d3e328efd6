/*
 * Loads game resources addressed by packed int ids and keeps them in a static cache sorted by real
 * id. An id carries a real id, an aggregate file number, a content type and flags. getResource and
 * streamResource look in the cache first, then in an aggregate file when the aggregated bit is
 * set, and otherwise in a jar file named by the hex real id. Set loads go queueResourceToLoad,
 * then loadQueuedResources, which flattens collections, sorts, drops cached ids, loads the rest
 * and emits weighted progress events. freeQueuedResources later releases what that load brought
 * in.
 */
package com.nordanix.android.diner2ghvnbhnm;

import glu.me2android.GameLet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Level 2 Resource Manager
 *
 */

public class ResMgr
{
        public static boolean testLocalisation = false;

    /**
     * Indices into progTotal, progCurrent and progWeight for the three phases of a set load:
     * expanding collections, ordering and dropping cache hits, and loading.
     */
    private static final int PROG_EXPAND = 0;
    private static final int PROG_ORDER = 1;
    private static final int PROG_LOAD = 2;
    private static final int PROG_COUNT = PROG_LOAD+1;
    
    /**
     * Aggregate file number in bits 16-23 that stands for the current locale's aggregate;
     * loadFromAggregate replaces it with mLocaleID.
     */
    private static final int AGGR_ID_LOCALE = 255;
    
    /**
     * Reserved ids: getResource, streamResource and getCollection return null for either, and
     * queueResourceToLoad ignores them.
     */
    public static final int NULL_ID = 32767;
	public static final int UNDEFINED_ID = 0;

    public static final int RESOURCE_ID_PRELOAD = 622657792;

    // content types
    public static final int CTYPE_INTERNAL = 0;
    /**
     * Content types sit in bits 24-28 and are compared against getType(id); CTYPE_KEYSET ids name
     * collections of other ids, and CTYPE_SWAP ids are dropped when collections are expanded.
     */
    public static final int CTYPE_STRING   = 0x01000000;
    public static final int CTYPE_IMAGE    = 0x02000000;
    public static final int CTYPE_BINARY   = 0x03000000;
    public static final int CTYPE_PALETTE  = 0x04000000;
    public static final int CTYPE_KEYSET   = 0x05000000;
    public static final int CTYPE_SWAP     = 0x06000000;
    public static final int CTYPE_PACKAGE  = 0x08000000;
    public static final int CTYPE_SND_MP3  = 0x0a000000;
    public static final int CTYPE_SND_MID  = 0x0b000000;
    public static final int CTYPE_SND_MMF  = 0x0c000000;
    public static final int CTYPE_SND_WAV  = 0x0d000000;
    public static final int CTYPE_SND_QCP  = 0x0e000000;
    public static final int CTYPE_SND_OTT  = 0x0f000000;

    private static final int CACHE_MINIMUM_SIZE = 8;

    // mask offsets
    private static final int SHIFT_EXTRA = 16;
    private static final int SHIFT_CTYPE = 24;

	private static final String FILE_ROOT = "/";
    
    // mask values
    private static final int MASK_REALID   = 0x00007fff;
    /**
     * MASK_REALID keeps bits 0-14, the cache key and, in hex, the jar file name; MASK_EXTRA keeps
     * bits 16-23, the aggregate file number; MASK_CTYPE keeps bits 24-28.
     */
    private static final int MASK_EXTRA    = 0x00ff0000;
	private static final int MASK_CTYPE    = 0x1f000000;

    /**
     * Aggregated ids are read out of an aggregate file; sticky ids survive cacheFree, so only
     * cacheFreeSticky or cacheKill release them.
     */
    private static final int MASK_AGGREGATED = 0x20000000;
    private static final int MASK_STICKY     = 0x40000000;
    private static final int MASK_COMPRESSED = 0x80000000;

	
	private static final int MASK_DOWNLOAD = 0x8000;
	/**
	 * Bit in an aggregate's header flags meaning its entries have consecutive ids, so the table of
	 * contents stores one starting id instead of one id per entry.
	 */
	private static final int MASK_PACK_CONSEC = 0x8000;
	
	/**
	 * Aggregate file number used in place of AGGR_ID_LOCALE; it is read at load time, so setLocale
	 * must precede loading locale resources.
	 */
	private static int mLocaleID;
    
	public static void setLocale(int locale)
	{
		mLocaleID = locale;
	}

    /**
     * Cache as parallel arrays: keys hold real ids only, sorted ascending in the first cache_end
     * slots, with each value at its key's index. cacheResize keeps at least one free slot so
     * cacheAdd can append at cache_end.
     */
    private static int[] cache_keys   = new int [CACHE_MINIMUM_SIZE];
    private static Object[] cache_values = new Object [CACHE_MINIMUM_SIZE];
    private static int cache_end = 0;
    
    private static int[] progTotal = new int [PROG_COUNT];
    private static int[] progCurrent = new int [PROG_COUNT];
    /**
     * Phase weights summing to 100, so the reported progress reads as a percentage.
     */
    private static int[] progWeight = {20,10,70};
    /**
     * Shared [done, weightTotal] pair reused for every progress event instead of being allocated
     * per update.
     */
    private static int[] progMessage = new int [2];
	
	
	/**
	 * Ids queued by queueResourceToLoad, valid in the first queue_end slots; free_queue holds the
	 * ids the last loadQueuedResources actually loaded, for freeQueuedResources.
	 */
	private static int[] queue;
	private static int queue_end = 0;
	private static int[] free_queue;
	
	/**
	 * Volatile so a setPaused call on another thread is seen by the polling loop in checkPaused.
	 */
	private static volatile boolean paused = false;
	
	private static byte[] lastDeflatedData = null;
	private static int lastDeflatedId = 0;
	
	private static int eDepth = 0;
	
	private static final boolean SEARCH_CACHE = true;
	private static final boolean DONT_SEARCH_CACHE = false;
    
	public static void init()
    {
    }
	
	
    
    
    //-------------------------------------------------------------------------
    // progress bars (private)
    
    private static void progressReset()
    {
        // Clears every phase, then sends an update of zero so listeners get a 0 of 100 event at
        // the start of a load.
        for ( int i = 0; i < PROG_COUNT; i++ )
        {
            progTotal[i] = progCurrent[i] = 0;
        }
        
        progressUpdate(PROG_EXPAND,0);
    }
    
    
    private static void progressStart(int prog, int total)
    {
        // A phase counts as zero toward progress until a positive total is set here.
        progTotal[prog] = total;
        progCurrent[prog] = 0;
    }
    
    
    private static void progressUpdate(int prog, int amount)
    {
        progCurrent[prog] += amount;
        
        // Each phase with a total contributes current*weight/total in integer division. Example:
        // expanding done (20), ordering done (10) and 5 of 10 loads (35) report 65 of 100.
        int done = 0;
        int weightTotal = 0;
        
        for ( int i = 0; i < PROG_COUNT; i++ )
        {
            if (progTotal[i] > 0)
            {                    
                	done += (progCurrent[i] * progWeight[i]) / progTotal[i];
            }
            
            weightTotal += progWeight[i];
        }

       // The same shared array goes out with every event, so a listener that keeps it will see
       // later values.
       progMessage[0] = done;
        progMessage[1] = weightTotal;
        // report loading progress
        Control.event(Core.EVT_PROGRESS,-1,progMessage);
    }
    
    
    private static void progressDone(int prog)
    {
        // Adds whatever remains of the phase's total, so the phase contributes its full weight
        // even when fewer units were reported.
        progressUpdate(prog,progTotal[prog]-progCurrent[prog]);
    }
    
    
    //-------------------------------------------------------------------------
    // cache (private)
    
    public static void cacheKill()
    {
        // Drops every entry, sticky ones included, and shrinks storage back to the minimum.
        cache_keys = new int [CACHE_MINIMUM_SIZE];
        cache_values = new Object [CACHE_MINIMUM_SIZE];
        cache_end  = 0;
    }
    
    
    public static void cacheFree(int id)
    {
        // For sticky ids this is a no-op.
        if ((id&MASK_STICKY)==0)
        {
            cacheFreeSticky(id);
        }
    }
    
    
    public static void cacheFreeSticky(int id)
    {
        // Calling getCollection first puts the raw id list in the cache, so the lookup below finds
        // it and its members can be freed.
        if (getType(id) == CTYPE_KEYSET)
        {
            // free members before releasing collection
            getCollection(id);
        }
        
        // Lookup is by real id, so any id with the same low 15 bits finds this entry.
        int i = GluMisc.binarySearch(cache_keys,id,MASK_REALID,cache_end);
        
        if (i >=0)
        {
            // remove from cache
            Object o = cache_values[i];
            cache_values[i] = null;
            cache_keys[i] = Integer.MAX_VALUE; // put it at end to keep keys sorted
            // Its masked key 0x7fff is the largest possible real id, so re-sorting slots i to
            // cache_end moves it after the later keys and the live entries stay sorted in the
            // first cache_end-1 slots.
            insertionSortWithData(cache_keys,cache_values,MASK_REALID,i,cache_end);
            --cache_end;
            cacheResize();
            
            // free member resources or other subsets
            switch ( getType(id) )
            {
                case CTYPE_KEYSET:
                {
                    int[] collection = (int[])o;
                    // Members are freed with cacheFreeSticky, so sticky members of a freed
                    // collection are released too, and nested collections recurse.
                    for ( i = 0; i < collection.length; i++ )
                    {
                        // free the resources listed in the set
                        cacheFreeSticky(collection[i]);
                    }
                }
    			break;
            }
        }
    }
    

    private static Object cacheGet(int id)
    {
        // Returns null both for a missing id and for an entry stored as null.
        int i = GluMisc.binarySearch(cache_keys,id,MASK_REALID,cache_end);
        return (i<0) ? null : cache_values[i];
    }
    

    private static void cacheAdd(int id, Object o)
    {
        // An existing entry with the same real id is overwritten in place, so reloading never
        // grows the cache.
        int i = GluMisc.binarySearch(cache_keys,id,MASK_REALID,cache_end);
        if ( i >= 0 )
        {
            // allow objects to be reloaded
            cache_values[i] = o;
            return;
        }
        
        cache_values[cache_end] = o;
        // Only the real id is stored as key; it fits in 15 bits, so the short cast keeps it
        // non-negative.
        cache_keys[cache_end] = (short)getRealID(id);
        // Sorts only the new last slot into place and advances cache_end; cacheResize then doubles
        // storage if it became full, so the next append has room.
        insertionSortWithData(cache_keys,cache_values,MASK_REALID,cache_end,++cache_end);
        cacheResize();
    }
    
    
    private static void cacheResize()
    {
        // Doubles when full and halves when under half used, never below CACHE_MINIMUM_SIZE.
        // Example: 16 slots with 7 used shrink to 8; 8 slots with 3 used stay at 8.
        int cache_size = cache_values.length;
        int new_size = cache_size;
        int half_size = cache_size >> 1;
        
        if (cache_end >= cache_size)
        {
			// extend cache storage by doubling array length
            new_size<<=1;
        }
        else if (cache_end < half_size)
        {
            // reduce cache storage by halving array length
            new_size=half_size;
        }
        
        if (new_size == cache_size || new_size < CACHE_MINIMUM_SIZE)
        {
            return;
        }
        
        int[] new_cache_keys = new int [new_size];
        System.arraycopy(cache_keys,0,new_cache_keys,0,cache_end);
        cache_keys = new_cache_keys;
        
        Object[] new_cache_values = new Object [new_size];
        System.arraycopy(cache_values,0,new_cache_values,0,cache_end);
        cache_values = new_cache_values;
    }
    
    
    /**
     * Inserts each element from left to right-1 into the sorted prefix before it, comparing masked
     * values and moving the matching data entries alongside; with left equal to right-1 it places
     * a single element.
     */
    private static void insertionSortWithData(int[] numbers, Object[] data, int mask, int left, int right)
    {
        for (int i = left; i < right; i++)
        {
            // save next number 
            int v = numbers[i];
            Object o = data[i];
            int key = v & mask;
            int j;
            
            // find position to insert
            for (j = i; (j > 0) && ((numbers[j-1] & mask) > key); j--)
            {
                // move numbers up
                numbers[j] = numbers[j-1];
                data[j] = data[j-1];
            }
            
            // insert number
            numbers[j] = v;
            data[j] = o;
        }
    }
    
    
    private static int[] sortRemovingDuplicates(int[] numbers, int mask)
    {
        // GluMisc.quickSort orders by the masked value; duplicates are then removed by comparing
        // whole ids, so only identical neighbours collapse.
        GluMisc.quickSort(numbers,0,numbers.length-1,mask);
        
        // remove duplicates from numbers
        int len = numbers.length;
        // j marks the last kept id; the only caller passes a non-empty array.
        int j = 0;
        
        for ( int i = 1; i < len; i++ )
        {
            if ( numbers[i] != numbers[j] )
            {
                numbers[++j] = numbers[i];
            }
        }
        
        // copy to new array without duplicates
        int[] sorted = new int [j+1];
        System.arraycopy(numbers,0,sorted,0,j+1);
        
        return sorted;
    }
    
    
    /**
     * Marks cached ids with 0 and compacts the rest, returning the input array itself when nothing
     * was cached and null when everything was. Example: [5, 9, 12] with 9 cached gives [5, 12].
     */
    private static int[] removeCacheHits(int[] ids)
    {
        // remove ids that are in cache
        int length = ids.length;
        int uncached_length = length;
        
        for ( int i = 0; i < length; i++ )
        {
            if ( cacheGet(ids[i]) != null )
            {
                // remove from uncached
                ids[i] = 0;
                --uncached_length;
            }
        }
        
        int[] uncached_ids;
        
        if ( uncached_length == length )
        {
            // don't bother copying here
            uncached_ids = ids;
        }
        else if ( uncached_length == 0 )
        {
            uncached_ids = null;
        }
        else
        {
            uncached_ids = new int [uncached_length];
            int k = -1;
            
            for ( int i = 0; i < length; i++ )
            {
                if ( ids[i] != 0 )
                    uncached_ids[++k] = ids[i];
            }
        }
        
        return uncached_ids;
    }
    
    
        
    public static byte[] getResource(int id)
    {
        Debug.trace = "getResource: " + id;
        
        return getResource(id, SEARCH_CACHE);
    }
    
    
    /**
     * searchCache false lets loadResourceSet fetch an id it already knows is uncached without a
     * second lookup.
     */
    private static byte[] getResource(int id, boolean searchCache)
    {
        if (id == ResMgr.NULL_ID || id == UNDEFINED_ID) // no resource for null or undefined ids
        {
            return null;
        }
        
		byte[] b = null;
        
        Object o = (searchCache) ? cacheGet(id) : null;
        
        if (o != null)
        {
            b = (byte[])o;
        }
        else
        {
            // Aggregated ids are loaded through their aggregate, which also caches them; other ids
            // give null here and are read from the jar without being cached.
            b = fetchResourceData(id);
            
            if ( b == null )
            {
                //--- local storage

                checkPaused();
                
                // read from files
                byte[] buf = new byte [512];
                InputStream is = streamFromJar(id);
                ByteArrayOutputStream baos = new ByteArrayOutputStream(256);
                
                try
                {
                    int len;
    
                    // Copies the stream in 512-byte chunks until read returns a non-positive
                    // count; an IOException becomes an unchecked RuntimeException.
                    while ((len = is.read(buf)) > 0)
                    {
                        baos.write(buf, 0, len);
                    }
    
                    is.close();
                    baos.close();
                    
                    b = baos.toByteArray();
                }
                catch (IOException e)
                {
                    throw new RuntimeException();
                }
            }
        }
		
		return b;
	}
    
    
    public static InputStream streamResource(int id)
    {
        Debug.trace = "streamResource: " + id;

		InputStream b = null;

         if (id == ResMgr.NULL_ID || id == UNDEFINED_ID) // no resource for null or undefined ids
        {
            return null;
        }


        
        // Same lookup order as getResource, but cached or aggregate bytes are wrapped in memory
        // while jar files are streamed directly and not cached.
        Object o = cacheGet(id);
        
        if (o != null)
        {
            byte[] data = (byte[])o;
            b = new ByteArrayInputStream(data);
        }
        else
        {
            byte[] data = fetchResourceData(id);
            
            if ( data == null )
            {
                b = streamFromJar(id);
            }
            else
            {
                b = new ByteArrayInputStream(data);
            }
        }
		
		return b;
	}

    
    private static InputStream streamFromJar(int id)
    {
        checkPaused();

        int realid = getRealID(id);

        // The file name is the real id in lowercase hex, e.g. real id 0x1a3 opens "1a3"; type,
        // aggregate and flag bits play no part.
        String fname = Integer.toHexString(realid);

    	return GameLet.getResourceAsStream(fname);
    }
    
    
    private static byte[] fetchResourceData(int id)
    {
        if ( (id&MASK_AGGREGATED) != 0 )
        {
            int[] ids = {id};
            // Loads just this one id; loadFromAggregate reports no progress for single-id requests
            // and throws if the id is not in the aggregate.
            loadFromAggregate(ids,0);
            return (byte[])cacheGet(id);
        }
        else
        {
            return null;
        }
    }
    
    
    /**
     * Collection data is an unsigned 16-bit count followed by that many ids; the raw list is
     * cached, and each call returns a freshly expanded copy with nested collections flattened.
     */
    public static int[] getCollection(int id)
    {
        if (id == ResMgr.NULL_ID || id == UNDEFINED_ID) // no resource for null or undefined ids
        {
            return null;
        }
		
		int[] collect = null;
        
        Object o = cacheGet(id);
        
        if (o != null)
        {
            collect = (int[])o;
            // Expansion starts from the cached raw list each time, so nested collections are
            // resolved again on every call.
            collect = expandSet(collect,0,collect.length);
        }
        else
        {
            int count;
            
            // read from stream
            try
            {
                DataInputStream dis = new DataInputStream( streamResource(id) );
                count = dis.readUnsignedShort();
                collect = GluIO.readIntArray(dis,count);
                
                dis.close();
            }
            catch (IOException e)
            {
                throw new RuntimeException();
            }
            
            // need to cache before expanding collection
            cacheAdd(id,collect);
            
            // expand collection
            collect = expandSet(collect,0,count);
        }
        
        return collect;
    }
    
    
    private static int[] expandSet ( int[] ids, int start, int end )
    {
        // eDepth counts nesting through getCollection, and only the outermost call (depth 0)
        // reports one expansion unit per top-level id.
        int depth = eDepth++;
        int limit = end - start;
        int j = 0;
        int count = limit;
        int[] limitedResourceIDs = new int[limit];
        Vector collections = new Vector(limit);
        
        for ( int i = start; i < end; i++ )
        {
            int id = ids[i];
            
            switch (getType(id))
            {
                case CTYPE_KEYSET:
                {
                    int[] collection = getCollection(id);
                    collections.addElement(collection);
                    // The collection replaces this one slot, so the result grows by its length
                    // minus one.
                    count += collection.length-1;
                    id = 0;
                }
                break;
                
                case CTYPE_SWAP:
                {
                    // Swap ids are left out of the result, but count still reserves their slot, so
                    // those slots stay 0 at the end of the array.
                    id = 0;
                }
                break;
            }
            
            limitedResourceIDs[j] = id;
            
            // calls expandSet() recursively through ResMgr.getCollection(collect[i]);
            if ( depth == 0 )
            {
                progressUpdate(PROG_EXPAND,1);
            }
            
            j++;
        }
        
        // Nested collections come first, in the order met, then the remaining direct ids. Example:
        // [A, K, D] with K expanding to [B, C] gives [B, C, A, D].
        collections.addElement(limitedResourceIDs);
        
        j = 0;
        int k;
        int[] expanded = new int [count];
        int[] otherCollection;
        
        for ( int i = 0; i < collections.size(); i++ )
        {
            otherCollection = (int[])collections.elementAt(i);
            
            for ( k = 0; k < otherCollection.length; k++ )
            {
                if ( otherCollection[k] != 0 )
                {
                    expanded[j++] = otherCollection[k];
                }
            }
        }
        
        eDepth--;
        
        return expanded;
    }
	

	private static int loadFromAggregate(int[] resourceIDs, int start)
	{
        int resLength = resourceIDs.length;
        int firstIndex = start;
		// The aggregate file is chosen by the first requested id's bits 16-23; later ids are
		// matched by real id only, so the caller passes them sorted and grouped by aggregate.
		int extra = (resourceIDs[firstIndex] & MASK_EXTRA) >> SHIFT_EXTRA;
        
        // load as locale aggregate?
        if (extra == AGGR_ID_LOCALE)
        {
            extra = mLocaleID;
        } 
        
        DataInputStream dis = new DataInputStream(streamFromJar(extra));
        try
        {
            // load from aggregate data into cache
            int i;
            // Header: unsigned 16-bit flags and entry count, a 16-bit starting id for consecutive
            // packs, then per entry an optional 16-bit id and a 32-bit offset, and one closing
            // offset.
            int flags = dis.readUnsignedShort(); // header flags
            boolean consec = (flags & MASK_PACK_CONSEC) != 0;
            int size = dis.readUnsignedShort(); // number of entries
            int[] tocids = new int [size];      // ids in aggregate
            int[] tocoff = new int [size+1];    // offset of aggregate
            int id = 0;
            int skip = 0;                       // bytes to skip before the next wanted entry
            
            if ( consec )
            {
                id = dis.readUnsignedShort();     // starting id for aggregate
            }
            
            for (i = 0; i < size; i++)
            {
                if ( consec )
                {
                    // Consecutive packs number entries from the starting id, e.g. start 40 with 3
                    // entries gives ids 40, 41, 42.
                    tocids[i] = id + i;
                }
                else
                {
                    tocids[i] = dis.readUnsignedShort();
                }
                
                // offset of [file data] index i within aggregate
                tocoff[i] = dis.readInt();
            }
            
            // end offset of final aggregate
            tocoff[i] = dis.readInt();
            
            i = 0;
            
            // Walks the table once in step with the requested ids, so both must ascend. Unwanted
            // entries only add their size to skip, which is skipped just before the next wanted
            // entry. Only offset differences are used. Example: offsets 0, 4, 10, 16, 20 for ids
            // 10-13 and requests 11 and 13: skip 4, read 6, skip 6, read 4.
            while (i < size && start < resLength)
            {
                checkPaused();
                    int t = tocoff[i+1] - tocoff[i]; // [file data] size
	            
                    if (tocids[i] == getRealID(resourceIDs[start]))
                    {
                        if (skip > 0)
                        {
                            dis.skip(skip);
                            skip = 0;
                        }
                        
                        Object entry;
                        
                        // String entries are read with readUTF and cached as String; all others
                        // are cached as byte arrays of the entry size.
                        if (getType(resourceIDs[start]) == CTYPE_STRING)
                        {
                            entry = dis.readUTF();
                        }
                        else
                        {
                            entry = new byte [t];
                            dis.readFully((byte[])entry);
	                    }
                        
                        cacheAdd(resourceIDs[start],entry);
                        
                        start++;
                        
                        // Single-id requests from fetchResourceData do not move the progress bar.
                        if ( resLength > 1 )
                        {
                            progressUpdate(PROG_LOAD,1);
                        }
                    }
                    else
                    {
                        skip += t;
                    }
                    ++i;
            }
            
            dis.close();
        }
        catch (IOException e)
        {
            throw new RuntimeException();
        }
        
        // Throws when not even the first id was found, which also keeps loadResourceSet's loop
        // from stalling on the same index.
        if (start == firstIndex)
        {
        	throw new RuntimeException();
        }
        
        // Index of the first id not loaded here; loadResourceSet resumes from it with the next
        // aggregate or a plain file.
        return start;
    }
	
    
    /**
     * Loads every flattened member of a collection into the cache through loadResourceSet.
     */
    public static void loadResourceCollection(int id)
    {
        int[] collection = ResMgr.getCollection(id);
        loadResourceSet(collection);
    }
    
    
    private static int[] loadResourceSet(int[] unsorted)
    {
        int[] required = unsorted;

		// Sorting on aggregate number and real id puts each aggregate's members next to each other
		// in ascending id order, which loadFromAggregate requires.
		if (unsorted.length > 0)
        {
            progressStart(PROG_ORDER,2); // 2 parts
            
            // sort and remove duplicates
            required = sortRemovingDuplicates(unsorted,MASK_EXTRA|MASK_REALID);
            
            progressUpdate(PROG_ORDER,1);

            // remove cache hits
            required = removeCacheHits(required);
            
            progressDone(PROG_ORDER);
            
            // Null means every id was already cached; it is returned as is, and
            // freeQueuedResources checks for it.
            if (required == null)
            {
                return null;
            }
            
            // load resource files in order
            int i = 0;
            progressStart(PROG_LOAD,required.length);
            
            while (i < required.length)
            {
                int id = required[i];

                // Aggregated runs advance i by as many ids as loadFromAggregate matched; plain ids
                // are read whole and cached one at a time.
                if ((id&MASK_AGGREGATED) != 0)
                {
                    i = loadFromAggregate(required,i);
                }
                else
                {
	                // bring into cache directly (don't search cache again)
	                cacheAdd(id,getResource(id, DONT_SEARCH_CACHE));
                    
                    i++;
                    
                    progressUpdate(PROG_LOAD,1);
                }
            }
            
            progressDone(PROG_LOAD);
        }
        
        return required;
    }


    public static String getString(int id)
    {
        try
        {
            // Strings come from GameLet.getStringFromXML, not from the cache; any exception is
            // printed and yields null.
            return GameLet.getStringFromXML(id);
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
                
        return null;
    }
    
    
    //-------------------------------------------------------------------------
    // local queue
    
    
    public static void queueResourceToLoad(int id)
    {
        if (id == ResMgr.NULL_ID || id == UNDEFINED_ID) // no resource for null or undefined ids
        {
            return;
        }
    
        // Allocated lazily on the first call; it is never reset to null here, so later calls reuse
        // it.
        if (queue == null)
        {
            queue = new int [Math.max(CACHE_MINIMUM_SIZE,queue_end>>1)];
            queue_end = 0;
        }
        
        queue[queue_end] = id;
        queue_end++;

        int queue_size = queue.length;
        
        // Doubling right after the queue fills keeps one free slot for the next append.
        if (queue_end >= queue_size)
        {
			// extend queue storage by doubling array length
            int[] new_queue = new int [queue_size<<1];
            System.arraycopy(queue,0,new_queue,0,queue_size);
            queue = new_queue;
        }
        
    }
    
    
    public static void loadQueuedResources()
    {
        progressReset();
        
        if (queue != null)
        {
            progressStart(PROG_EXPAND,queue_end);
            // Queued collections are flattened before sorting; queue_end is cleared afterwards, so
            // ids queued from here on start a new batch.
            int[] collect = expandSet(queue,0,queue_end);
            progressDone(PROG_EXPAND);
        
            queue_end = 0;
            // The loaded ids replace any previous free_queue, so an earlier batch must be freed
            // before the next load or its list is lost.
            free_queue = loadResourceSet(collect);
        }
    }
    
    
    public static void freeQueuedResources()
    {
        // Frees the last loaded batch newest-first through cacheFree, so sticky ids stay cached.
        if (free_queue != null)
        {
            // free in reverse order
            for (int i = free_queue.length-1; i >= 0; i-- )
            {
                cacheFree(free_queue[i]);
            }
            
            free_queue = null;
        }
    }


    private static void checkPaused()
    {
        // Polls every 500 ms until the flag clears; interrupts are swallowed, so only
        // setPaused(false) ends the wait.
        while (paused)
        {
            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException ex)
            {
            }
        }

    }


    public static void setPaused(boolean pause)
    {
        paused = pause;
    }



    //-----------------------------------------------------------------------
    // resource id utils
    
    
    public static int getType ( int resourceId )
    {
        // Keeps type bits 24-28 only; the flag bits above them are not part of the result.
        return resourceId & MASK_CTYPE;
    }
    
    
    public static int getRealID ( int resourceId )
    {
        return resourceId & MASK_REALID;
    }


    //-------------------------------------------------------------------------
    
    
    public static Object getTypedResource ( int resourceId )
    {
        Object resource;
        
        // Strings come from the XML lookup, image and swap ids from GluImage.createImage, and
        // everything else as raw bytes through getResource.
        switch (getType(resourceId))
        {
            case CTYPE_STRING:
                resource = getString(resourceId);
                break;
           
            // load as image object
            case CTYPE_IMAGE:
            case CTYPE_SWAP:
				resource = GluImage.createImage(resourceId);
                break;
            
            // load from stream
            case CTYPE_INTERNAL:
            default:
                resource = getResource(resourceId);
                break;
        }
        
        return resource;
	}
}
