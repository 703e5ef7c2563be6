/*
 * Holds a value together with an optional parent ValueNode. A static routine reverses a
 * character-wise XOR encoding that is keyed on whatever code calls it.
 */
package com.renranex.mcpay;

public final class ValueHolder {
    private ValueNode parent;
    private Object    value;



    /**
     * The key is the calling method's name followed by its class name, read from the stack frame
     * just above this method, so the result depends on the call site. Characters are processed
     * from the end in pairs. Both characters of a pair use the same key character, with the later
     * one also XORed with d and the earlier one with t. The key index steps back once per pair and
     * wraps around to the key's last character.
     */
    public static String unscramble(String ctx){

        Throwable throwable =new RuntimeException();
        StackTraceElement stackTraceElement =throwable.getStackTrace()[1];



        int c=(2<<3)^1;
        int d=(5<<3)^(2^5);

        // 以调用方的方法名和类名作为密钥
        StringBuffer key=new StringBuffer(stackTraceElement.getClassName()).insert(0,stackTraceElement.getMethodName());

        char[] ctxBuf=new char[ctx.length()];
        int t=(3<<3)^4;
        int totalLen=ctx.length();

        int left=totalLen-1;
        int right=key.length()-1;

        for(;left>=0;) {
            ctxBuf[left]=(char)((ctx.charAt(left)^key.charAt(right))^d);
            left--;
            if(left<0){
                break;
            }
            ctxBuf[left]=(char)((ctx.charAt(left)^key.charAt(right))^t);
            left--;
            right--;
            if(right<0){
                right=key.length()-1;
            }
        }

        return new String(ctxBuf);

    }

    //setter and getter
    public void setValue(Object value) {
        this.value = value;
    }

    public void setParent(ValueNode parent) {
        this.parent = parent;
    }

    public ValueNode getParent() {
        return parent;
    }

    public ValueHolder(Object value){
        this.value =value;
    }

    public Object getValue() {
        return value;
    }
}
