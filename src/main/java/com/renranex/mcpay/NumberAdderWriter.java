/*
 * Writes a LongAdder or DoubleAdder as a one-field JSON object holding its current sum; values of
 * any other type produce no output. The writer is shared through the single INSTANCE.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.DoubleAdder;
import java.util.concurrent.atomic.LongAdder;

public final class NumberAdderWriter implements TypeWriter {

    public static final NumberAdderWriter INSTANCE =new NumberAdderWriter();
    @Override
    public void writeAtomicNumber(FilterContext filterContext, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonOutput writer=filterContext.output;
        // The field is written with '{' as its prefix and the object is closed with '}'. The sum
        // is the adder's value at the moment of writing.
        if(object instanceof LongAdder){
            writer.writeLongField('{', ApiKeyStrings.decryptString(""),((LongAdder)object).longValue());
            writer.write('}');
        }else if(object instanceof DoubleAdder){
            writer.writeDoubleField('{',TlsSocketSelector.decryptString(""),((DoubleAdder)object).doubleValue());
            writer.write('}');
        }
    }
}
