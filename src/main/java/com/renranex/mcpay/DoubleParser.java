package com.renranex.mcpay;

/**
 * 双精度浮点数解析类。
 * 继承自 ParserBase，将字符串解析为 Double 类型。
 */
public final class DoubleParser extends ParserBase {

    public DoubleParser(String value) {
        super(value);
    }

    /**
     * 将字符串转换为 Double 类型。
     * @param s 要转换的字符串
     * @return 转换后的 Double 对象
     * @throws DecodeException 如果字符串格式无效，抛出异常
     */
    @Override
    public Double toDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new DecodeException(
                    this.describeError(s, ErrorMessages.decodeString(""))
            );
        }
    }
}
