/*
 * Supplies a fixed table of key/message pairs to Java's ResourceBundle machinery. Each key and
 * each message comes from calls to two lookup helpers, run once when the class initializes, so an
 * exception in either helper surfaces as a class initialization error the first time the bundle is
 * loaded. ListResourceBundle reads the table through getContents and builds its own key map from
 * it. After that, getString and getObject resolve keys against that map.
 */
package com.renranex.mcpay;

import java.util.ListResourceBundle;

/**
 * Final, so no subclass can change what the table returns. ResourceBundle.getBundle can still
 * create it by class name through the implicit public no-argument constructor.
 */
public final class McPayResourceBundle extends ListResourceBundle {
    /**
     * ListResourceBundle calls this lazily, on the first key lookup, and caches the result in a
     * HashMap. Changes made to the array after that first lookup therefore do not affect
     * resolution.
     */
    @Override
    public Object[][] getContents()
    {
        // Hands out the shared static array itself rather than a copy. If a helper returned null
        // for any key or message, the first lookup throws NullPointerException. If two pairs share
        // a key, the later pair's message wins, because each entry is put into the map in array
        // order.
        return McPayResourceBundle.MiaoKuaiYun_McPay;
    }

    // Key/message pairs, both resolved at class load through the lookup helpers
    static final private Object[][] MiaoKuaiYun_McPay =
    {
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""), StringLookup.lookup("")},
        {StringResourcesC.lookup(""), StringLookup.lookup("")},
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""), StringLookup.lookup("")},
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""), StringLookup.lookup("")},
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""), StringLookup.lookup("")},
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""),
            StringLookup.lookup("")
        },
        {StringResourcesC.lookup(""), StringLookup.lookup("")}
    };
};
