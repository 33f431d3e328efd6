/*
 * Static utilities for the game code: a sleep that swallows interrupts, a bounded random source, a
 * binary search and an insertion sort over int arrays that compare only masked bits, and CRC-32
 * and Adler-32 checksums. The search expects the order that the sort produces under the same mask.
 * The static initializer fills the CRC table once, before any crc32 call can run.
 */
package com.nordanix.android.diner2ghvnbhnm;

import java.util.Random;
import java.util.zip.Adler32;

/**
 * Small static helpers: sleeping, random numbers, masked search and sort of int arrays, and the
 * PNG checksums.
 */
public class GluMisc
{
    /**
     * One generator shared by every getRandom call.
     */
    private static final Random random = new Random();

    // the CRC-32 table for the reflected polynomial 0xEDB88320 (PNG, zlib)
    private static final int[] crcTable = new int[256];

    /**
     * Each entry is the CRC of one byte value, built by eight shift-and-xor steps, so crc32 can
     * then process a whole byte with one lookup.
     */
    static
    {
        for (int n = 0; n < 256; n++)
        {
            int c = n;
            for (int k = 0; k < 8; k++)
            {
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            }
            crcTable[n] = c;
        }
    }

    /**
     * Sleeps for ms milliseconds; an interrupt ends the sleep early and is ignored.
     */
    public static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException ex)
        {
        }
    }

    /**
     * @return a uniformly distributed value in [0, n), or 0 if n <= 0
     */
    public static int getRandom(int n)
    {
        // Guards nextInt, which throws for a bound of zero or less.
        if (n <= 0)
        {
            return 0;
        }
        return random.nextInt(n);
    }

    /**
     * Searches keys[0..end], sorted ascending by (keys[i] & mask), for (key & mask).
     *
     * @param end the last index searched (inclusive); values past keys.length - 1 are clamped
     * @return the index of a match, or a negative value if there is none
     */
    public static int binarySearch(int[] keys, int key, int mask, int end)
    {
        int lo = 0;
        // Clamping hi keeps an end past the array from indexing out of bounds; a negative end
        // leaves hi below lo, so the loop never runs.
        int hi = Math.min(end, keys.length - 1);
        key &= mask;
        while (lo <= hi)
        {
            // The unsigned shift keeps the midpoint non-negative even if lo + hi overflows.
            int mid = (lo + hi) >>> 1;
            int k = keys[mid] & mask;
            if (k < key)
            {
                lo = mid + 1;
            }
            else if (k > key)
            {
                hi = mid - 1;
            }
            else
            {
                return mid;
            }
        }
        // Encodes the insertion point as Arrays.binarySearch does: for keys {1, 3, 5}, mask -1 and
        // key 4, lo ends at 2 and the result is -3.
        return -(lo + 1);
    }

    /**
     * Sorts a[lo..hi] (hi inclusive) in place, ascending by (a[i] & mask). The order of equal
     * masked values is not kept. The lists sorted are short, so this is an insertion sort.
     */
    public static void quickSort(int[] a, int lo, int hi, int mask)
    {
        for (int i = lo + 1; i <= hi; i++)
        {
            int v = a[i];
            int mv = v & mask;
            int j = i - 1;
            // Elements shift right only while their masked value is strictly greater than v's.
            while (j >= lo && (a[j] & mask) > mv)
            {
                a[j + 1] = a[j];
                j--;
            }
            a[j + 1] = v;
        }
    }

    /**
     * @return the CRC-32 of b[off..off+len), continuing from crc as zlib's crc32() does (0 to
     *         start)
     */
    public static int crc32(byte[] b, int off, int len, int crc)
    {
        // Inverting on entry and on exit lets one call continue another: a crc of 0 starts the
        // register at all ones.
        int c = ~crc;
        for (int i = off; i < off + len; i++)
        {
            // The & 0xFF after the xor discards the sign extension of a negative byte.
            c = crcTable[(c ^ b[i]) & 0xFF] ^ (c >>> 8);
        }
        return ~c;
    }

    /**
     * @return the Adler-32 of b[off..off+len)
     */
    public static int adler32(byte[] b, int off, int len)
    {
        Adler32 adler = new Adler32();
        adler.update(b, off, len);
        // getValue holds the checksum in the low 32 bits of a long, so the cast keeps all of it.
        return (int) adler.getValue();
    }
}
