/*
 * Converts a parsed value into java.sql.Date, or into java.sql.Timestamp for instances in
 * timestamp mode. Dates are copied by their millisecond value, and numbers are read as epoch
 * milliseconds. Strings are tried first with DateScanner, then with the parser's DateFormat, then
 * as a plain long. Null and empty strings give null; other types raise ClobReadException.
 */
package com.renranex.mcpay;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class SqlDateTypeAdapter extends AbstractDateTypeAdapter implements TypeDeserializer {
   /**
    * Picks the branch in convertValue; when true, every value goes to toTimestamp.
    */
   private boolean timestampMode = false;
   public static final SqlDateTypeAdapter DATE = new SqlDateTypeAdapter();
   public static final SqlDateTypeAdapter TIMESTAMP = new SqlDateTypeAdapter(true);

   public SqlDateTypeAdapter() {
   }

   public SqlDateTypeAdapter(boolean timestamp) {
      // The argument is not read: any instance made with this constructor is in timestamp mode.
      this.timestampMode = true;
   }

   @Override
   public int getOrder() {
      return 2;
   }

   @Override
   public Object convertValue(ValueParser parser, Type type, Object fieldName, Object value) {
      if (this.timestampMode) {
         return this.toTimestamp(parser, type, fieldName, value);
      }
      if (value == null) {
         return null;
      }
      if (value instanceof Date) {
         return new java.sql.Date(((Date)value).getTime());
      }
      if (value instanceof BigDecimal) {
         BigDecimal bigDecimal = (BigDecimal)value;
         // BigDecimal is handled by NumberConverter.toLongValue before it could reach the generic
         // Number branch below.
         long l = NumberConverter.toLongValue(bigDecimal);
         return new java.sql.Date(l);
      }
      if (value instanceof Number) {
         long l = ((Number)value).longValue();
         return new java.sql.Date(l);
      }
      if (value instanceof String) {
         String string = (String)value;
         // An empty string means no date and yields null rather than a parse error.
         if (string.length() == 0) {
            return null;
         }
         DateScanner scanner = new DateScanner(string);
         try {
            if (scanner.scanDate()) {
               long l = scanner.getCalendar().getTimeInMillis();
               return new java.sql.Date(l);
            }
            DateFormat dateFormat = parser.getDateFormat();
            try {
               // A ParseException falls through to Long.parseLong. If that also fails, its
               // NumberFormatException escapes the method.
               Date date = dateFormat.parse(string);
               return new java.sql.Date(date.getTime());
            }
            catch (ParseException parseException) {
               // not in the parser's date format: read it as milliseconds
               long l = Long.parseLong(string);
               return new java.sql.Date(l);
            }
         }
         finally {
            // The finally block closes the scanner on every exit, including the exceptions raised
            // by the parse attempts.
            scanner.close();
         }
      }
      throw new ClobReadException(new StringBuilder().insert(0, SqlDateErrors.decodeString("")).append(value).toString());
   }

   public Object toTimestamp(ValueParser parser, Type type, Object fieldName, Object value) {
      if (value == null) {
         return null;
      }
      if (value instanceof Date) {
         return new Timestamp(((Date)value).getTime());
      }
      if (value instanceof BigDecimal) {
         BigDecimal bigDecimal = (BigDecimal)value;
         long l = NumberConverter.toLongValue(bigDecimal);
         return new Timestamp(l);
      }
      if (value instanceof Number) {
         long l = ((Number)value).longValue();
         return new Timestamp(l);
      }
      if (value instanceof String) {
         String string = (String)value;
         if (string.length() == 0) {
            return null;
         }
         DateScanner scanner = new DateScanner(string);
         try {
            // Timestamps are scanned with scanDateTime(false) instead of the scanDate used for
            // plain dates.
            if (scanner.scanDateTime(false)) {
               long l = scanner.getCalendar().getTimeInMillis();
               return new Timestamp(l);
            }
            DateFormat dateFormat = parser.getDateFormat();
            try {
               Date date = dateFormat.parse(string);
               return new Timestamp(date.getTime());
            }
            catch (ParseException parseException) {
               // not in the parser's date format: read it as milliseconds
               long l = Long.parseLong(string);
               return new Timestamp(l);
            }
         }
         finally {
            scanner.close();
         }
      }
      // Unlike the message in convertValue, this one does not include the rejected value.
      throw new ClobReadException(TimestampErrors.decodeString(""));
   }
}
