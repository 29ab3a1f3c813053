package com.calnodor.android.simplecode_kr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.WindowManager;

import com.calnodor.android.keyboard.KeyboardKey;
import com.calnodor.android.keyboard.KeyboardLayout;
import com.calnodor.android.keyboard.Row;

import java.util.List;

/**
 * ImageKeyboard
 *
 * This class is responsible for managing a generic keyboard based on keyboard image
 */
public class ImageKeyboard extends KeyboardLayout {

    // 1 marks the keys that are shifted right when the keyboard is narrowed (34, 35 and 30 key layouts)
    static final int[] keysLayoutA = new int[]{
            0, 0, 0, 0, 0, 1, 1, 1, 1, 1,
            0, 0, 0, 0, 0, 1, 1, 1, 1, 0,
            0, 0, 0, 0, 1, 1, 1, 1, 0, 0,
            0, -1, 1, 1
    };
    /**
     * A serves 34-key, B 35-key and C 30-key layouts; each length equals its key count because the
     * entries are indexed by key position.
     */
    static final int[] keysLayoutB = new int[]{
            0, 0, 0, 0, 0, 1, 1, 1, 1, 1,
            0, 0, 0, 0, 0, 1, 1, 1, 1, 1,
            0, 0, 0, 0, 0, 1, 1, 1, 1, 0,
            0, 0, 1, 1, 1
    };
    static final int[] keysLayoutC = new int[]{
            0, 0, 0, 0, 0, 1, 1, 1,
            0, 0, 0, 0, 0, 1, 1, 1,
            0, 0, 0, 0, 0, 1, 1, 1,
            0, 0, 0, 1, 1, 1
    };
    
    protected KeyboardHost settings;
    private Drawable keyBackground;
    private Drawable keyPressedBackground;
    private KeyboardKey shiftKey; 
    private Drawable skinUpDrawable;
    Drawable skinDownDrawable;
    private Context context;
    private Drawable shiftOnDrawable;
    private Drawable shiftOffDrawable;
    /**
     * keypadHeight defaults to 320 against referenceHeight 480.
     */
    private int keypadHeight = 320;
    private int screenWidth;
    private final int referenceHeight = 480;
    private int hand = 0;
    private final double scale = 0.79;
    private boolean landscape;
    private int split = 10;
    private int keyboardHeight;
    private boolean shiftOn = false;

    public ImageKeyboard(Context context, int xmlLayoutResId, int mode) {
        super(context, xmlLayoutResId);
        this.context = context;

        // The default is the fifth entry of pref_keypad_height_values.
        String keypadHeightSetting = PreferenceManager.getDefaultSharedPreferences(context).getString("keypad_height", context.getResources().getStringArray(R.array.pref_keypad_height_values)[4]);

        try{
            keypadHeight = Integer.parseInt(keypadHeightSetting);
        }catch(NumberFormatException e){
            keypadHeight = 320;
            savePreference("keypad_height", "320");
        }
        
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        this.screenWidth = display.getWidth();
        
        // A square display counts as landscape.
        if (display.getWidth() >= display.getHeight()) {
            this.landscape = true;
        }
        
        if (display.getWidth() < display.getHeight()) {
            // Integer math multiplies before dividing. For example, width 1080 and height 320 give
            // 1080*320/480 = 720; in landscape, display height 1080 gives 0.9*720 = 648. getHeight
            // returns this value.
            this.keyboardHeight = display.getWidth() * keypadHeight / referenceHeight;
        }else{
        	this.keyboardHeight = (int)(0.9*(display.getHeight() * keypadHeight / referenceHeight));
        }

        // super.getHeight is the layout height, while getHeight is the computed one. For example,
        // 480 to 720 scales each key's height and y by 1.5.
        if (super.getHeight() != getHeight()) {
            double ratio = 1.0 * getHeight() / super.getHeight();
            
            for (KeyboardKey key : getKeys()) {
                // The bottom edge is scaled as the next row's top is, so no row of pixels is left between them.
                key.height = (int)((key.y + key.height) * ratio) - (int) (key.y * ratio);
                key.y = (int) (key.y * ratio);
            }
        }
        
        try {
          hand = settings.getOneHandMode();
        }catch(NullPointerException e){
        	hand = 0;
        } finally {
        	hand = 0;
        }

        // mode packs two digits: the ones digit is the one-hand mode and the tens the split mode.
        // Math.round rounds up from a ones digit of 5, so 25 gives split 3.
        hand = mode % 10;
        split = (int)Math.round(mode*0.1);
        
        // Narrows each key to 79%; when hand is 1 it also shifts the key right by 21% of
        // the screen width (about 226 px on a 1080 px screen).
        if(hand != 0){
        	for (KeyboardKey key : getKeys()) {
        		// Layouts of 34 or more keys are skipped here when split is above 1 in
        		// landscape or is 3 in portrait.
        		if(getKeys().size() >= 34 && (split > 1 && this.landscape || split == 3 && this.landscape == false))
        			continue;
        		key.width = (int)(key.width * scale);
        		key.x = (int)(key.x * scale);
        		if(hand == 1)
        			key.x = (int)(key.x + display.getWidth() * (1.0 - scale));
        	}
        }
        
        
        // Split layout: keys in layouts of 30 or more are narrowed to 79%, and those marked 1 in
        // the table for their key count move right by 21% of the screen width. i counts every key,
        // so it matches the table index.
        if((split == 2 && this.landscape) || split == 3){
        	int i = 0;
        	for(KeyboardKey key : getKeys()){
        		if(getKeys().size() >= 30){
        			
        			key.width = (int)(key.width * scale);
            		key.x = (int)(key.x * scale);
        			
            		if(getKeys().size() == 34 && keysLayoutA[i] == 1){
            			key.x = (int)(key.x + display.getWidth() * (1.0 - scale));
                	}else if(getKeys().size() == 35 && keysLayoutB[i] == 1){
                		key.x = (int)(key.x + display.getWidth() * (1.0 - scale));
                	}else if(getKeys().size() == 30 && keysLayoutC[i] == 1) {
                		key.x = (int)(key.x + display.getWidth() * (1.0 - scale));
                	}
        		}
        		i++;

        	}
        }
        // Runs after the key geometry is set and only loads the skin drawables.
        parseLayout(context, context.getResources().getXml(xmlLayoutResId));
        
    }

    /**
     *  Parse keyboard image style (XML file)
     * @param context
     * @param parser
     */
    private void parseLayout(Context context, XmlResourceParser parser) {

        try {
            int event;
            // Any exception is logged and leaves the skin drawables null.
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG) {
                    String tag = parser.getName();
                    if ("ImgKeyboard".equals(tag)) {
                        parseImageKeyboard(context.getResources(), parser);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ImgKeyboard", "Parse error:" + e);
            e.printStackTrace();
        }
        parser.close();

    }

    private void parseImageKeyboard(Resources res, XmlResourceParser parser) {

        TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), Styleable.ImgKeyboard);
        this.keyBackground = a.getDrawable(Styleable.ImgKeyboard_letter);
        this.keyPressedBackground = a.getDrawable(Styleable.ImgKeyboard_letterWide);
        this.skinUpDrawable = a.getDrawable(Styleable.ImgKeyboard_skinUp);
        this.skinDownDrawable = a.getDrawable(Styleable.ImgKeyboard_skinDown);
        Log.d("ImgKeyboard", "Default SkinUp/Down loaded: " + this.skinUpDrawable + ", " + this.skinDownDrawable);

        a.recycle();
    }

    @Override
    protected KeyboardKey createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // Every key from the layout is built as an ImageKey.
        return new ImageKey(this, res, parent, x, y, parser);
    }

    /**
     * Save user preference.
     * @param name
     * @param value
     */
    public void savePreference(String name, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putString(name, value);
        // commit writes synchronously, and this runs during construction.
        editor.commit();
    }

   
    @Override
    public int getHeight() {
    	// Returns keyboardHeight, which is derived from the keypad height preference; the key
    	// scaling in the constructor relies on this override.
    	return this.keyboardHeight;
    }

    /**
     * shiftOn is always stored, but the icon changes only when a shift key is set.
     */
    public void setShiftState(boolean shiftState) {
        this.shiftOn = shiftState;
        if (this.shiftKey != null) {
            if (shiftState)
                this.shiftKey.icon = this.shiftOnDrawable;
            else
                this.shiftKey.icon = this.shiftOffDrawable;
        }
    }
    
    public boolean isShiftOn() {
        return shiftOn;
    }
}
