/*
 * Flips, mirrors, rotates by 180 degrees, transposes, shrinks and re-palettes PNG images held as
 * byte arrays, without ever compressing or decompressing. The code depends on a fixed layout: IHDR
 * right after the signature, PLTE right after IHDR, and an IDAT whose zlib stream is one stored
 * deflate block of raw scanlines. Each scanline has a filter byte, and pixels of 1, 2, 4 or 8 bits
 * are packed most significant first. Operations that change the size build a fresh array through
 * createEmptyPNGWithEmptyIDATChunk, fill its zeroed scanlines pixel by pixel, then call
 * writeCRCsForIDATChunk. Operations that keep the size copy the input and patch its scanlines in
 * applyDimensionPreservingSquareTransform. Each method loads width, height and bit depth into the
 * shared static ihdrInfoArg and reads them at once, because the next getIHDRInfo call overwrites
 * them.
 */
package com.nordanix.android.diner2ghvnbhnm;

public class PNGUtil
{
	/**
	 * Compared against the 4-byte type field that follows each chunk's length field.
	 */
	private static final int CHUNK_IHDR = 0x49484452;
	private static final int CHUNK_tRNS = 0x74524E53;
	private static final int CHUNK_IDAT = 0x49444154;
	private static final int CHUNK_IEND = 0x49454E44;
	private static final int CHUNK_PLTE = 0x504c5445;

	/**
	 * An 8-byte signature; every offset below is summed from these field sizes, so changing one
	 * shifts all later offsets.
	 */
	private static final int LENGTH_SIGNATURE = 4 + 4;
	private static final int LENGTH_CHUNKDATALENGTH = 4;
	private static final int LENGTH_CHUNKTYPE = 4;
	private static final int LENGTH_IHDR_DATA = 13;
	private static final int LENGTH_IHDR_WIDTH = 4;
	private static final int LENGTH_IHDR_HEIGHT = 4;
	private static final int LENGTH_IHDR_BITDEPTH = 1;
	private static final int LENGTH_IHDR_COLORTYPE = 1;
	private static final int LENGTH_IHDR_COMPRESSIONMETHOD = 1;
	private static final int LENGTH_IHDR_FILTERMETHOD = 1;
	private static final int LENGTH_IHDR_INTERLACEMETHOD = 1;
	private static final int LENGTH_CHUNKCRC = 4;
	/**
	 * The whole IHDR chunk: 4 + 4 + 13 + 4 = 25 bytes.
	 */
	private static final int LENGTH_IHDR = LENGTH_CHUNKDATALENGTH + LENGTH_CHUNKTYPE + LENGTH_IHDR_DATA + LENGTH_CHUNKCRC;
	/**
	 * Inside IDAT data come a 2-byte zlib header, one stored-block header byte, 4 bytes of LEN and
	 * NLEN, the raw scanlines, then a 4-byte Adler-32, so scanlines start 15 bytes after the
	 * chunk's length field.
	 */
	private static final int LENGTH_ZLIB_METADATA = 2;
	private static final int LENGTH_DEFLATE_BLOCK_HEADER = 1;
	private static final int LENGTH_DEFLATE_BLOCK_LENGTH_COMPOSITE = 4;
	private static final int LENGTH_IDAT_ROWFILTERTYPE = 1;
	private static final int LENGTH_ZLIB_ADLERCRC = 4;

	/**
	 * Resulting positions: IHDR at 8, width at 16, height at 20, bit depth at 24, IHDR CRC at 29,
	 * PLTE at 33 and PLTE data at 41.
	 */
	private static final int OFFSET_IHDR = LENGTH_SIGNATURE;
	private static final int OFFSET_IHDR_CHUNKDATALENGTH = OFFSET_IHDR;
	private static final int OFFSET_IHDR_CHUNKTYPE = OFFSET_IHDR_CHUNKDATALENGTH + LENGTH_CHUNKDATALENGTH;
	
	private static final int OFFSET_IHDR_DATA = OFFSET_IHDR_CHUNKTYPE + LENGTH_CHUNKTYPE;
	private static final int OFFSET_IHDR_WIDTH = OFFSET_IHDR_DATA;
	private static final int OFFSET_IHDR_HEIGHT = OFFSET_IHDR_WIDTH + LENGTH_IHDR_WIDTH;
	private static final int OFFSET_IHDR_BITDEPTH = OFFSET_IHDR_HEIGHT + LENGTH_IHDR_HEIGHT;
	private static final int OFFSET_IHDR_CRC = OFFSET_IHDR + LENGTH_IHDR - LENGTH_CHUNKCRC;
	private static final int OFFSET_PLTE = OFFSET_IHDR + LENGTH_IHDR;
	private static final int OFFSET_PLTE_CHUNKDATALENGTH = OFFSET_PLTE;
	private static final int OFFSET_PLTE_CHUNKTYPE = OFFSET_PLTE_CHUNKDATALENGTH + LENGTH_CHUNKDATALENGTH;
	private static final int OFFSET_PLTE_DATA = OFFSET_PLTE_CHUNKTYPE + LENGTH_CHUNKTYPE;

	private static final int IHDR_INFO_WIDTH = 0;
	private static final int IHDR_INFO_HEIGHT = 1;
	private static final int IHDR_INFO_BITDEPTH = 2;

	/**
	 * Filled by getIHDRInfo and indexed by the IHDR_INFO_ constants; it is shared by all calls.
	 */
	private static int[] ihdrInfoArg = new int[3];


	/**
	 * Writes the palette bytes over the PLTE data at offset 41 of the given array; the PLTE length
	 * and CRC fields are left as they were.
	 */
	public static void applyPalette(byte[] bytes0, byte[] palette)
	{
		System.arraycopy(palette, 0, bytes0, OFFSET_PLTE_DATA, palette.length);
	}

	/**
	 * Bit 0 swaps rows top to bottom, bit 1 mirrors each row and bit 2 transposes; the result is
	 * always a new array and bytes0 is not written.
	 */
	public static byte[] applyTransform(byte[] bytes0, int transform)
	{
		byte[] temp;

		// bit 2 swaps the axes; the two flip bits are then exchanged for the transposed image
		if ((transform & (1 << 2)) != 0) {
			// CRCs are computed here only for transform 4, because its remaining transform is 0
			// and the later step then does nothing; for any other value with bit 2 set, the later
			// step rewrites the checksums.
			temp = transpose(bytes0, transform == (1 << 2));
			// Example: 5 becomes 2, 6 becomes 1, 7 becomes 3 and 4 becomes 0; bit 2 itself is
			// dropped.
			transform = (((transform >>> 0) & 1) << 1) | (((transform >>> 1) & 1) << 0);
		}
		else {
			temp = new byte[bytes0.length];
			System.arraycopy(bytes0, 0, temp, 0, bytes0.length);
		}
		applyDimensionPreservingSquareTransform(temp, transform);

		return temp;
	}

	/**
	 * Values 1 to 3 change pixels; 0 returns a plain copy; any other value leaves pixels alone but
	 * still recomputes the IDAT checksums.
	 */
	public static byte[] applyDimensionPreservingTransform(byte[] bytes0, int transform)
	{
		byte[] temp;
		temp = new byte[bytes0.length];
		System.arraycopy(bytes0, 0, temp, 0, bytes0.length);
		applyDimensionPreservingSquareTransform(temp, transform);
		return temp;
	}

	/**
	 * Picks source pixels by error accumulation, like a Bresenham line. The first source row and
	 * column that map to each destination slot are copied, so each source row fills at most one
	 * destination row.
	 */
	public static byte[] scale(byte[] bytes0, int numer, int denom)
	{
		getIHDRInfo(bytes0);
		int bitDepth = ihdrInfoArg[IHDR_INFO_BITDEPTH];
		int width0 = ihdrInfoArg[IHDR_INFO_WIDTH];
		int height0 = ihdrInfoArg[IHDR_INFO_HEIGHT];
		// Example: width 5 at bit depth 2 gives (10 + 7) / 8 = 2 data bytes, plus 1 filter byte
		// makes 3.
		int rawRowLengthBytes0 = (width0 * bitDepth + 7) / 8;
		int rawRowLengthBytesWithFilterType0 = rawRowLengthBytes0 + LENGTH_IDAT_ROWFILTERTYPE;

		// Integer division: numer 1, denom 2 and width 5 give width 2.
		int width1 = numer * width0 / denom;
		int height1 = numer * height0 / denom;
		int rawRowLengthBytes1 = (width1 * bitDepth + 7) / 8;
		int rawRowLengthBytesWithFilterType1 = rawRowLengthBytes1 + LENGTH_IDAT_ROWFILTERTYPE;

		int[] beginIDATChunkPtr = new int[1];
		// The new scanlines are all zero, so each filter byte is type 0 and the bit-clearing
		// writes below start from empty bytes.
		byte[] bytes1 = createEmptyPNGWithEmptyIDATChunk(bytes0, width1, height1, beginIDATChunkPtr);
		int beginIDATChunkPtrValue = beginIDATChunkPtr[0];

		// IDAT sits at the same offset in both arrays, because every chunk before it is copied at
		// its unchanged length, so one pointer serves both.
		int scanlinesArray0Ptr = beginIDATChunkPtrValue + LENGTH_CHUNKDATALENGTH + LENGTH_CHUNKTYPE + LENGTH_ZLIB_METADATA + LENGTH_DEFLATE_BLOCK_HEADER + LENGTH_DEFLATE_BLOCK_LENGTH_COMPOSITE;
		int scanlinesArray1Ptr = scanlinesArray0Ptr;

		// Bit depth 2 gives 4 pixels per byte and mask 3; bit depth 8 gives 1 and 255.
		int pixelsPerByte = 8 / bitDepth;
		int bitmask = 255 >>> (8 - bitDepth);
		int y0_previousSelected = -1;
		int y0_err = 0;
		int y1 = 0;
		// Trace for height0 4 and height1 2: the error goes 1, 2 (y1 becomes 1, error -1), 0, 1,
		// so source rows 0 and 2 are copied.
		for (int y0 = 0; y0 < height0; y0++) {
			// Skips source rows that map to a destination row already written.
			if (y0_previousSelected != y1) {
				y0_previousSelected = y1;
				int x0_previousSelected = -1;
				int x0_err = 0;
				int x1 = 0;
				for (int x0 = 0; x0 < width0; x0++) {
					if (x0_previousSelected != x1) {
						x0_previousSelected = x1;
						// The shift puts pixel 0 in the top bits; for bit depth 2 and x0 1 the
						// shift is 4 and the mask is 0x30.
						int px = (bytes0[scanlinesArray0Ptr + y0 * rawRowLengthBytesWithFilterType0 + LENGTH_IDAT_ROWFILTERTYPE + x0 / pixelsPerByte] & (bitmask << ((pixelsPerByte - 1 - x0 % pixelsPerByte) * bitDepth))) >>> ((pixelsPerByte - 1 - x0 % pixelsPerByte) * bitDepth);
						// & binds tighter than |, so the old byte is masked clear at this slot
						// before px is ORed in, and neighbouring pixels survive.
						bytes1[scanlinesArray1Ptr + y1 * rawRowLengthBytesWithFilterType1 + LENGTH_IDAT_ROWFILTERTYPE + x1 / pixelsPerByte] = (byte)((px << (pixelsPerByte - 1 - x1 % pixelsPerByte) * bitDepth)
								| bytes1[scanlinesArray1Ptr + y1 * rawRowLengthBytesWithFilterType1 + LENGTH_IDAT_ROWFILTERTYPE + x1 / pixelsPerByte] & ~(bitmask << ((pixelsPerByte - 1 - x1 % pixelsPerByte) * bitDepth)));
					}
					// Same stepping as for rows, using width0 - 1 and width1 - 1 as the ratio.
					x0_err += width1 - 1;
					if (2 * x0_err >= width0 - 1) {
						x1++;
						x0_err -= width0 - 1;
					}
				}
			}
			y0_err += height1 - 1;
			if (2 * y0_err >= height0 - 1) {
				y1++; 
				y0_err -= height0 - 1;
			}
		}

		writeCRCsForIDATChunk(bytes1, beginIDATChunkPtrValue, rawRowLengthBytesWithFilterType1 * height1);
		
		return bytes1;
	}

	/**
	 * The bit depth is read as a signed byte; values 1 to 8 are unaffected.
	 */
	private static void getIHDRInfo(byte[] bytes)
	{
		ihdrInfoArg[IHDR_INFO_WIDTH] = IOHelper.readInt(bytes, OFFSET_IHDR_WIDTH);
		ihdrInfoArg[IHDR_INFO_HEIGHT] = IOHelper.readInt(bytes, OFFSET_IHDR_HEIGHT);
		ihdrInfoArg[IHDR_INFO_BITDEPTH] = bytes[OFFSET_IHDR_BITDEPTH];
	}

	/**
	 * Changes the scanlines of the given array in place and then refreshes the Adler-32 and the
	 * IDAT CRC; transform 0 returns without touching anything.
	 */
	private static void applyDimensionPreservingSquareTransform(byte[] bytes0, int transform)
	{
		if (transform != 0) {
			getIHDRInfo(bytes0);
			int bitDepth = ihdrInfoArg[IHDR_INFO_BITDEPTH];
			int width0 = ihdrInfoArg[IHDR_INFO_WIDTH];
			int height0 = ihdrInfoArg[IHDR_INFO_HEIGHT];
			int rawRowLengthBytes0 = (width0 * bitDepth + 7) / 8;
			int rawRowLengthBytesWithFilterType0 = rawRowLengthBytes0 + LENGTH_IDAT_ROWFILTERTYPE;
			
			// Walks the chunks from just after IHDR, stepping over each non-IDAT chunk by its
			// declared length plus 12.
			for (int ptr = OFFSET_PLTE; ptr < bytes0.length;) {
				int chunkDataLength = IOHelper.readInt(bytes0, ptr);
				int chunkType = IOHelper.readInt(bytes0, ptr + LENGTH_CHUNKDATALENGTH);
				switch (chunkType) {
				case CHUNK_IDAT:
					int beginIDATChunkPtr = ptr;
					int scanlinesArray0Ptr = beginIDATChunkPtr + LENGTH_CHUNKDATALENGTH + LENGTH_CHUNKTYPE + LENGTH_ZLIB_METADATA + LENGTH_DEFLATE_BLOCK_HEADER + LENGTH_DEFLATE_BLOCK_LENGTH_COMPOSITE;
					switch(transform) {
					case 1:
						// swap rows top to bottom
						for (int y = 0; y < height0 / 2; y++) {
							// x starts at 1, so each row's filter byte stays where it is.
							for (int x = LENGTH_IDAT_ROWFILTERTYPE; x < rawRowLengthBytesWithFilterType0; x++) {
								byte temp = bytes0[scanlinesArray0Ptr + y * rawRowLengthBytesWithFilterType0 + x];
								bytes0[scanlinesArray0Ptr + y * rawRowLengthBytesWithFilterType0 + x] = bytes0[scanlinesArray0Ptr + (height0 - 1 - y) * rawRowLengthBytesWithFilterType0 + x];
								bytes0[scanlinesArray0Ptr + (height0 - 1 - y) * rawRowLengthBytesWithFilterType0 + x] = temp;
							}
						}
						break;
					case 2:
						// mirror each row left to right
						for (int y = 0; y < height0; y++) {
							// Swaps width0 / 2 pixel pairs per row; with an odd width the middle
							// pixel stays put.
							scanlineSwap(bytes0, scanlinesArray0Ptr + y * rawRowLengthBytesWithFilterType0, width0, width0 / 2, bitDepth, 0);
						}
						break;
					case 3:
						// swap each pixel with its point-mirrored counterpart
						for (int y = 0; y < (height0 + 1) / 2; y++) {
							// The last argument is the distance from row y to row height0 - 1 - y.
							// Full rows pair up without overlap, but an odd middle row pairs with
							// itself, so only half of it is swapped; otherwise each pair would be
							// swapped back.
							scanlineSwap(bytes0, scanlinesArray0Ptr + y * rawRowLengthBytesWithFilterType0, width0, 
								(height0 % 2 == 1 && (y == height0 / 2)) ? width0 / 2 : width0, bitDepth, (height0 - 1 - 2 * y) * rawRowLengthBytesWithFilterType0);
						}
						break;
					default:
						break;
					}
					int scanlinesArray0Length = rawRowLengthBytesWithFilterType0 * height0;
					writeCRCsForIDATChunk(bytes0, beginIDATChunkPtr, scanlinesArray0Length);
					// Steps past IDAT by the layout computed from the image size, not by the
					// chunk's declared length.
					ptr = scanlinesArray0Ptr + scanlinesArray0Length + LENGTH_ZLIB_ADLERCRC + LENGTH_CHUNKCRC;
					break;
				default:
					ptr += LENGTH_CHUNKDATALENGTH + LENGTH_CHUNKTYPE + chunkDataLength + LENGTH_CHUNKCRC;
					break;
				}
			}
		}
	}

	/**
	 * For each x below pixelsToProcess, exchanges pixel x of the row at scanlineArrayHeader with
	 * pixel width - 1 - x of the row that lies scanlineArrayFooterToAddToRowOffset bytes further
	 * on.
	 */
	private static void scanlineSwap(byte[] bytes, int scanlineArrayHeader, int width, int pixelsToProcess, int bitDepth, int scanlineArrayFooterToAddToRowOffset)
	{
				int dataBytesPerRow = (width * bitDepth + 7) / 8;
				int pixelsPerByte = 8 / bitDepth;
				// Unused pixel slots at the end of the last byte; width 5 at bit depth 2 gives (4
				// - 1) % 4 = 3.
				int pixelPadCount0 = (pixelsPerByte - width % pixelsPerByte) % pixelsPerByte;
				int bitmask = 255 >>> (8 - bitDepth);
				for (int x = 0; x < pixelsToProcess; x++) {
					int px0 = (bytes[scanlineArrayHeader + LENGTH_IDAT_ROWFILTERTYPE + x / pixelsPerByte] & (bitmask << ((pixelsPerByte - 1 - x % pixelsPerByte) * bitDepth))) >>> ((pixelsPerByte - 1 - x % pixelsPerByte) * bitDepth);
					// For width 5 at bit depth 2, x = 0 gives (0 + 3) / 4 = 0, the last data byte,
					// shift 6, which is pixel 4; x = 1 reaches the first data byte at shift 0,
					// which is pixel 3.
					int px1 = (bytes[scanlineArrayHeader + (dataBytesPerRow + (scanlineArrayFooterToAddToRowOffset) - (x + pixelPadCount0) / pixelsPerByte)] & (bitmask << ((x + pixelPadCount0) % pixelsPerByte * bitDepth))) >>> ((x + pixelPadCount0) % pixelsPerByte * bitDepth);
					// If both pixels share a byte, the second write re-reads the byte after the
					// first, and the masks do not overlap, so both values survive.
					bytes[scanlineArrayHeader + LENGTH_IDAT_ROWFILTERTYPE + x / pixelsPerByte] = (byte)((px1 << ((pixelsPerByte - 1 - x % pixelsPerByte) * bitDepth))
							| bytes[scanlineArrayHeader + LENGTH_IDAT_ROWFILTERTYPE + x / pixelsPerByte] & ~(bitmask << ((pixelsPerByte - 1 - x % pixelsPerByte) * bitDepth)));
					bytes[scanlineArrayHeader + (dataBytesPerRow + (scanlineArrayFooterToAddToRowOffset) - (x + pixelPadCount0) / pixelsPerByte)] = (byte)((px0 << (((x + pixelPadCount0) % pixelsPerByte * bitDepth)))
							| bytes[scanlineArrayHeader + (dataBytesPerRow + (scanlineArrayFooterToAddToRowOffset) - (x + pixelPadCount0) / pixelsPerByte)] & ~(bitmask << ((x + pixelPadCount0) % pixelsPerByte * bitDepth)));
				}
	}

	/**
	 * Builds a new image of size height0 by width0 in which source pixel (x, y) becomes pixel (y,
	 * x).
	 */
	private static byte[] transpose(byte[] bytes0, boolean computeCRCs)
	{
		getIHDRInfo(bytes0);
		int bitDepth = ihdrInfoArg[IHDR_INFO_BITDEPTH];
		int width0 = ihdrInfoArg[IHDR_INFO_WIDTH];
		int height0 = ihdrInfoArg[IHDR_INFO_HEIGHT];
		int rawRowLengthBytes0 = (width0 * bitDepth + 7) / 8;
		int rawRowLengthBytesWithFilterType0 = rawRowLengthBytes0 + LENGTH_IDAT_ROWFILTERTYPE;

		int width1 = height0;
		int height1 = width0;
		int rawRowLengthBytes1 = (width1 * bitDepth + 7) / 8;
		int rawRowLengthBytesWithFilterType1 = rawRowLengthBytes1 + LENGTH_IDAT_ROWFILTERTYPE;

		int[] beginIDATChunkPtr = new int[1];
		byte[] bytes1 = createEmptyPNGWithEmptyIDATChunk(bytes0, width1, height1, beginIDATChunkPtr);
		int beginIDATChunkPtrValue = beginIDATChunkPtr[0];

		// This offset, found in bytes1, also holds for bytes0, since the chunks before IDAT keep
		// their lengths.
		int scanlinesArray0Ptr = beginIDATChunkPtrValue + LENGTH_CHUNKDATALENGTH + LENGTH_CHUNKTYPE + LENGTH_ZLIB_METADATA + LENGTH_DEFLATE_BLOCK_HEADER + LENGTH_DEFLATE_BLOCK_LENGTH_COMPOSITE;
		int scanlinesArray1Ptr = scanlinesArray0Ptr;

		int pixelsPerByte = 8 / bitDepth;
		int bitmask = 255 >>> (8 - bitDepth);
		for (int y = 0; y < height0; y++) {
			for (int x = 0; x < width0; x++) {
				int px = (bytes0[scanlinesArray0Ptr + LENGTH_IDAT_ROWFILTERTYPE + x / pixelsPerByte] & (bitmask << ((pixelsPerByte - 1 - x % pixelsPerByte) * bitDepth))) >>> ((pixelsPerByte - 1 - x % pixelsPerByte) * bitDepth);
				// Row x of the output, column y; the same masked write is used as in scale.
				bytes1[scanlinesArray1Ptr + LENGTH_IDAT_ROWFILTERTYPE + rawRowLengthBytesWithFilterType1 * x + y / pixelsPerByte] = (byte)((px << (pixelsPerByte - 1 - y % pixelsPerByte) * bitDepth)
						| bytes1[scanlinesArray1Ptr + LENGTH_IDAT_ROWFILTERTYPE + rawRowLengthBytesWithFilterType1 * x + y / pixelsPerByte] & ~(bitmask << ((pixelsPerByte - 1 - y % pixelsPerByte) * bitDepth)));
			}
			// The source pointer moves on by one row, so the read above only needs x.
			scanlinesArray0Ptr += rawRowLengthBytesWithFilterType0;
		}

		// With false, the Adler-32 and the CRC stay zero until a later writeCRCsForIDATChunk.
		if (computeCRCs) {
			writeCRCsForIDATChunk(bytes1, beginIDATChunkPtrValue, rawRowLengthBytesWithFilterType1 * height1);
		}

		return bytes1;
	}

	/**
	 * Copies every chunk except the scanlines and writes the new width and height. The IDAT start
	 * is returned through the one-element beginIDATChunkPtr, and the scanlines, Adler-32 and IDAT
	 * CRC are left zero.
	 */
	private static byte[] createEmptyPNGWithEmptyIDATChunk(byte[] bytes0, int width1, int height1, int[] beginIDATChunkPtr)
	{
		getIHDRInfo(bytes0);
		int bitDepth = ihdrInfoArg[IHDR_INFO_BITDEPTH];
		int width0 = ihdrInfoArg[IHDR_INFO_WIDTH];
		int height0 = ihdrInfoArg[IHDR_INFO_HEIGHT];
		int rawRowLengthBytes0 = (width0 * bitDepth + 7) / 8;
		int rawRowLengthBytesWithFilterType0 = rawRowLengthBytes0 + LENGTH_IDAT_ROWFILTERTYPE;
		int scanlinesArrayLength0 = rawRowLengthBytesWithFilterType0 * height0;

		int rawRowLengthBytes1 = (width1 * bitDepth + 7) / 8;
		int rawRowLengthBytesWithFilterType1 = rawRowLengthBytes1 + LENGTH_IDAT_ROWFILTERTYPE;
		int scanlinesArrayLength1 = rawRowLengthBytesWithFilterType1 * height1;
		int idatChunkLength1 = LENGTH_ZLIB_METADATA + LENGTH_DEFLATE_BLOCK_HEADER + LENGTH_DEFLATE_BLOCK_LENGTH_COMPOSITE + scanlinesArrayLength1 + LENGTH_ZLIB_ADLERCRC;
		// Only the scanline byte count changes; all headers and trailers keep their sizes.
		int length1 = bytes0.length - scanlinesArrayLength0 + scanlinesArrayLength1;
		byte[] bytes1 = new byte[length1];

		int ptr0 = 0;
		int ptr1 = 0;

		// signature and IHDR chunk are taken over, then patched with the new size
		System.arraycopy(bytes0, ptr0, bytes1, ptr1, LENGTH_SIGNATURE + LENGTH_IHDR);
		IOHelper.writeInt(bytes1, OFFSET_IHDR_WIDTH, width1);
		IOHelper.writeInt(bytes1, OFFSET_IHDR_HEIGHT, height1);

		{
			// Covers the type field and the 13 data bytes, so it must run after width and height
			// are written.
			int chunkCRC = GluMisc.crc32(bytes1, OFFSET_IHDR_CHUNKTYPE, LENGTH_CHUNKTYPE + LENGTH_IHDR_DATA, 0);
			IOHelper.writeInt(bytes1, OFFSET_IHDR_CRC, chunkCRC);
		}
		ptr0 += LENGTH_SIGNATURE + LENGTH_IHDR;
		ptr1 += LENGTH_SIGNATURE + LENGTH_IHDR;
		
		while (ptr0 < bytes0.length) {
			int chunkDataLength = IOHelper.readInt(bytes0, ptr0);
			int totalChunkLengthIncludingHeaderLengthAndTypeAndCRC = LENGTH_CHUNKDATALENGTH + LENGTH_CHUNKTYPE + chunkDataLength + LENGTH_CHUNKCRC;
			int chunkType = IOHelper.readInt(bytes0, ptr0 + LENGTH_CHUNKDATALENGTH);
			switch (chunkType) {
			case CHUNK_IDAT:
				{
				// With more than one IDAT chunk, the last one's position is the value returned.
				beginIDATChunkPtr[0] = ptr1;
				// The zlib header and the stored-block header byte are kept from the source.
				System.arraycopy(bytes0, ptr0, bytes1, ptr1, LENGTH_CHUNKDATALENGTH + LENGTH_CHUNKTYPE + LENGTH_ZLIB_METADATA + LENGTH_DEFLATE_BLOCK_HEADER);
				ptr0 += LENGTH_CHUNKDATALENGTH + LENGTH_CHUNKTYPE + LENGTH_ZLIB_METADATA + LENGTH_DEFLATE_BLOCK_HEADER;
				ptr1 += LENGTH_CHUNKDATALENGTH + LENGTH_CHUNKTYPE + LENGTH_ZLIB_METADATA + LENGTH_DEFLATE_BLOCK_HEADER;
	
				// The source skips LEN and NLEN, the old scanlines, the Adler-32 and the CRC.
				ptr0 += LENGTH_DEFLATE_BLOCK_LENGTH_COMPOSITE + scanlinesArrayLength0 + LENGTH_ZLIB_ADLERCRC + LENGTH_CHUNKCRC;
				// New data length: 2 + 1 + 4 + scanlines + 4.
				IOHelper.writeInt(bytes1, beginIDATChunkPtr[0], idatChunkLength1);
	
				// stored deflate block: LEN and its complement NLEN, both little endian
				int deflateBlockLengthLittleEndian = (((scanlinesArrayLength1 << 8) & 0xff00) | (scanlinesArrayLength1 >>> 8));
				int deflateBlockLengthLittleEndian16Bits = 0xffff;
				// Example: the swapped length 0x2301 goes in the high half and the complement
				// 0xDCFE in the low half, giving 0x2301DCFE; with the high half written first, LEN
				// precedes NLEN.
				int deflateBlockLengthInverseLittleEndian16Bits = (~deflateBlockLengthLittleEndian & deflateBlockLengthLittleEndian16Bits) | (deflateBlockLengthLittleEndian << 16);
				IOHelper.writeInt(bytes1, ptr1, deflateBlockLengthInverseLittleEndian16Bits);
				// Jumps over the zero-filled scanlines and checksum slots.
				ptr1 += LENGTH_DEFLATE_BLOCK_LENGTH_COMPOSITE + scanlinesArrayLength1 + LENGTH_ZLIB_ADLERCRC + LENGTH_CHUNKCRC;
				}
				break;
			default:
				System.arraycopy(bytes0, ptr0, bytes1, ptr1, totalChunkLengthIncludingHeaderLengthAndTypeAndCRC);
				ptr0 += totalChunkLengthIncludingHeaderLengthAndTypeAndCRC;
				ptr1 += totalChunkLengthIncludingHeaderLengthAndTypeAndCRC;
				break;
			}
		}

		return bytes1;
	}

	/**
	 * The Adler-32 from GluMisc.adler32 is computed over the stored scanlines, because stored data
	 * equals the uncompressed data. It is written right after them, and the chunk CRC follows it.
	 */
	private static void writeCRCsForIDATChunk(byte[] bytes, int beginIDATChunkPtr, int scanlinesArrayLength)
	{
		int scanlinesBeginPtr = beginIDATChunkPtr + LENGTH_CHUNKDATALENGTH + LENGTH_CHUNKTYPE + LENGTH_ZLIB_METADATA + LENGTH_DEFLATE_BLOCK_HEADER + LENGTH_DEFLATE_BLOCK_LENGTH_COMPOSITE;
		int adler32 = GluMisc.adler32(bytes, scanlinesBeginPtr, scanlinesArrayLength);
		IOHelper.writeInt(bytes, scanlinesBeginPtr + scanlinesArrayLength, adler32);
		// The CRC covers the type field through the Adler-32, so the Adler-32 must be written
		// first.
		int chunkCRC = GluMisc.crc32(bytes, beginIDATChunkPtr + LENGTH_CHUNKDATALENGTH, LENGTH_CHUNKTYPE + LENGTH_ZLIB_METADATA + LENGTH_DEFLATE_BLOCK_HEADER + LENGTH_DEFLATE_BLOCK_LENGTH_COMPOSITE + scanlinesArrayLength + LENGTH_ZLIB_ADLERCRC, 0);
		IOHelper.writeInt(bytes, scanlinesBeginPtr + scanlinesArrayLength + LENGTH_ZLIB_ADLERCRC, chunkCRC);
	}

	private static void ASSERT(boolean condition, String message)
	{
		if (!condition) {
			throw new RuntimeException("ASSERT FAILURE: " + message);
		}
	}
}
