/*
 * Reads a given number of big-endian ints from a DataInputStream into a new array; a stream that
 * ends early throws EOFException.
 */
package com.nordanix.android.diner2ghvnbhnm;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class GluIO
{
    /**
     * Reads count big-endian ints.
     */
    public static int[] readIntArray(DataInputStream dis, int count) throws IOException
    {
        int[] values = new int[count];
        for (int i = 0; i < count; i++)
        {
            values[i] = dis.readInt();
        }
        return values;
    }
}
