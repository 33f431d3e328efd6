package com.nordanix.android.diner2ghvnbhnm;

public class BitVector
{
	public static final int INT_BITS = 32;
	
	public static int[] create(int size)
	{
		// Rounds up to whole ints, so size 33 gives 2 ints and size 0 gives an empty array.
		return new int[(size+INT_BITS-1)/INT_BITS];
	}
	
	/**
	 * Index n is bit n%32 of int n/32; 37 is bit 5 of int 1.
	 */
	public static void setMember(int[] bitVector,int index,boolean member)
	{
		int packedIntOriginal=bitVector[index/INT_BITS];

		bitVector[index/INT_BITS]=
			(member)?(packedIntOriginal|(0x01<<index%INT_BITS)):
				(packedIntOriginal&(0xFFFFFFFF^(0x01<<index%INT_BITS)));
	}

	public static boolean isMember(int[] bitVector,int index)
	{
		return (bitVector[index/INT_BITS]&(0x01<<index%INT_BITS))!=0;
	}
}
