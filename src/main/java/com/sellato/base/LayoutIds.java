/*
 * Holds the layout id constant that AboutDialog inflates for its content view.
 */
package com.sellato.base;

public final class LayoutIds
{

    public LayoutIds()
    {
    }

    public static final int activity_about = 0x7f030017;
}
