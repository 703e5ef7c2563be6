/*
 * Builds one page of a commodity listing. The constructor records the total count, computes the
 * page count, slices the requested page from the given list, and copies each ICommodity on it into
 * an immutable Commodity2 whose fields are all strings. The getters then expose this snapshot, and
 * getResult always returns 1. A static helper rebuilds text by XOR against the calling class and
 * method name.
 */
package org.lansafen.mcpay.util.json;

import com.renranex.mcpay.api.ICommodity;
import com.renranex.mcpay.StringDecoder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class Commodity {

    private final int maxPage;

    private final int totalAmount;

    private final List commodities;


    public int getResult() {
        return 1;
    }


    public List getCommdity() {
        return this.commodities;
    }


    public int getTotalAmount() {
        return this.totalAmount;
    }


    public String getMsg() {
        return StringDecoder.decode("");
    }


    public int getMaxPage() {
        return this.maxPage;
    }

    public Commodity(List list, int page, int size) {
        this.totalAmount = list.size();
        // Ceiling division, for example 25 items with size 10 give 2 + 1 = 3 pages. A size of zero
        // throws ArithmeticException.
        this.maxPage = this.totalAmount / size + (this.totalAmount % size == 0 ? 0 : 1);
        // Pages are 1-based and the slice is clamped so subList never throws. For example, page 5
        // with size 10 over 25 items gives from 40 and to 25, then from drops to 25, which yields
        // an empty page. Page 0 or lower starts at 0.
        int from = (page - 1) * size;
        if (from < 0) from = 0;
        int to = from + size;
        if (to > this.totalAmount) to = this.totalAmount;
        if (from > to) from = to;
        list = list.subList(from, to);
        this.commodities = new ArrayList(list.size());
        for (Object element : list) {
            // Every element must be an ICommodity, or this cast throws ClassCastException.
            ICommodity commodity = (ICommodity) element;
            this.commodities.add(new Commodity2(Integer.toString(commodity.getId()), commodity.getName(), commodity.getPrice(), commodity.getIntroduce()));
        }
    }

    // XOR-decodes a string, keyed by the calling class and method name
    public static String decodeString(String paramString) {
        // Stack index 1 is the method that called this one, so the key depends on where the call
        // is made.
        StackTraceElement localStackTraceElement = new RuntimeException().getStackTrace()[1];
        StringBuffer localStringBuffer = new StringBuffer(localStackTraceElement.getClassName());
        String str = localStringBuffer.append(localStackTraceElement.getMethodName()).toString();

        int i = str.length() - 1;
        int j = i;
        int k = (3 ^ 5) << 4 ^ 5 << 1;


        char[] arrayOfChar = new char[paramString.length()];
        int m = paramString.length() - 1;
        while (m >= 0) {
            // Characters are processed from the end. Positions alternate between k and 4 as the
            // extra XOR term, and the key index steps back once per pair, wrapping to the key's
            // last character.
            arrayOfChar[m] = ((char)(k ^ paramString.charAt(m) ^ str.charAt(i)));
            if (--m < 0) {
                break;
            }
            arrayOfChar[m] = ((char)(4 ^ paramString.charAt(m) ^ str.charAt(i)));

            if (--i < 0) {
                i = j;
            }
            m--;
        }
        return new String(arrayOfChar);
    }

    @Deprecated
    public static final class Commodity2 {

        private final String introduce;

        private final String price;

        private final String name;

        private final String id;


        public String getName() {
            return this.name;
        }


        public String getPrice() {
            return this.price;
        }


        public String getId() {
            return this.id;
        }

        /**
         * The outer constructor passes the id already converted from an int to a string.
         */
        public Commodity2(String id, String name, String price, String introduce) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.introduce = introduce;
        }

        public String getIntroduce() {
            return this.introduce;
        }
    }
}
