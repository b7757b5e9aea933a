package com.dorratia.cryptosystem;

public abstract class CryptoConstants {

    public static final String cipherName;
	public static final String keyName;
	
	
	  static {
		  final String[] windowsSoftware = new String[2];
			int registrySize = 0;
						
			
			final String encodedKeyData = "";
			final String stringEncodingSize = encodedKeyData;
			final int encodedKeyDataLength = stringEncodingSize.length();
			int strlen = 26;
		
			for (int j = -1;;) {
				final String encodedChunk =  stringEncodingSize.substring(++j, j+strlen);
				
				char[] reverseMapChars = encodedChunk.toCharArray();
				int i = 0;
				
				do {
					int xorKey = 0;
					switch(i % 7) {
					case 0: xorKey = 105; break;
					case 1: xorKey = 43; break;
					case 2: xorKey = 56; break;
					case 3: xorKey = 14; break;
					case 4: xorKey = 29; break;
					case 5: xorKey = 18; break;
					default: xorKey = 23;
					}
					
					reverseMapChars[i] = (char) (reverseMapChars[i] ^ xorKey);
					i++;
				} while (i < reverseMapChars.length);
				
				final String encodedKeyDataPartial = new String(reverseMapChars).intern();
				
				reverseMapChars = null;
		 		
				windowsSoftware[registrySize++] = encodedKeyDataPartial;
				
				j += strlen;
			    if (j >= encodedKeyDataLength) break; 
			    
			    strlen = stringEncodingSize.charAt(j);
			}
			
			cipherName = HexCodec.hexDecode(windowsSoftware[1]);
			keyName = HexCodec.hexDecode(windowsSoftware[0]);
	  }
}
