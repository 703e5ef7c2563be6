/*
 * Static entry point through which other plugins query sales statistics, list a player's trades
 * and the commodities, and start payments. Each getter and createTrade first asks the injected
 * AppContext whether the platform is enabled, returning null (or an empty list for commodities)
 * when it is not. setService must run before any of them, because isEnabled dereferences the
 * service and throws NullPointerException while it is unset. The four statistics calls all reach
 * the same worker lookup and differ only in which of player and commodity id they pass as null.
 */
package com.renranex.mcpay.api;

import com.google.common.annotations.Beta;
import com.google.common.base.Preconditions;
import com.renranex.mcpay.CommodityRegistry;
import com.renranex.mcpay.PendingResult;
import com.renranex.mcpay.AppContext;
import com.renranex.mcpay.TaskScheduler;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

import org.bukkit.entity.Player;

public final class McPay {

  /**
   * 获取某个玩家交易数据
   *
   * @param player 玩家名
   * @return 该玩家交易数据
   * @see IStatistics
   */
  public static IStatistics getPlayerStatistics(String player) {
    if (isEnabled()) {
      // Passes a null commodity id, unlike the overload below, which narrows the lookup to one
      // commodity.
      return service.getWorker().payLookup(player, null);
    } else {
      return null;
    }
  }

  public static IStatistics getPlayerStatistics(int commodityID, String player) {
    if (isEnabled()) {
      return service.getWorker().payLookup(player, commodityID);
    } else {
      return null;
    }

  }

  /**
   * 以商品ID获取对应该商品的交易数据
   *
   * @param commodityID 商品ID
   * @return 该商品的交易数据
   * @see IStatistics
   */

  public static IStatistics getCommodityStatistics(int commodityID) {
    if (isEnabled()) {
      // Player is passed as null, so only the commodity id is given to the lookup.
      return service.getWorker().payLookup(null, commodityID);
    } else {
      return null;
    }
  }

  public static IStatistics getAllStatistics() {
    if (isEnabled()) {
      // Passes null for both the player and the commodity id.
      return service.getWorker().payLookup(null, null);
    } else {
      return null;
    }
  }

  public static List<ITradeInfo> getTradeInfoList(String player) {
    if (isEnabled()) {
      // Starts fetching the player's orders; the loop below waits for the result on the calling
      // thread.
      PendingResult pending = service.getWorker().getPending(player);
      int time = 0;
      // Polls every 50 ms and gives up once 3500 ms have been counted, which is 70 sleeps; an
      // interrupt is ignored and does not end the wait early.
      while (!pending.isDone()) {
        if (time >= 3500) {
          break;
        }
        try {
          Thread.sleep(50);
        } catch (InterruptedException e) {
          // Ignore
        }
        time += 50;
      }
      if (pending.isDone()) {
        return (List<ITradeInfo>) pending.getOrders();
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * 新建交易,返回的是异步结果(Future)
   *
   * @param commodityName 欲购买的商品名字
   * @param payment       付款方式
   * @param amount        购买数量
   * @param player        目标玩家
   * @return 新建的交易请求,可能为null
   */
  @Beta
  public static Future<ITradeRequestInfo> createTrade(String commodityName, PaymentType payment, int amount,
                                                      Player player) {
    if (isEnabled()) {

      // These checks throw NullPointerException or IllegalArgumentException before any work
      // starts; a null player also fails, with NullPointerException at isOnline.
      Preconditions.checkNotNull(commodityName);
      Preconditions.checkArgument(payment != PaymentType.Unknown);
      Preconditions.checkArgument(amount > 0);
      Preconditions.checkArgument(player.isOnline());

      // Returns without waiting for the trade; callers block on get(), as Api.Buy does.
      return (Future<ITradeRequestInfo>) service.getWorker().startPaymentAsync(commodityName, payment, amount, player);
    } else {
      return null;
    }
  }

  /**
   * 获取商品列表
   *
   * @param sorted 排序
   * @return 商品列表, 可能为空
   */
  public static List<ICommodity> getCommodities(boolean sorted) {
    if (isEnabled()) {
      // True selects the registry's visible list and false its full list; both are read from
      // CommodityRegistry, not from the service.
      if (sorted) {
        return CommodityRegistry.getVisible();
      } else {
        return CommodityRegistry.getAll();
      }
    } else {
      // A disabled platform gives an empty list here, whereas the other getters return null.
      return Collections.emptyList();
    }
  }

  /**
   * 以id获取商品
   *
   * @param id 商品ID
   * @return 该商品
   */
  public static ICommodity getCommodity(int id) {
    if (isEnabled()) {
      return CommodityRegistry.getInfo(id);
    } else {
      return null;
    }
  }

  public static void setService(AppContext service) {
    // Runs TaskScheduler's caller check before replacing the reference that every other method
    // reads.
    TaskScheduler.verifyCaller();
    McPay.service = service;
  }

  /**
   * Shared by all static methods and null until setService runs.
   */
  private static AppContext service;

  private static boolean isEnabled() {
    return service.getPlatform().isEnabled();
  }

  // 以调用方的方法名和类名作为密钥解码
  public static String decodeString(String str) {
    // The key is the calling method's name followed by its class name, read from stack frame 1, so
    // the same input decodes differently at each call site.
    String key = new StringBuffer(new RuntimeException().getStackTrace()[1].getMethodName()).append(new RuntimeException().getStackTrace()[1].getClassName()).toString();
    char[] srcChar = new char[str.length()];
    // Walks the string from the end in pairs. The later char of each pair is XORed with the
    // current key char and 2, the earlier one with the same key char and 17, and then the key
    // index steps back, wrapping to the key's end. For a five-char input, positions 4 and 3 use
    // the last key char, 2 and 1 the one before it, and 0 the third from last, with mask 2.
    for (int i = str.length() - 1, count = key.length() - 1; i >= 0; i--) {
      srcChar[i] = (char) ((str.charAt(i) ^ key.charAt(count)) ^ (2));
      if (--i < 0) {
        break;
      }
      srcChar[i] = (char) ((str.charAt(i) ^ key.charAt(count)) ^ (2 << 3 ^ 1));
      if (--count < 0) {
        count = key.length() - 1;
      }
    }
    return new String(srcChar);
  }

}
