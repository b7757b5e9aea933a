/*
 * Turns a JobOptions request into a KeyStrength by choosing a source string, checking and trimming
 * it, resolving it and passing the result through Finalizer. The static bypass flag changes this
 * path: the password is used, decoding and the comma and bracket checks are skipped, getSecure()
 * alone must be true, and ErrorLogger.count is incremented on success.
 */
package com.dorratia.cryptosystem;

public abstract class ResponseParser2 {
   /**
    * Global switch read on every call, so setting it affects all callers.
    */
   public static boolean bypass;

   public static KeyStrength parseValue(JobOptions request) {
      try {
         String value;
         if(!bypass && request.getEncrypted()) {
            value = request.getName();
         } else {
            value = request.getPassword();
         }

         if(value == null) {
            throw new Exception(Messages.errorMessage);
         }

         // Without bypass, flag is reused for the decoded-content checks. With bypass, this secure
         // value must be true to pass the check below.
         boolean flag = request.getSecure();
         if(!bypass) {
            if(flag) {
               value = SecureDecoder.decode(value);
            }

            value = ByteEncoder.decodeString(value);
            flag = value.contains(",");
            if(!flag) {
               throw new Exception(Messages.errorMessage);
            }

            flag = value.contains("[");
            if(!flag) {
               throw new Exception(Messages.errorMessage);
            }

            flag = value.contains("]");
         }

         if(!flag) {
            throw new Exception(Messages.errorMessage);
         }

         // keep everything up to and including the last closing bracket
         value = value.substring(0, value.lastIndexOf("]") + 1);

         // A null result and any resolver exception are both reported with the same generic
         // message.
         KeyStrength result;
         try {
            result = Resolver.resolve(value, request);
            if(result == null) {
               throw new Exception(Messages.errorMessage);
            }
         } catch (Exception e) {
            throw new Exception(Messages.errorMessage);
         }

         // Metadata is set only for secure requests. Without bypass, the registry must also be
         // enabled.
         flag = request.getSecure();
         if(!bypass && flag) {
            flag = HandleRegistry.getInstance().isEnabled();
         }

         if(flag) {
            request.setMetadata(Converter.convert(result));
         }

         result = Finalizer.complete(result, request);
         if(bypass) {
            ErrorLogger.count = ErrorLogger.count + 1;
         }

         return result;
      } catch (Throwable thrown) {
         // Checked exceptions, including the generic ones thrown above, leave unchanged through
         // rethrow even though no throws clause is declared.
         throw rethrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
