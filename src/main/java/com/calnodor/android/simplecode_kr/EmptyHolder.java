/*
 * Final class with no members and no declared constructor, so only the default one exists.
 */
package com.calnodor.android.simplecode_kr;

public final class EmptyHolder
{
}
