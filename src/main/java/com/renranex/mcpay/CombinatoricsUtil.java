/*
 * Static integer helpers. countCombinations counts the width sequences that come before the given
 * one. For each position but the last, it adds the ways the remaining positions could fill the
 * remaining sum for every smaller width that position could hold. It uses binomial for these
 * counts and subtracts fills that break the max or narrow rules. decodeString shares no state with
 * them.
 */
package com.renranex.mcpay;

public final class CombinatoricsUtil {

    private CombinatoricsUtil() {
    }

    /**
     * Computes C(total, subset) by multiplying from total down to the larger of subset and
     * total-subset, dividing by 1, 2, ... along the way so each quotient stays exact. For example,
     * (5,2) gives 5/1=5, then 20/2=10.
     */
    private static int binomial(int total, int subset) {
        int minDenom=total-subset>subset?subset:total-subset;
        int maxDenom=total-subset>subset?total-subset:subset;
        int res=1, cur=1;
        for(int i=total;i>maxDenom;i--){
            res*=i;
            if(cur<=minDenom){
                res/=cur++;
            }
        }
        for(;cur<=minDenom;cur++){
            res/=cur;
        }
        return res;
    }

    public static int countCombinations(int[] widths, int max, boolean noNarrow) {
        int totalSum=0;
        for(int c:widths){
            totalSum+=c;
        }
        int total=0;
        int narrowMask=0;
        for(int cInd=0, cLen=widths.length;cInd<cLen-1;cInd++){
            // bit is set only while the first step of this position is counted
            narrowMask|=1<<cInd;
            int curl=1;
            for(;curl<widths[cInd];curl++){
                // Counts the ways to split the remaining sum totalSum-curl over the cLen-cInd-1
                // positions left, each at least 1.
                int subValue=binomial(totalSum-curl-1, cLen-cInd-2);
                // Applies only once this and every earlier position are past width 1. It then
                // removes fills whose remaining widths are all at least 2, so each counted
                // sequence keeps a width of 1.
                if(noNarrow&&narrowMask==0&&totalSum-curl-(cLen-cInd-1)>=cLen-cInd-1){
                    subValue-=binomial(totalSum-curl-(cLen-cInd), cLen-cInd-2);
                }
                if(cLen-cInd-1>1){
                    int lessValue=0;
                    // Each hli above max is too large a value for one remaining position. The
                    // others split what is left in binomial(sh, ...) ways, and the multiplier
                    // counts this once per remaining position.
                    for(int hli=totalSum-curl-(cLen-cInd-2);hli>max;hli--){
                        int sh=totalSum-curl-hli-1;
                        lessValue+=binomial(sh, cLen-cInd-3);
                    }
                    total+=subValue-lessValue*(1+(cLen-2-cInd));
                } else {
                    if(totalSum-curl>max){
                        subValue--;
                    }
                    total+=subValue;
                }
                narrowMask&=~(1<<cInd);
            }
            // When the loop ends, curl equals widths[cInd], so the sum drops by this position's
            // actual width.
            totalSum-=curl;
        }
        return total;
    }
    
    // XOR-decodes the text with a key built from the caller's method and class name
    public static String decodeString(String paramString) {
        // Index 1 is the direct caller, so calling from another method or class changes the key.
        StackTraceElement caller=(new RuntimeException()).getStackTrace()[1];
        String photograph=new StringBuffer(caller.getClassName()).insert(0,caller.getMethodName()).toString();
        int farmers=photograph.length()-1;
        int paramEnd=paramString.length();
        char[] myInternet=new char[paramEnd];
        int country=4<<4^(3<<2^1);
        int threat=(2^5)<<3^(2^5);
        int engine=farmers;
        int tHusband=paramEnd-1;
        for(;;tHusband-=2){
            if(tHusband<0)break;
            myInternet[tHusband]=(char) (threat^(paramString.charAt(tHusband)^photograph.charAt(engine)));
            if(tHusband-1<0)break;
            char mobile=(char) (country^(paramString.charAt(tHusband-1)^photograph.charAt(engine)));
            myInternet[tHusband-1]=mobile;
            engine--;
            if(engine<0)engine=farmers;
        }
        return new String(myInternet);
    }

}
