/*
 * A keyboard key that, on top of the base key attributes, reads its own look and labels from the
 * key's XML attributes while the layout is parsed. The constructor takes skins, text colour,
 * preview drawable, label strings and flags from the ImgKeyboard attribute array, loads a run of
 * letter images chosen by a numeric set id, then reads an overlay icon from the ImgKeyboard_ImgKey
 * array. getPressedBackground falls back to the owning keyboard's pressed skin when the key has
 * none.
 */
package com.calnodor.android.simplecode_kr;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import com.calnodor.android.keyboard.KeyboardKey;
import com.calnodor.android.keyboard.Row;

import java.util.ArrayList;
import java.util.List;

public class ImageKey extends KeyboardKey {
	/**
	 * Keyboard that built this key; it supplies the fallback pressed skin.
	 */
	final ImageKeyboard owner;
    public String letterName;
    public String keyLabel;
    public String subLabel;
    public String upperLabel;
    public String smallLabel;
    public String helpLabel;
    public boolean functional, draggable, isPopupEnabled;
    /**
     * Letter images in resource-id order; stays empty when no letter set is chosen.
     */
    public List keyDrawables = new ArrayList();
    public Drawable previewDrawable, overlayIcon, background, skinDownDrawable;
    /**
     * Colour from keyCharColor, black when unset; charColor starts equal to it and is public,
     * while this copy is kept private.
     */
    private int defaultCharColor;
    public int charColor;

	public ImageKey(ImageKeyboard owner, Resources res, Row parent, int x, int y, XmlResourceParser parser) {
		super(res, parent, x, y, parser);
		this.owner = owner;
		// This TypedArray must be read with ImgKeyboard_* indexes, since they are positions in the
		// ImgKeyboard array.
		TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), Styleable.ImgKeyboard);
		// getDrawable and getString give null for attributes the key does not set, so any of these
		// fields may be null.
		this.background = a.getDrawable(Styleable.ImgKeyboard_skinUp);
        this.skinDownDrawable = a.getDrawable(Styleable.ImgKeyboard_skinDown);
        this.defaultCharColor = a.getColor(Styleable.ImgKeyboard_keyCharColor, Color.BLACK);
        this.charColor = defaultCharColor;
		this.previewDrawable = a.getDrawable(Styleable.ImgKeyboard_letterOneKey);
		this.letterName = a.getString(Styleable.ImgKeyboard_letterName);
		this.keyLabel   = a.getString(Styleable.ImgKeyboard_keyLabel);
		this.subLabel   = a.getString(Styleable.ImgKeyboard_subLabel);
        this.upperLabel = a.getString(Styleable.ImgKeyboard_arrowLabel);
        this.smallLabel = a.getString(Styleable.ImgKeyboard_arrowLabel4);
        this.helpLabel = a.getString(Styleable.ImgKeyboard_ruSubLabel);
        this.draggable = a.getBoolean(Styleable.ImgKeyboard_isDragEnabled, false);
        this.functional = a.getBoolean(Styleable.ImgKeyboard_isFn, false);
        this.isPopupEnabled = a.getBoolean(Styleable.ImgKeyboard_isPopupEnabled, false);
        
        // An unset numOfLetter or letterId gives 0, which loads no letter images.
        int numOfLetterDrawables = a.getInteger(Styleable.ImgKeyboard_numOfLetter, 0);
        int firstLetterId = 0;
        int fontId = a.getInteger(Styleable.ImgKeyboard_letterId, 0);
        // Ids outside 1..19 fall into default, which shares case 0 and its -1, so no letter set is
        // loaded.
        switch (fontId) {
	        default:
			case 0:		  firstLetterId = -1; break;
			case 1: firstLetterId = R.drawable.key_letter_kor01_s01; break;
			case 2: firstLetterId = R.drawable.key_letter_kor02_s01; break;
			case 3: firstLetterId = R.drawable.key_letter_kor03_s01; break;
			case 4: firstLetterId = R.drawable.key_letter_kor04_s01; break;
			case 5: firstLetterId = R.drawable.key_letter_kor05_s01; break;
			case 6: firstLetterId = R.drawable.key_letter_kor06_s01; break;
			case 7: firstLetterId = R.drawable.key_letter_kor07_s01; break;
			case 8: firstLetterId = R.drawable.key_letter_kor08_s01; break;
			case 9: firstLetterId = R.drawable.key_letter_kor09_s01; break;
			case 10: firstLetterId = R.drawable.key_letter_kor10_s01; break;
			case 11: firstLetterId = R.drawable.key_letter_kor11_s01; break;
			case 12: firstLetterId = R.drawable.key_letter_kor12_s01; break;
			case 13: firstLetterId = R.drawable.key_letter_kor13_s01; break;
			case 14: firstLetterId = R.drawable.key_letter_kor14_s01; break;
			case 15: firstLetterId = R.drawable.key_letter_kor15_s01; break;
			case 16: firstLetterId = R.drawable.key_letter_kor16_s01; break;
			case 17: firstLetterId = R.drawable.key_letter_kor17_s01; break;
			case 18: firstLetterId = R.drawable.key_letter_kor18_s01; break;
			case 19: firstLetterId = R.drawable.key_letter_kor19_s01; break;
        }
		// Letter drawables of one set are read from consecutive resource ids
		if (firstLetterId != -1 && numOfLetterDrawables > 0) {
			for (int ui = 0; ui < numOfLetterDrawables; ui++){
				// Reads numOfLetter ids counting up from the set's first image: set 3 with
				// numOfLetter 4 loads key_letter_kor03_s01 and the three ids after it; the loop
				// stops at the first null drawable.
				Drawable item = res.getDrawable(firstLetterId + ui);
	            if (item == null) break;
	            else keyDrawables.add(item);
			}
		}
		// The first TypedArray is recycled before it is replaced, and must not be read after
		// recycling.
		a.recycle();
		
        // This second TypedArray is read only with ImgKeyboard_ImgKey_* indexes.
        a = res.obtainAttributes(Xml.asAttributeSet(parser),
                Styleable.ImgKeyboard_ImgKey);
        this.overlayIcon = a.getDrawable(Styleable.ImgKeyboard_ImgKey_keyIcon);
        if (this.overlayIcon != null) {
            // A Drawable's bounds start empty; they are set once here to the icon's intrinsic size
            // at 0,0.
            this.overlayIcon.setBounds(0, 0, this.overlayIcon.getIntrinsicWidth(), this.overlayIcon.getIntrinsicHeight());
        }
        a.recycle();
    }
    
	
    /**
     * Returns the key's own skinDown drawable, or the owner's when the key's XML set none.
     */
    public Drawable getPressedBackground() {
    	return skinDownDrawable == null ? owner.skinDownDrawable : skinDownDrawable;
    }
}
