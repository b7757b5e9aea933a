package com.dorratia.cryptosystem;

import java.io.Serializable;

public class CryptoJobRequest extends ClearResultBase implements Serializable {
	
	 private static final long serialVersionUID = 8185183836557343360L;

	public CryptoJobRequest (String cipherTextFileG, String keyFileG, boolean cipherText, long jobnumberG) {
		if (cipherText) {
			cipherTextFile = cipherTextFileG;
		} else {
			clearTextFile = cipherTextFileG;
		}
		keyFile = keyFileG;
		jobNumber = jobnumberG;
	}
	@Override
	public String getCipherTextFile() {
		return cipherTextFile;
	}
	
	@Override
	public String getClearTextFile() {
		return clearTextFile;
	}
	@Override
	public String getKeyFile() {
		return keyFile;
	}
	
	@Override
	public long getJobNumber() {
		return jobNumber;
	}
	
	@Override
	public String getMessage() {
		return message;
	}
	
	@Override
	public byte[] getCipherText() {
		return null;
	}
	
	@Override
	public byte[] getClearText() {
		return null;
	}
	
	@Override
	public String getCipherTextString() {
		return null;
	}
	
	@Override
	public String getClearTextString() {
		return null;
	}
	
	@Override
	public String getKeyMaterial() {
		return null;
	}
	
	@Override
	public byte[] getHmacSignature() {
		return null;
	}
	
	@Override
	public boolean isHmacSegment() {
		return false;
	}

}
