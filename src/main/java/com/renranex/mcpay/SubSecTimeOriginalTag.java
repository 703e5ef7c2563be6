/*
 * A tag definition fixed to number 37521 and type code 4, with its name taken from BaseNames.
 */
package com.renranex.mcpay;

public final class SubSecTimeOriginalTag extends BaseDefinition
{

    /**
     * 标签定义构造函数，以标签名称、编号和数据类型调用父类构造函数。
     */
    public SubSecTimeOriginalTag()
    {
        super(BaseNames.decodeString(""),
                37521,
                4);
    }

}
