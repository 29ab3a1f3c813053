/*
 * A marker interface with no methods; EmoticonPopup only stores an instance of it through
 * setPopupListener.
 */
package com.calnodor.android.emoticon;

public interface EmoticonPopupListener {
}
