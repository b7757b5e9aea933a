package com.dorratia.cryptosystem;

public abstract class StrengthLevels {

  public static String joinStrengthValues() {
    StringBuffer sb = new StringBuffer();

    for (KeyStrength s : KeyStrength.values()) {
      sb.append(s.getUnits() * 512 + ",");
    }
    CharSequence subSequence1 = sb.subSequence(0, sb.length() - 1);

    return subSequence1.toString();
  }
    
    public static KeyStrength resolveLevel(JobOptions h) {
      
      if (h.getEncrypted()) {                                      

            return ResponseParser2.parseValue(h);
        }
        KeyStrength defaultLevel = findLevel(1);

        return LevelDecoder.decodeData(h, defaultLevel);
    }
    
    public static KeyStrength resolveLevelAndReport(JobOptions h, boolean r) {              
        KeyStrength sEncrypt = null;
        if (h == null) {
            sEncrypt = findLevel(1);
        } else {
            sEncrypt = levelForValue(h.getRetries());
        }
    
        try {
            if (Config.verbose && !r)
                ErrorLogger.log(Messages.strengthPrefix + KeyStrength.unitsOf(sEncrypt) * 512);
        } catch (NumberFormatException e) {
            throw e;
        }
        try {
            if (h != null && h.getSecure()) {
                HandleRegistry LicenseHandler = HandleRegistry
                    .getInstance();
                if (LicenseHandler.isEnabled())
                    try {
                        h.setPolicy(Converter.toPolicy(sEncrypt));
                    } catch (NumberFormatException e) {
                        throw e;
                    }
            }
            return Finalizer.complete(sEncrypt, h);
        } catch (NumberFormatException e1) {
            throw e1;
        }
    }
    
    public static KeyStrength levelForLength(long[] l)
    {
        return findLevel(l.length / 4);     
    }
    
    public static KeyStrength levelForValue(int r) {                      
      return findLevel(r / 512);
    }
    
    private static long[] allocateBuffer(KeyStrength l) {                  
      return HandlerFactory.createProvider().allocate(l.getUnits() * 4);
    }
    
    private static KeyStrength findLevel(int s) {                
      KeyStrength f = null;
        for (KeyStrength f1 : KeyStrength.values()) {
          if (s == KeyStrength.unitsOf(f1)) {
                f = f1;
                break;
            }
        }
        if (f == null) {
            f = KeyStrength.STRENGTH_LEVEL_1;
        }
        f.select();
        return f;
    }
}
