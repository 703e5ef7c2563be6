/*
 * Deprecated string-based wrapper over McPay that returns results as small string maps. Buy parses
 * the amount, starts a trade, blocks on its Future and adds the order id and QR image URL, or adds
 * only two fixed decoded entries when anything fails. getStatistics picks one of the four McPay
 * statistics calls according to which arguments are null. All map keys and fixed values come from
 * decoded strings.
 */
package org.lansafen.mcpay;

import com.renranex.mcpay.ErrorLog;
import com.renranex.mcpay.StringCipher;
import com.renranex.mcpay.ValueDecoder;
import com.renranex.mcpay.api.IStatistics;
import com.renranex.mcpay.api.ITradeRequestInfo;
import com.renranex.mcpay.api.McPay;
import com.renranex.mcpay.api.PaymentType;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.lansafen.mcpay.util.json.Commodity;

@Deprecated
public final class Api {

    /**
     * 生成卖东西的链接
     *
     * @param commodityName == 商品的名字
     * @param paymentType     == 支付的类型
     * @param amount == 商品数量
     * @param playerName    == 此次交易的发起者
     * @return 包含交易结果的Map,成功时含订单号与二维码链接
     */
    public static Map Buy(String commodityName, String paymentType, String amount, String playerName) {
        // Sized for the four puts on the success path.
        Map<String, String> retMap = new HashMap<>(4);

        try {
            // Any failure lands in the catch block: a non-numeric amount, an unknown player
            // (getPlayerExact gives null, which fails at isOnline), a disabled platform
            // (createTrade returns null, so get() throws), or a null result.
            ITradeRequestInfo result = McPay.createTrade(commodityName, PaymentType.matchType(paymentType), Integer.parseInt(amount), Bukkit.getPlayerExact(playerName)).get();
            retMap.put(StringCipher.decodeString(""), ValueDecoder.decodeString(""));
            retMap.put(StringCipher.decodeString(""), ValueDecoder.decodeString(""));
            // The first two entries are fixed; this one and the next carry the trade's own order
            // id and QR URL.
            retMap.put(StringCipher.decodeString(""), result.getOrderId());
            retMap.put(ValueDecoder.decodeString(""), result.getQrCodeImgUrl());

            return retMap;
        } catch (Exception e) {
            // On failure only the two fixed entries are added, and the exception is sent to
            // ErrorLog, not rethrown.
            retMap.put(StringCipher.decodeString(""), ValueDecoder.decodeString(""));
            retMap.put(StringCipher.decodeString(""), ValueDecoder.decodeString(""));
            ErrorLog.log(e);
        }
        return retMap;
    }

    /**
     * 生成获取返回数值的Map集合
     *
     * @param playerName      == 查询的玩家（==.null 指定查询全部）
     * @param commodityID == 查询的物品（==.null 指定查询全部）
     * @return 包含交易次数与交易金额的Map
     */
    public static Map getStatistics(String playerName, String commodityID) {
        IStatistics statistics;
        // Each null argument drops that filter: with both given, one player's figures for one
        // commodity are queried. A non-numeric commodityID throws NumberFormatException, which is
        // not caught.
        if (playerName == null && commodityID == null)
            statistics = McPay.getAllStatistics();
        else if (playerName == null)
            statistics = McPay.getCommodityStatistics(Integer.parseInt(commodityID));
        else if (commodityID == null)
            statistics = McPay.getPlayerStatistics(playerName);
        else
            statistics = McPay.getPlayerStatistics(Integer.parseInt(commodityID), playerName);

        Map<String, String> retMap = new HashMap<>(4);

        // McPay returns null when the platform is disabled; the caller then gets only the two
        // fixed entries.
        if (statistics == null) {
            retMap.put(StringCipher.decodeString(""), ValueDecoder.decodeString(""));
            retMap.put(StringCipher.decodeString(""), ValueDecoder.decodeString(""));
            return retMap;
        }
        retMap.put(StringCipher.decodeString(""), ValueDecoder.decodeString(""));
        retMap.put(StringCipher.decodeString(""), ValueDecoder.decodeString(""));
        // The amount is converted to a string, while the money is already a string from
        // IStatistics.
        retMap.put(StringCipher.decodeString(""), Integer.toString(statistics.getAmount()));
        retMap.put(ValueDecoder.decodeString(""), statistics.getMoney());

        return retMap;
    }

    /**
     * 以排序后的商品列表构建商品数据
     */

    public static Commodity getCommodity(int page, int size) {
        // Always uses the sorted list; page and size are handed to Commodity as given.
        return new Commodity(McPay.getCommodities(true), page, size);
    }

    // 以调用方的方法名和类名作为密钥解码
    public static String decodeString(String str) {
        // Same key order as McPay.decodeString, the method name followed by the class name, but
        // the masks differ, so text encoded for one cannot be decoded by the other.
        String key = new StringBuffer(new RuntimeException().getStackTrace()[1].getClassName()).insert(0, new RuntimeException().getStackTrace()[1].getMethodName()).toString();
        char[] srcChar = new char[str.length()];
        // Same pairwise walk from the end: the later char of each pair uses mask 93 (80 XOR 13),
        // the earlier one 87 (80 XOR 7), and both share one key char.
        for (int i = str.length() - 1, count = key.length() - 1; i >= 0; i--) {
            srcChar[i] = (char) ((str.charAt(i) ^ key.charAt(count)) ^ (((5) << (0x4)) ^ ((3 << 2) ^ 1)));
            if (--i < 0) {
                break;
            }
            srcChar[i] = (char) ((str.charAt(i) ^ key.charAt(count)) ^ (((5) << 4) ^ ((2 ^ 5))));
            if (--count < 0) {
                count = key.length() - 1;
            }
        }
        return new String(srcChar);
    }

}
