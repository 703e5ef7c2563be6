/*
 * Reads a java.sql.Time from the parser in one of two ways. When the current token is 16, it
 * expects a fixed token sequence carrying one long and builds the Time from it, throwing
 * ClobReadException on any mismatch. Otherwise it parses a general value and converts Time
 * instances, numbers and strings.
 */
package com.renranex.mcpay;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Time;

public final class TimeTypeAdapter implements TypeDeserializer {
   public static final TimeTypeAdapter INSTANCE = new TimeTypeAdapter();

   @Override
   public int getOrder() {
      return 2;
   }

   @Override
   public Object read(ValueParser parser, Type type, Object fieldName) {
      TokenLexer lexer = parser.lexer;
      // Token codes are compared as plain ints; n is reused at the end to advance past the closing
      // token.
      int n = 16;
      if (lexer.token() == n) {
         // Expected sequence: 16, then 4, then a value token 2 read as a long, then 13. After that
         // the lexer is moved on expecting 16 again.
         lexer.nextToken(4);
         if (lexer.token() != 4) {
            throw new ClobReadException(TokenErrors.decodeString(""));
         }
         lexer.nextValueToken(2);
         if (lexer.token() != 2) {
            throw new ClobReadException(TimeErrors.decodeString(""));
         }
         long l = lexer.longValue();
         lexer.nextToken(13);
         if (lexer.token() != 13) {
            throw new ClobReadException(TokenErrors.decodeString(""));
         }
         lexer.nextToken(n);
         return new Time(l);
      }
      Object value = parser.parse();
      if (value == null) {
         return null;
      }
      // An existing Time is returned as is, not copied.
      if (value instanceof Time) {
         return value;
      }
      if (value instanceof BigDecimal) {
         BigDecimal bigDecimal = (BigDecimal)value;
         long l = NumberConverter.toLongValue(bigDecimal);
         return new Time(l);
      }
      if (value instanceof Number) {
         long l = ((Number)value).longValue();
         return new Time(l);
      }
      if (value instanceof String) {
         String string = (String)value;
         if (string.length() == 0) {
            return null;
         }
         DateScanner scanner = new DateScanner(string);
         long l;
         // When scanDate fails, the string is checked for ASCII digits only. For example, "1500"
         // becomes new Time(1500) in milliseconds, while "10:15:30" goes to Time.valueOf, which
         // needs hh:mm:ss and throws IllegalArgumentException for other text.
         if (!scanner.scanDate()) {
            boolean allDigits = true;
            for (int i = 0; i < string.length(); ++i) {
               char c = string.charAt(i);
               if (c < '0' || c > '9') {
                  allDigits = false;
                  break;
               }
            }
            if (!allDigits) {
               // not a plain number of milliseconds: read it as a time of day
               scanner.close();
               return Time.valueOf(string);
            }
            // A digit string too large for a long makes parseLong throw NumberFormatException.
            l = Long.parseLong(string);
         } else {
            l = scanner.getCalendar().getTimeInMillis();
         }
         // Reached on both the scan path and the digit path; the Time.valueOf path closes the
         // scanner itself before returning.
         scanner.close();
         return new Time(l);
      }
      throw new ClobReadException(TimeErrors.decodeString(""));
   }
}
