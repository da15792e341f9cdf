/*
 * Integer ids for four bindable names, which the mapper's InnerBrLookup turns back into strings.
 */
package com.zenronor.caowuaiml;

public class BR {

    public static final int _all = 0;

    public static final int click = 1;

    public static final int data = 2;

    public static final int vm = 3;

}
