package com.renranex.mcpay;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.DoubleAdder;
import java.util.concurrent.atomic.LongAdder;

public final class NumberAdderWriter implements TypeWriter {

    public static final NumberAdderWriter INSTANCE =new NumberAdderWriter();
    @Override
    public void writeAtomicNumber(FilterContext filterContext, Object of, Object fieldName, Type fieldType, int fraction) throws IOException {
        JsonOutput writer=filterContext.output;
        if(of instanceof LongAdder){
            writer.writeLongField('{', ApiKeyStrings.decryptString(""),((LongAdder)of).longValue());
            writer.write('}');
        }else if(of instanceof DoubleAdder){
            writer.writeDoubleField('{',TlsSocketSelector.decryptString(""),((DoubleAdder)of).doubleValue());
            writer.write('}');
        }
    }
}
