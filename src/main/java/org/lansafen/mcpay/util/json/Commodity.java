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

    public Commodity(List paramList, int paramInt1, int paramInt2) {
        this.totalAmount = paramList.size();
        this.maxPage = this.totalAmount / paramInt2 + (this.totalAmount % paramInt2 == 0 ? 0 : 1);
        int i = (paramInt1 - 1) * paramInt2;
        if (i < 0) i = 0;
        int j = i + paramInt2;
        if (j > this.totalAmount) j = this.totalAmount;
        if (i > j) i = j;
        paramList = paramList.subList(i, j);
        this.commodities = new ArrayList(paramList.size());
        for (Object element : paramList) {
            ICommodity localICommodity = (ICommodity) element;
            this.commodities.add(new Commodity$Commodity2(Integer.toString(localICommodity.getId()), localICommodity.getName(), localICommodity.getPrice(), localICommodity.getIntroduce()));
        }
    }

    // XOR-decodes a string, keyed by the calling class and method name
    public static String decodeString(String paramString) {
        StackTraceElement localStackTraceElement = new RuntimeException().getStackTrace()[1];
        StringBuffer localStringBuffer = new StringBuffer(localStackTraceElement.getClassName());
        String str = localStringBuffer.append(localStackTraceElement.getMethodName()).toString();

        int i = str.length() - 1;
        int j = i;
        int k = (3 ^ 5) << 4 ^ 5 << 1;


        char[] arrayOfChar = new char[paramString.length()];
        int m = paramString.length() - 1;
        while (m >= 0) {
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


}
