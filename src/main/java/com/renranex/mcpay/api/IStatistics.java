package com.renranex.mcpay.api;

/**
 * 用于统计销售额,销售量
 */
public interface IStatistics {

    /**
     * 获取此分组的总销售金额
     *
     * @return 总金额
     * @see IStatistics#getAmount()
     */
    String getMoney();

    /**
     * 获取此分组的总销售数量
     *
     * @return 总数量
     * @see IStatistics#getMoney()
     */
    int getAmount();

}
