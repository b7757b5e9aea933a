/*
 * Splits a comma-separated record and copies its fields into the given LicenseInfo, returning that
 * same object on success and null on any failure. Indices 0 to 7 are fixed: a cipher type, four
 * text values and two counts, and the counts say how many trailing entries fill each of two
 * arrays. When Config.enabledFlag is set, every outcome except a thrown exception is logged as an
 * event.
 */
package com.dorratia.cryptosystem;

import java.text.SimpleDateFormat;

public abstract class RecordParser {
   public static LicenseInfo parseRecord(LicenseInfo info, String record) {
      LicenseInfo result = null;
      String[] fields = null;
      if(record != null) {
         fields = record.split(",");
         // Eight fixed fields are needed before the counts at indices 6 and 7 can be read, so a
         // shorter record returns null.
         if(fields == null || fields.length < 8) {
            if(Config.enabledFlag) {
               ErrorLogger.logEvent(BitWriter.PARSE_FAILED);
            }

            return result;
         }
      } else {
         if(Config.enabledFlag) {
            ErrorLogger.logEvent(BitWriter.PARSE_FAILED);
         }

         return result;
      }

      // An unknown type leaves info untouched and ends with the failure event below.
      CipherType type = EnumLookup.parseNormalized(fields[0].trim());
      if(type != null) {
         info.setCipherType(type);

         try {
            info.setName(fields[1].trim());
            info.setSerial(fields[2].trim());
            SimpleDateFormat format = new SimpleDateFormat(ConstantStrings.textThird);
            // Both times are parsed from date strings already held by info, not from record
            // fields, and a parse failure goes to the catch.
            info.setStartTime(format.parse(info.getStartDate()).getTime());
            info.setCustomer(fields[3].trim());
            info.setEndTime(format.parse(info.getEndDate()).getTime());
            info.setProduct(fields[4].trim());
            info.setVersion(fields[5].trim());
            // With counts 2 and 1, the record needs 11 fields: features at 8 and 9, then one
            // module at 10. Too few fields or a negative count throws.
            int featureCount = Integer.parseInt(fields[6].trim());
            int moduleCount = Integer.parseInt(fields[7].trim());
            String[] features = new String[featureCount];

            for(int i = 0; i < features.length; i++) {
               features[i] = fields[i + 8].trim();
            }

            info.setDurations(features);
            String[] modules = new String[moduleCount];

            // modules follow the feature entries
            for(int i = 0; i < modules.length; i++) {
               modules[i] = fields[i + 8 + featureCount].trim();
            }

            info.setFeatures(modules);
            result = info;
            if(Config.enabledFlag) {
               ErrorLogger.logEvent(BitWriter.PARSED_OK);
            }

            return result;
         } catch (Exception e) {
            ErrorLogger.logError(e, e.getMessage());
            return result;
         }
      } else {
         if(Config.enabledFlag) {
            ErrorLogger.logEvent(BitWriter.PARSE_FAILED);
         }
      }

      return result;
   }
}
