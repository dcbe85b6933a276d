/*
 * Int constants passed as view ids. AboutDialog looks up aboutText with findViewById inside the
 * inflated about layout.
 */
package com.sellato.base;

public final class Ids
{

    public Ids()
    {
    }

    public static final int none = 0x7f050000;
    public static final int normal = 0x7f050001;
    public static final int satellite = 0x7f050002;
    public static final int terrain = 0x7f050003;
    public static final int hybrid = 0x7f050004;
    public static final int aboutView = 0x7f05003f;
    public static final int aboutText = 0x7f050040;
}
