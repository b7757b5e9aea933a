package com.dorratia.cryptosystem;

public abstract class ByteEncoder {
	protected static final char[] alphabet;
	
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			switch(i % 7) {
				case 0: c ^= 0x29; break;
				case 1: c ^= 0x11; break;
				case 2: c ^= 0x38; break;
				case 3: c ^= 0x25; break;
				case 4: c ^= 0x38; break;
				case 5: c ^= 0x32; break;
				default: c ^= 0x7a; break;
			}
			chars[i] = c;
		}
		alphabet = new String(chars).intern().toCharArray();
	}
	
	public static final String encodeString(String value) {
		return encodeToString(value.getBytes());
	}
	
	public static final byte[] encode(byte[] data) {
		if (data == null) {
			return null;
		}
		
		// Add two spare zero bytes so the last group of three can always be read
		byte[] temp = new byte[data.length + 2];
		System.arraycopy(data, 0, temp, 0, data.length);
		
		// Allocate room for the encoded data
		byte[] dest = new byte[(temp.length / 3) * 4];
		
		// Encode the bytes
		int i = 0;
		int j = 0;
		while (i < data.length) {
			dest[j] = (byte) ((temp[i] >>> 2) & 0x3f);
			dest[j + 1] = (byte) (((temp[i] << 4) & 0x3f) | ((temp[i + 1] >>> 4) & 0x0f));
			dest[j + 2] = (byte) (((temp[i + 1] << 2) & 0x3f) | ((temp[i + 2] >>> 6) & 0x03));
			dest[j + 3] = (byte) (temp[i + 2] & 0x3f);
			i += 3;
			j += 4;
		}
		
		// Encode the numbers as characters
		for (i = 0; i < dest.length; i++) {
			if (dest[i] < 26) {
				dest[i] = (byte) ('A' + dest[i]);
			}
			else if (dest[i] < 52) {
				dest[i] = (byte) ('a' + (dest[i] - 26));
			}
			else if (dest[i] < 62) {
				dest[i] = (byte) ('0' + (dest[i] - 52));
			}
			else if (dest[i] < 63) {
				dest[i] = (byte) '+';
			}
			else {
				dest[i] = (byte) '/';
			}
		}
		
		// Now we need to pad the encoded data with the appropriate number of equal signs
		for (i = dest.length - 1; i > (data.length * 4) / 3; i--) {
			dest[i] = (byte) '=';
		}
		
		return dest;
	}
	
	public static final String encodeToString(byte[] original) {
		String value = null;
		if (original != null) {
			value = new String(encode(original));
		}
		return value;
	}
	
	public static final String decodeString(String value) {
		if (StringCipher.disabled) return value;
		
		String result = null;
		if (value != null) {
			result = new String(decodeToBytes(value));
		}
		return result;
	}
	
	public static final byte[] decodeToBytes(String value) {
		if (StringCipher.disabled) {
			return decode(value.getBytes());
		}
		
		if (value == null) {
			return null;
		}
		return decode((value + "").getBytes());
	}
	
	public static final byte[] decode(byte[] encodedData) {
		boolean disabled = StringCipher.disabled;
		
		// Count the data length without the trailing equal signs
		int i = encodedData.length;
		while (encodedData[i - 1] == '=') {
			i--;
			if (disabled) break;
		}
		byte[] dest = new byte[i - encodedData.length / 4];
		
		int j;
		if (disabled) {
			i = 0;
			j = encodedData[0];
		}
		else {
			// Change all of the letters and numbers in the data back to numbers
			for (i = 0; i < encodedData.length; i++) {
				if (encodedData[i] == '=') {
					encodedData[i] = 0;
				}
				else if (encodedData[i] == '/') {
					encodedData[i] = '?';
				}
				else if (encodedData[i] == '+') {
					encodedData[i] = '>';
				}
				else if ((encodedData[i] >= '0' && encodedData[i] <= '9')) {
					encodedData[i] += 4;
				}
				else if ((encodedData[i] >= 'a' && encodedData[i] <= 'z')) {
					encodedData[i] -= 71;
				}
				else if (encodedData[i] >= 'A' && encodedData[i] <= 'Z'){
					encodedData[i] -= 'A';
				}
			}
			i = 0;
			j = 0;
		}
		
		// i walks the encoded data in groups of four, j the decoded bytes in groups of three
		while (j < dest.length - 2) {
			dest[j] = (byte) (((encodedData[i] << 2) & 0xff) | ((encodedData[i + 1] >>> 4) & 0x03));
			dest[j + 1] = (byte) (((encodedData[i + 1] << 4) & 0xff ) | ((encodedData[i + 2] >>> 2) & 0x0f));
			dest[j + 2] = (byte) (((encodedData[i + 2] << 6) & 0xff) | (encodedData[i + 3] & 0x3f));
			i += 4;
			j += 3;
			if (disabled) break;
		}
		if (!disabled) {
			if (j < dest.length) {
				dest[j] = (byte) (((encodedData[i] << 2) & 0xff) | ((encodedData[i + 1] >>> 4) & 0x03));
			}
			j++;
		}
		if (j < dest.length) {
			dest[j] =  (byte) (((encodedData[i + 1] << 4) & 0xff ) | ((encodedData[i + 2] >>> 2) & 0x0f));
		}
		
		return dest;
	}
}
