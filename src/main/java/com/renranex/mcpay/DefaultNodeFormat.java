package com.renranex.mcpay;

public final class DefaultNodeFormat extends BaseDefinition
{

    /**
     * 默认节点格式构造函数，以默认名称和固定参数调用父类构造函数。
     */
    public DefaultNodeFormat()
    {
        super(BaseNames.decodeString(""),
                37521,
                4);
    }

}
