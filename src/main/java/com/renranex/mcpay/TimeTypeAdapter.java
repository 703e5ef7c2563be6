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
   public Object read(ValueParser parser, Type type, Object object) {
      TokenLexer lexer = parser.lexer;
      int n = 16;
      if (lexer.token() == n) {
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
      Object object2 = parser.parse();
      if (object2 == null) {
         return null;
      }
      if (object2 instanceof Time) {
         return object2;
      }
      if (object2 instanceof BigDecimal) {
         BigDecimal bigDecimal = (BigDecimal)object2;
         long l = NumberConverter.toLongValue(bigDecimal);
         return new Time(l);
      }
      if (object2 instanceof Number) {
         long l = ((Number)object2).longValue();
         return new Time(l);
      }
      if (object2 instanceof String) {
         String string = (String)object2;
         if (string.length() == 0) {
            return null;
         }
         DateScanner scanner = new DateScanner(string);
         long l;
         if (!scanner.scanDate()) {
            boolean bl = true;
            for (int n3 = 0; n3 < string.length(); ++n3) {
               char c = string.charAt(n3);
               if (c < '0' || c > '9') {
                  bl = false;
                  break;
               }
            }
            if (!bl) {
               // not a plain number of milliseconds: read it as a time of day
               scanner.close();
               return Time.valueOf(string);
            }
            l = Long.parseLong(string);
         } else {
            l = scanner.getCalendar().getTimeInMillis();
         }
         scanner.close();
         return new Time(l);
      }
      throw new ClobReadException(TimeErrors.decodeString(""));
   }
}
