package com.dorratia.cryptosystem;

import java.util.ArrayList;
import java.util.List;

public abstract class CipherInfoParser {
    /**
     * Reads the entitlement items of a response: records separated by ';', each
     * "type,enabled,available". Gives null for a null response.
     */
    public static List<CipherInfo> parse(String response) {
        if (response == null) {
            return null;
        }
        List<CipherInfo> items = new ArrayList<>();
        for (String record : response.split(";")) {
            String[] fields = record.split(",");
            if (fields.length == 3) {
                CipherInfo item = new CipherInfo();
                item.setType(fields[0].trim());
                item.setEnabled(Boolean.parseBoolean(fields[1].trim()));
                item.setAvailable(Boolean.parseBoolean(fields[2].trim()));
                items.add(item);
            }
        }
        return items;
    }
}
