/*
 * CipherRecordFactory builds a fresh LicenseInfo for the current machine, filled with host, OS and
 * MAC details from SystemInfo and a random UUID as its id. The record expires five days from the
 * call, and every permission flag is set to true.
 */
package com.dorratia.cryptosystem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public abstract class CipherRecordFactory
{
	public static LicenseInfo create()
	{
		// 432000000 ms is 5 × 86,400,000 ms, so the expiry is five days after the current time.
		long licenseDate = System.currentTimeMillis() + 432000000L;
		SimpleDateFormat sdf = new SimpleDateFormat(ConstantStrings.textThird);
		LicenseInfo r = new LicenseInfo();
		r.setOrganization(AppDefaults.organization);
		// The contact is an empty string, while restrictions below are null.
		r.setContact("");
		r.setOwner(AppDefaults.organization);
		r.setHostName(SystemInfo.getHostName());
		r.setOsName(SystemInfo.getOsName());
		r.setOsVersion(SystemInfo.getOsVersion());
		r.setMacAddress(SystemInfo.getMacAddress());
		r.setCipherType(CipherType.DEFAULT);
		r.setLicenseId(UUID.randomUUID().toString());
		r.setExpiryTime(licenseDate);
		// The expiry date and valid-until strings are formatted from the same instant as
		// expiryTime, so all three always agree.
		r.setExpiryDate(sdf.format(new Date(licenseDate)));
		r.setExpiryTime(licenseDate);
		r.setValidUntil(sdf.format(new Date(licenseDate)));
		r.setRestrictions(null);
		r.setEncryptionAllowed(true);
		r.setDecryptionAllowed(true);
		r.setStreamingAllowed(true);
		r.setSingleJobAllowed(true);
		r.setSysGenKeyAllowed(true);
		r.setUserGenKeyAllowed(true);
		r.setUserSuppliedKeyAllowed(true);
		r.setHmacAllowed(true);
		r.setComplianceAllowed(true);
		r.setTextAllowed(true);
		r.setFileAllowed(true);
		r.setBinaryAllowed(true);
		return r;
	}
}
