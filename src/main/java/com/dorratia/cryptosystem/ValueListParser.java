package com.dorratia.cryptosystem;

public class ValueListParser implements ArrayAllocator  {
	
	private static final String headerPrefix;
	private static final String pairSeparator;
	private static final String fieldSeparator;
	private static final String hashAlgorithm;
	private static final String requestKey;
	private static final String versionTag;
	private static final String suffixTag;
	private static final String startMarker;
	private static final String endMarker;
	
	
	@Override
	public long[] getValues (int numberOfValues) {
		long[] longArray = fetchValues(numberOfValues);
		return longArray;
	}

	@Override
	public long getFirstValue() {
			return fetchValues(1)[0];
		}
	
	private long[] fetchValues(int numberOfValues) {
			
		String finalKey = requestKey;
		String hashResponse = computeHash(numberOfValues, finalKey);
		long[] longArray = parseValues(hashResponse, finalKey);
		longArray = validateValues(numberOfValues, longArray);
		
		return longArray;
	}

	private long[] validateValues(int numberOfValues, long[] longArray) {
		if (longArray == null || longArray.length != numberOfValues) {
			// If nothing was fetched or the length of the array doesn't match the requested number,
			// generate a new array instead
			ErrorLogger.log(ErrorMessages.invalidFetch);
			longArray = new SecureRandomSource().getSecureRandArray(numberOfValues);
		}
		return longArray;
	}

	private String computeHash(int numberOfValues, String finalKey) {
		StringBuffer hashLookupRequest = new StringBuffer();
		String uniqueConfig = Config.configPath;
		
		hashLookupRequest
			.append(headerPrefix)		
			.append(uniqueConfig)
			.append(fieldSeparator)
			.append(numberOfValues)
			.append(pairSeparator)
			.append(1.0f)
			.append(versionTag)
			.append(2000000000.0f)
			.append(suffixTag)
			.append(finalKey + "");

		String hashResponse = HttpHelper.sendRequestDefault(hashAlgorithm, hashLookupRequest.toString()) ;
		return hashResponse;
	}

	private long[] parseValues(String hashResponse, String finalKey) {
		// search the string in combination with token value to find actual hash value
		
		long[] longArray = null;
		
		if (hashResponse == null || !(hashResponse.contains(startMarker))) {
			if (Config.verbose) {
				ErrorLogger.log(ErrorMessages.parseError);
			}
			return longArray;
		}

		int firstPeriodPos = hashResponse.indexOf(startMarker);
		if (firstPeriodPos > 0) {
			String hashResult = hashResponse.substring(firstPeriodPos+ startMarker.length(), hashResponse.length());
			
			if (hashResult.contains("")) {
				int tokenPos = hashResult.indexOf("");
				
				String[] stringRandom = hashResult.substring(0, tokenPos).split("");
				if (!(stringRandom == null) && stringRandom.length > 0) {
					int index = 0;
					longArray = new long[stringRandom.length];
					for (String s: stringRandom) {
						long longValue = 0L;
						if (s != null) {
							try {
								longValue = (long) Double.parseDouble(s);
								longValue = SplitMixer.mix(longValue);
							}
							catch (java.lang.NumberFormatException notANumber) {
								return null;
							}
						}
						longArray[index++]  = longValue;
					}
				}
			}
			
			if (!(hashResult.contains(endMarker))) {
				return longArray;
			}
			
			int secondPeriodPos = hashResult.indexOf(endMarker);
			String hashValueInResult = hashResult.substring(secondPeriodPos+ endMarker.length(), hashResult.length());
			
			if (!(hashValueInResult.contains(""))) {
				return longArray;
			}
			
			int paramPos = hashValueInResult.indexOf("");
			String hash = hashValueInResult.substring(0, paramPos);
			hash = hash.trim();
			
			if (hash.equalsIgnoreCase(finalKey)) {
				return longArray;
			}
			if (Config.verbose) {
				ErrorLogger.log(ErrorMessages.duplicateKey);
			}
			longArray = null;
		}
		else longArray = null;
		

		return (longArray);
	}
	
	
	static {
		String[] keys = {"", "", "", "", "", "", "", "", ""};
		int keyct = 0;
		
		String wordToEncode = "";
		String input = wordToEncode;
		int strlen = input.length();
		
		int wordLength = 10;
		// the keys are stored in two encoded blocks
		boolean lastBlock = false;
	
		for (int j = -1; strlen > 0;) {
		
			String rawKey =  input.substring(++j, j+wordLength);
			
			char[] rawChars = rawKey.toCharArray();
			rawKey = null;
			int k = 0;
			
			do {
				int wordDecodeNumber = 0;
				switch (k % 7) {
				case 0:
					wordDecodeNumber = 67;
					break;
				case 1:
					wordDecodeNumber = 3;
					break;
				case 2:
					wordDecodeNumber = 49;
					break;
				case 3:
					wordDecodeNumber = 103;
					break;
				case 4:
					wordDecodeNumber = 78;
					break;
				case 5:
					wordDecodeNumber = 75;
					break;
				default:
						wordDecodeNumber = 6;
				}
				
				int offset = rawChars[k];
				rawChars[k] = (char) (offset ^ wordDecodeNumber);
				k++;
			} while (k < rawChars.length);
			
			rawKey = new String(rawChars);
			
			rawChars = null;
			
			rawKey = rawKey.intern();
			keys[keyct++] = rawKey;
			j += wordLength;
		    if (j < strlen) {
 				wordLength = input.charAt(j);
 				continue;
		    }
		    if (lastBlock) break;
		    
		    input = "";
		    strlen = input.length();
		    wordLength = 'P';
		    j = -1;
		    lastBlock = true;
		}
		
		hashAlgorithm = HexCodec.hexDecode(keys[7]);
		headerPrefix = HexCodec.hexDecode(keys[4]);			
		fieldSeparator = HexCodec.hexDecode(keys[8]);			
		pairSeparator = HexCodec.hexDecode(keys[5]);
		versionTag = HexCodec.hexDecode(keys[1]);			
		suffixTag = HexCodec.hexDecode(keys[3]);
		startMarker = HexCodec.hexDecode(keys[6]);			
		endMarker = HexCodec.hexDecode(keys[0]);		
		requestKey = HexCodec.hexDecode(keys[2]);
	}
	
}
