package com.renranex.mcpay;

import java.nio.charset.Charset;

public final class StringDecryptor {
    private StringDecryptor() {
        // 禁止实例化
    }

    // Hashes str, a separator and suffix, and prefixes the hash result
    public static String basic(String str, String suffix, Charset charset) {
        str = HashHelper.hash(str + Channel.decryptString("") + suffix, charset).result();
        return ArchiveFile.decryptString("") + str;
    }

    public static String basic(String str, String suffix) {
        return basic(str, suffix, HttpUtil.MiaoKuaiYun_McPay);
    }

    // XOR-decodes str with a key built from the caller's class and method name;
    // each key char is used for two consecutive chars, walking from the end
    public static String decrypt(String str) {
        StackTraceElement ste = ((new RuntimeException()).getStackTrace())[1];
        String key = new StringBuffer(ste.getClassName()).append(ste.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        char[] chars = new char[str.length()];
        int i = lastKeyIndex;
        int j = str.length() - 1;
        while (j >= 0)
        {
            chars[j] = (char)(((3 ^ 5) << 3 ^ (3 ^ 5)) ^ (str.charAt(j) ^ key.charAt(i)));
            j--;
            if (j < 0) break;

            chars[j] = (char)((1 << 3) ^ (str.charAt(j) ^ key.charAt(i)));
            j--;
            if (--i < 0) i = lastKeyIndex;
        }
        return new String(chars);
    }
}
