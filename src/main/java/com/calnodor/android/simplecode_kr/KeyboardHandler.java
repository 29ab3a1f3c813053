/*
 * Runs the keyboard view's delayed work, dispatching on message.what. Code 1 redraws for arg1, 2
 * hides the preview label and 3 fires a long-press step and reposts itself every 50 ms. Code 4
 * decides what a held key does from the down key code, hovered key, key count and keyboard id, and
 * 5 reposts itself every 100 ms. It reads and writes CustomKeyboardView fields directly, so those
 * fields are shared state with the view.
 */
package com.calnodor.android.simplecode_kr;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler for delayed events of the keyboard view: key preview, long-press repeat and gesture input.
 */
class KeyboardHandler extends Handler {
  final CustomKeyboardView keyboardView;

  KeyboardHandler(CustomKeyboardView keyboardView) {
    this.keyboardView = keyboardView;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
	case 1:
		this.keyboardView.drawKeyboard(message.arg1);
		break;
    // Message 2 hides the preview label; INVISIBLE keeps its layout space.
    case 2:
      if(keyboardView.previewLabel != null)
	    keyboardView.previewLabel.setVisibility(View.INVISIBLE);
      return;
    // Each run posts the next what-3 message 50 ms later, so the repeat goes on until pending
    // what-3 messages are removed from this handler.
    case 3:
      this.keyboardView.onLongPressFire();
      keyboardView.isDragging = true;
      sendMessageDelayed(Message.obtain(this, 3), 50L);
      return;
    case 4:
      // Without a listener nothing else in this case runs, including the fnMode step below.
      if(keyboardView.actionListener == null){
    	  return;
      }
      // The first two branches apply only to a 19-key layout whose key 18 is hovered and pressed.
      // Code 10 also sets shift mode, marks the buffer dirty and shows the preview for key 18;
      // code 61 only sets shift mode.
      if(keyboardView.downKeyCode == 10 && keyboardView.hoverKeyIdx == 18 && keyboardView.keys[18].pressed && keyboardView.keys.length == 19){
    	  keyboardView.actionListener.onLongPress(keyboardView.downKeyCode, keyboardView.startKeyIdx, keyboardView.modifierState);
    	  keyboardView.shiftMode = 1;
          keyboardView.bufferDirty = true;
      	  keyboardView.showPreviewFor(18);
      }else if(keyboardView.downKeyCode == 61 && keyboardView.hoverKeyIdx == 18 && keyboardView.keys[18].pressed && keyboardView.keys.length == 19){
    	  keyboardView.actionListener.onLongPress(keyboardView.downKeyCode, keyboardView.startKeyIdx, keyboardView.modifierState);
    	  keyboardView.shiftMode = 1;
      }else if(keyboardView.downKeyCode == -1 && (keyboardView.inputWrapper.containsWord("qwtyType") || keyboardView.inputWrapper.containsWord("googleType"))) {
    	  keyboardView.actionListener.onLongPress(keyboardView.downKeyCode, keyboardView.startKeyIdx, keyboardView.modifierState); 
      } else if((keyboardView.downKeyCode != -201 || keyboardView.hoverKeyIdx != 5 || !keyboardView.keys[5].pressed || keyboardView.keys.length != 19) 
    		  && (keyboardView.downKeyCode != -202 || keyboardView.inputWrapper.getKeyboardId() != 6 && keyboardView.inputWrapper.getKeyboardId() != 7)) {
    	  // && binds tighter than ||, so code -4 sends the key whatever the keyboard id is.
    	  if(keyboardView.inputWrapper.getKeyboardId() >= 1 && keyboardView.inputWrapper.getKeyboardId() <= 13 && (keyboardView.downKeyCode >= 64 && keyboardView.downKeyCode <= 122) || keyboardView.downKeyCode == -4) {
    		  // For example, code 97 on keyboard 3 sends the long press and sets shiftLocked to 1,
    		  // while code 97 on keyboard 14 falls through to the qwtyAll check.
    		  keyboardView.actionListener.onLongPress(keyboardView.downKeyCode, keyboardView.startKeyIdx, keyboardView.modifierState);
    		  keyboardView.shiftLocked = 1;
    	  } else if(keyboardView.inputWrapper.containsWord("qwtyAll")){
    		  boolean pressed = keyboardView.keys[keyboardView.lastKeyIdx].pressed;
    	  }
      }
      // && binds tighter than ||, so a focused key index of 9 appends regardless of the listener
      // and keyboard id checks.
      if(keyboardView.actionListener != null && keyboardView.inputWrapper.getKeyboardId() != 18 && keyboardView.inputWrapper.getKeyboardId() != 19 && keyboardView.focusedKeyIdx == 32 || keyboardView.focusedKeyIdx == 9){
          // Signals the switch into fn mode with a 90 ms vibration.
          keyboardView.inputWrapper.vibrate(90L);
          keyboardView.fnMode = 1;
      }
      return;
    // Every run posts another what-5 message 100 ms later, so once sent it keeps recurring until
    // removed from the queue.
    case 5:
      if (keyboardView.bufferCanvas != null) {
      }
      keyboardView.handler.sendMessageDelayed(keyboardView.handler.obtainMessage(5), 100L);
    }
  }
}
