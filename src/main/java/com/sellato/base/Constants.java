/*
 * Holds no members and only defines a public no-argument constructor.
 */
package com.sellato.base;

public final class Constants
{

    public Constants()
    {
    }
}
