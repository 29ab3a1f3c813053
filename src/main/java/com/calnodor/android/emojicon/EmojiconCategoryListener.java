/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.calnodor.android.emojicon;

public interface EmojiconCategoryListener {
}
