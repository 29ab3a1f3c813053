/*
 * Composes Hangul for a multi-tap keypad where repeated or combined button presses select a jamo.
 * Each press is stored in stackBuffer under the current slot (depth) and part (levelState), and
 * the lead, vowel and tail indices are recomputed from the stored presses to replace the last
 * composing character. Taps enter through handleButton and drags through processDragGesture; both
 * reach handleKeyInput for consonants and handleVowelKey for vowels, which carry presses between
 * slots when a tail turns into the next lead. Slots 1..3 hold syllables, collapseToLevel drops
 * slot 1 when a fourth would start, and depth 0 at level 4 holds a standalone vowel. State is
 * cleared whenever the host has no composing text, and setEditor must be called before any input.
 */
package com.calnodor.android.simplecode_kr;

import android.util.Log;

public class SkyHangulComposer {
	// 초성 인덱스 (0행: 단일 버튼, 1행: 두 번 입력, 2행: 세 번 입력)
	final static int[][] leadJamoTable = {
			{29, 0, 3, 6, 8, 16, 17, 20, 22, 23, -1},
			{-1, 26, 8, 27, -1, 20, 28, 21, 29, 25, -1},
			{-1, 1, -1, 7, -1, 21, 18, 21, -1, 24, -1}
	};
	/**
	 * Same layout as leadJamoTable, holding the lead index used in the syllable formula.
	 */
	final static int[][] leadIndexTable = {
			{18, 0, 2, 3, 5, 6, 7, 9, 11, 12, -1},
			{-1, 15, 5, 16, -1, 9, 17, 10, 18, 14, -1},
			{-1, 1, -1, 4, -1, 10, 8, 10, -1, 13, -1}
	};
	
	// 종성 인덱스
	final static int[][] tailTable = {
			{27, 1, 4, 7, 8, 16, 17, 19, 21, 22, -1},
			{-1, 24, 8, 25, -1, 19, 26, 20, 27, 23, -1},
			{-1, 2, -1, -1, -1, -1, -1, 20, -1, -1, -1}
	};
	// 단일 모음 버튼(11~15)의 중성 인덱스
	final static int[][] vowelTable = {
			{-1, 0, 4, 8, 13, 20},
			{-1, 2, 6, 12, 17, 18},
			{-1, -1, -1, -1, -1, 19}
	};
	final static int[]  compoundMap = {-1,0,-1,2,-1,4,-1,6,-1,8,8,8,-1,-1,13,13,13,-1,-1,18,-1};
	// 음수면 모음을 지울 때 중성을 통째로 없앰
	final static int[]  trimmedVowel = {-1,-1,-1,-1,-1,-1,-1,-1,-1,8,8,8,-1,-1,13,13,13,-1,-1,18,-1};
	
	final static int[]  splitLengths = {0,2,0,3,0,2,0,3,0,2,2,2,0,0,2,2,2,0,0,1,0};
	
	// 복모음을 지울 때 남는 모음 버튼 수
	final static int[] trimmedVowelLength = {0,0,0,0,0,0,0,0,0,1,1,1,0,0,1,1,1,0,0,2,0};

	
	final static int[][] symbolTableA = {
			{0,0,33,0,126,63,0,94,0},
			{0,0,40,0,45,0,0,0,0},
			{0,0,91,0,95,0,0,0,0},
			{0,0,60,0,0,0,0,0,0},
	};
	final static int[][] symbolTableB = {
			{0,0,47,0,32,46,0,94,39},
			{0,0,41,0,45,44,0,0,34},
			{0,0,93,0,95,58,0,0,9825},
			{0,0,62,0,0,59,0,0,9829},
	};
	/**
	 * Indexed by keypad position 0..18; only the sign is read, and a negative entry means a drag
	 * starting at that key is never looked up as a combination.
	 */
	static final int[] dragCodeMap = {-3,1,2,3,-3,-3,6,7,8,-3,-3,11,12,13,-3,15,16,17,-3};
	
	/**
	 * For a start key (column), each row names the key a drag must reach, and the same cell of
	 * keyButtonMap names the button entered; rows are tried 0 to 3. For example start 6 and end 1
	 * match row 0 and give button 33.
	 */
	static final int[][] keyIndexMap = {

		{-3,-1,-1,-1,-3,-3,1,2,3,-3,-3,6,7,8,-3,11,12,13,-3},
		{-3,6,7,8,-3,-3,11,12,13,-3,-3,15,16,17,-3,-1,-1,-1,-3},
		{-3,0,1,2,-3,-3,5,6,7,-3,-3,10,11,12,-3,10,15,16,-3},
		{-3,2,3,4,-3,-3,7,8,9,-3,-3,12,13,14,-3,16,17,18,-3}

	};
		
	/**
	 * Callers require a value of at least 0, so -1, -3 and -9 cells never produce input. The
	 * two-digit values go through the tens-digit rule of computeLeadIndex and computeTailIndex,
	 * where a last press of 57 is read as 7.
	 */
	static final int[][] keyButtonMap = {

		{-3,-1,-1,-1,-3,-3,33,-9,-9,-3,-3,37,36,-9,-3,39,0,-9,-3},
		{-3,31,-9,-9,-3,-3,33,-9,-9,-3,-3,37,36,-9,-3,-1,-1,-1,-3},
		{-3,41,-9,-9,-3,-3,43,4,-9,-3,-3,57,46,-9,-3,49,0,-9,-3},
		{-3,-9,-9,-9,-3,-3,43,-9,-9,-3,-3,57,-9,-9,-3,49,-9,-9,-3}

	};


	private int resetMarker = -1;

	private int prevMark = 0;

	/**
	 * One row per slot (depth). The column is the level that is currently shown.
	 */
	private int[][] composed = {new int[8],new int[8],new int[8],new int[8],new int[8]};

	protected  int[] levelSizes = new int[3];
	/**
	 * Slot being edited: 0 holds a standalone vowel, 1..3 hold syllables, and 4 exists only until
	 * collapseToLevel(3) shifts the slots down.
	 */
	protected  int depth = 0; 
	/**
	 * savedDepth and savedLevelState record the lead+vowel slot that an uncombinable vowel left;
	 * erasing that standalone vowel returns there, and zero in either means nothing is saved.
	 */
	private int savedDepth = 0;
	private int savedLevelState = 0;
	/**
	 * 1 means lead only, 2 lead and vowel, 3 with a tail, and 4 a standalone vowel at depth 0.
	 */
	protected int[] levelState = new int[5];
	private int savedState = 0;

	/**
	 * Set to 1 by parseSyllableCodes when it rebuilds slot 1; the next handleButton moves depth
	 * there and clears it.
	 */
	private int pendingDepth = 0;

	private int newLevelFlag = 0;
	/**
	 * 1 when a lead was started in input mode 1; it keeps the end of handleKeyInput from merging
	 * that lead into the previous tail.
	 */
	private int wasComposing = 0;
	/**
	 * Button presses as [slot][part][press]: part 1 lead, 2 vowel, 3 tail, 4 standalone vowel, and
	 * press index 0 is never used.
	 */
	protected int[][][] stackBuffer = {
			{new int[8],new int[8],new int[8],new int[8],new int[8],new int[8],new int[8],new int[8]},
			{new int[8],new int[8],new int[8],new int[8],new int[8],new int[8],new int[8],new int[8]},
			{new int[8],new int[8],new int[8],new int[8],new int[8],new int[8],new int[8],new int[8]},
			{new int[8],new int[8],new int[8],new int[8],new int[8],new int[8],new int[8],new int[8]},
			{new int[8],new int[8],new int[8],new int[8],new int[8],new int[8],new int[8],new int[8]}
	};

	/**
	 * Button count per slot and part. The matching stackBuffer entries start at index 1.
	 */
	private int[][] positions = {new int[8],new int[8],new int[8],new int[8],new int[8]};
	/**
	 * 1 only while processDragGesture is feeding a drag's keys in.
	 */
	private int inDragMode = 0;
	private int scratch = 0;
	/**
	 * Press count of the part being edited; most updates keep it in step with
	 * positions[depth][levelState[depth]].
	 */
	protected int currentPos = 0;


	protected KeyboardHost editor;
	public void setEditor(KeyboardHost e){
		editor = e;
	}

	/**
	 * Codes 65..74 are consonant keys (1), 75..79 vowel keys (2), and every other code is 3.
	 */
	public int  keyCategory(int keyCode){
		int cat = 3;
		//"기호" 
		if(keyCode>=65 && keyCode<=74) cat = 1; // "자음"
		else if(keyCode>=75 && keyCode<=79) cat = 2; // "모음"

		return cat;

	}

	/**
	 * Tries the four map rows in order and returns the first button whose target key matches. It
	 * returns -10 if none matches. prevKey must be within 0..18.
	 */
	public int lookupComboIndex(int prevKey, int currentKey){
		// -10 is the no-match value; processDragRange and processDragTail accept only results
		// above -1.
		int result = -10;
		if(keyIndexMap[0][prevKey] >= 0 && keyIndexMap[0][prevKey]== currentKey && keyButtonMap[0][prevKey]>= 0) {
			result = keyButtonMap[0][prevKey];
		}
		else if(keyIndexMap[1][prevKey]>= 0 && keyIndexMap[1][prevKey] == currentKey && keyButtonMap[1][prevKey]>= 0) {
			result = keyButtonMap[1][prevKey];
		}
		else if(keyIndexMap[2][prevKey]>= 0 && keyIndexMap[2][prevKey] == currentKey && keyButtonMap[2][prevKey] >= 0) {
			result = keyButtonMap[2][prevKey];
		}
		else if(keyIndexMap[3][prevKey] >= 0 && keyIndexMap[3][prevKey] == currentKey  && keyButtonMap[3][prevKey] >= 0) {
			result = keyButtonMap[3][prevKey];
		}
		else
		{
			result = -10;
		}
		return result;
	}	

	/**
	 * Returns the index of the last key of the first vowel, or -1 if there is none. A 79 or 76
	 * followed by 75 counts as one vowel.
	 */
	public int  findSplitPoint(KeyInfo dragRes){ // 첫 모음 위치 찾기
		int splitPos = -1;
		for(int i=0; i<dragRes.dragLen; i++){
			int code = dragRes.keyCodes[i];
			if(keyCategory(code) == 2) {

				if((code ==79 || code ==76) && (i+1<dragRes.dragLen) && dragRes.keyCodes[i+1]== 75) 
					i++; // 뒤따르는 75 키는 같은 모음에 포함
				// Example: codes 65, 79, 75 find the vowel at 1, and since 79 is followed by 75
				// the result is 2.
				splitPos = i;
				break;

			}

		}
		return splitPos;

	}

	/**
	 * Clears every slot and counter but leaves inDragMode and the editor; handleKeyInput and
	 * handleVowelKey call this whenever the host has no composing text.
	 */
	public void reset() { 
		pendingDepth = 0;
		savedDepth = 0;
		depth = 0; 
		savedLevelState = 0;
		prevMark = 0;
		savedState = 0;
		newLevelFlag = 0;


		for(int i=0; i< 5; i++) {

			levelState[i] = 0;
			for(int j=0; j< 8; j++) {
				composed[i][j] = 0;
				positions[i][j] = 0;
				for (int k=0; k<8; k++)
					stackBuffer[i][j][k] = 0;
			}

		}
		currentPos = 0;
		resetMarker = -1;
		wasComposing = 0;
	}


	/**
	 * Returns the button column whose row-0 entry equals newKey, from leadJamoTable for type 1 or
	 * tailTable for type 3. It returns -1 if no single press gives it.
	 */
	private int findFirstIndex(int newKey, int kind){ // 초성(1) or 받침(3)
		int res = -1;
		// Only columns 0..9 are searched. Example: leadJamoTable[1][2] (button 2 twice) equals
		// leadJamoTable[0][4], so that lead maps to column 4; tailTable rows match the same way.
		for(int i=0; i<10; i++){
			if(newKey == leadJamoTable[0][i] && kind == 1 || 
					newKey == tailTable[0][i] && kind == 3 ) {
				res = i;
				break;
			}
		}
		return res;
	}
	/**
	 * Shifts slots 2..target+1 down by one and drops slot 1, then sets depth to target. With
	 * target 3 the stack never holds more than three characters, which keeps the composed and
	 * positions rows (size 5) in bounds.
	 */
	public void collapseToLevel(int target){
		
		// Only parts 1..levelState and presses 1..positions are copied, so later reads of a
		// shifted slot must stay within those counts.
		for(int i=2; i<=(target+1); i++){
			for(int j=1; j<=levelState[i]; j++){
				for(int k=1; k<=positions[i][j]; k++) {
					stackBuffer[i-1][j][k] = stackBuffer[i][j][k];
					
				}
				positions[i-1][j] = positions[i][j];
				
			}
			levelState[i-1] = levelState[i];
			
		}
		
		depth = target;
		
	}
	/**
	 * Returns the lead for the buttons in part 1 of the current slot, or -1 when they do not
	 * combine. It returns -2 when the last button is 21 or 22 and nothing combined. Level 1 reads
	 * leadJamoTable for a jamo offset; levels 2 and 3 read leadIndexTable for the syllable formula.
	 */
	private int computeLeadIndex()// 1단계 종료 조합처리
	{
		int result = -1;
		// Only the last press of part 1 selects the table cell; earlier presses matter only in the
		// two- and three-press checks below.
		int btnVal = stackBuffer[depth][1][positions[depth][1]];
		// A single 57 therefore reads the row 0 entry at column 7.
		if(btnVal == 57) btnVal = 7;
		if(positions[depth][1]== 1) {// 단일 자음일 경우
			// A code of 30-something or 40-something selects row 2 or row 1 by its tens digit,
			// with the units digit as the column. For example 43 gives row 1, column 3.
			int modVal = btnVal % 10;
			int cutVal = btnVal - modVal;
			Log.w("AutomataSky", "btnVal=" + btnVal + ", modVal=" + modVal + ", cutVal="+cutVal );
			if(cutVal == 40) {
				if(levelState[depth] == 1) 
					result = leadJamoTable[1][modVal];
				else if(levelState[depth] == 2 || levelState[depth] == 3)
					result = leadIndexTable[1][modVal];
			}
			else if(cutVal == 30) {
				if(levelState[depth] == 1) 
					result = leadJamoTable[2][modVal];
				else if(levelState[depth] == 2 || levelState[depth] == 3)
					result = leadIndexTable[2][modVal];
			}  
			else { // 일반 기본자음
				if(levelState[depth] == 1) 
					result = leadJamoTable[0][btnVal];
				else if(levelState[depth] == 2 || levelState[depth] == 3)
					result = leadIndexTable[0][btnVal];



			}
		}
		else if(positions[depth][1] == 2 && stackBuffer[depth][1][1] == btnVal && btnVal < 20) { // 같은 자음 두 번
			// Two equal presses below 20 read row 1 at that button's column; values of 20 and
			// more, such as combination buttons, are excluded.
			if(levelState[depth] == 1) 
				result = leadJamoTable[1][btnVal];
			else if(levelState[depth] == 2 || levelState[depth] == 3)
				result = leadIndexTable[1][btnVal];
		}
		else if(positions[depth][1] == 2 
				&& 
				(
						(stackBuffer[depth][1][1] == 7 && btnVal == 5) || (stackBuffer[depth][1][1] == 57 && btnVal == 7)
						) 
		)
		{

			// 7 then 5, or 57 then 7, give the same cell as button 7 pressed twice.
			if(levelState[depth] == 1) 
				result = leadJamoTable[1][7];
			else if(levelState[depth] == 2 || levelState[depth] == 3)
				result = leadIndexTable[1][7];
		}
		else if(positions[depth][1] == 3 && stackBuffer[depth][1][1] == stackBuffer[depth][1][2] &&
				stackBuffer[depth][1][1] == btnVal && stackBuffer[depth][1][2] == btnVal // 셋이상 삼중초성
				&& btnVal < 20)
		{ 

			// Three equal presses read row 2 at the first press's column.
			if(levelState[depth] == 1) 
				result = leadJamoTable[2][stackBuffer[depth][1][1]];
			else if(levelState[depth] == 2 || levelState[depth] == 3)
				result = leadIndexTable[2][stackBuffer[depth][1][1]];
			// Three presses of button 7 are rejected even though row 2 holds a value there, so
			// handleKeyInput starts a new slot with the third press.
			if(btnVal==7) result = -1;
		}
		else
		{
			result = -1;
			Log.e("AutomataSky", "fatal error.. can not get 1stIdx..");
		}// end of else if
		// 1단계 예외처리
		if(result == -1){
			// -2 tells handleKeyInput to take the press back and ignore it instead of starting a
			// new slot.
			if(btnVal== 21 || btnVal== 22 ) result = -2;
		}
		return result;
	}

	/**
	 * Vowel index of part 2 of the current slot from its stored presses: one press through
	 * vowelTable row 0, two or three presses through the fixed pairs and triples below, -2 when
	 * they form no vowel, and 0 when the slot is below level 2 or above 4.
	 */
	private int computeVowelIndex()// 2단계 종료 시 조합처리
	{
		int result = 0;
		int idxOrder = 2;
		int btnVal = stackBuffer[depth][idxOrder][positions[depth][idxOrder]];
		if(levelState[depth] < 2 || levelState[depth] > 4) return result;

		if(positions[depth][idxOrder]== 1) {// 단일 중성  
			// Subtracting 10 from the button value gives the column, so button 11 reads column 1.
			result = vowelTable[0][btnVal -10];
		}
		else if(positions[depth][idxOrder] == 2) {

			// Pairs and triples are spelled out here rather than tabled; any other combination
			// yields -2.
			if(stackBuffer[depth][idxOrder][1]==11 && btnVal ==11) // ㅑ
				result = 2;
			else if(stackBuffer[depth][idxOrder][1] ==12 && btnVal== 12) // ㅕ
				result = 6;
			else if(stackBuffer[depth][idxOrder][1]==13 && btnVal ==13) // ㅛ
				result = 12;
			else if(stackBuffer[depth][idxOrder][1]==14 && btnVal ==14) // ㅠ
				result = 17;
			else if(stackBuffer[depth][idxOrder][1]==15 && btnVal ==15) // ㅡ
				result = 18;
			else if(stackBuffer[depth][idxOrder][1] ==11 && btnVal== 15) // ㅐ
				result = 1;
			else if(stackBuffer[depth][idxOrder][1] ==12 && btnVal== 15) // ㅔ
				result = 5;
			else if(stackBuffer[depth][idxOrder][1] ==13 && btnVal== 11) // ㅘ
				result = 9;

			else if(stackBuffer[depth][idxOrder][1] ==13 && btnVal== 15) // ㅚ
				result = 11;
			else if(stackBuffer[depth][idxOrder][1] ==14 && btnVal== 12) // ㅝ
				result = 14;
			else if(stackBuffer[depth][idxOrder][1] ==14 && btnVal== 15) // ㅟ
				result = 16;
			else
				result = -2;

		}
		else if(positions[depth][idxOrder] == 3) {
			if(stackBuffer[depth][idxOrder][1]==11&& stackBuffer[depth][idxOrder][2]==11// 삼중모음
					&& btnVal == 15)
				result = 3; // ㅒ
			else if(stackBuffer[depth][idxOrder][1]==12 && stackBuffer[depth][idxOrder][2]==12 // 삼중모음
					&& btnVal == 15)
				result = 7; // ㅖ
			else if(stackBuffer[depth][idxOrder][1]==13 && stackBuffer[depth][idxOrder][2]==11 // 삼중모음
					&& btnVal == 15)
				result = 10; // ㅙ
			else if(stackBuffer[depth][idxOrder][1]==14 && stackBuffer[depth][idxOrder][2]==12 // 삼중모음
					&& btnVal == 15)
				result = 15; // ㅞ
			else if(stackBuffer[depth][idxOrder][1]==15 && stackBuffer[depth][idxOrder][2]==15 // 삼중모음
					&& btnVal == 15)
				result = 19; // ㅢ
			else
				result = -2;
		}
		else
			result = -2;
		return result;
	}
	/**
	 * Predicts the vowel index if btnVal were added to the current part. It returns 99 when a
	 * consonant ends the text and -2 when nothing combines. For example, a stored 13 plus 11 gives
	 * 9.
	 */
	private int computeVowelIndexFor(int btnVal)// 2단계 종료 시 조합처리
	{
		int result = 2;
		// idxOrder is the press count the part would have with btnVal added, and lvl is the part
		// whose earlier presses are compared; at level 4 this reads the standalone vowel's
		// presses.
		int idxOrder = positions[depth][levelState[depth]]+1;
		int lvl = levelState[depth];


		// 99 is non-negative, so during a drag a vowel after a consonant is never discarded; the
		// level 1 and level 3 branches of handleVowelKey do not read the value otherwise.
		if(editor.composingLength() > 0 && (levelState[depth] == 1 ||levelState[depth] == 3 )) // 자음으로 끝날때
			result = 99;
		else if(idxOrder== 1) {// 단일 중성
			// With no earlier press, as at depth 0 level 0, a vowel button maps straight through
			// vowelTable row 0.
			if(btnVal>=11 && btnVal <= 15)
				result = vowelTable[0][btnVal -10];
			else
				result = -2;
		}

		else if(idxOrder == 2) {



			if(stackBuffer[depth][lvl][1]==11 && btnVal ==11) // ㅑ
				result = 2;
			else if(stackBuffer[depth][lvl][1]==12 && btnVal== 12) // ㅕ
				result = 6;
			else if(stackBuffer[depth][lvl][1]==13 && btnVal ==13) // ㅛ
				result = 12;
			else if(stackBuffer[depth][lvl][1]==14 && btnVal ==14) // ㅠ
				result = 17;
			else if(stackBuffer[depth][lvl][1]==15 && btnVal ==15) // ㅡ
				result = 18;
			else if(stackBuffer[depth][lvl][1]==11 && btnVal== 15) // ㅐ
				result = 1;
			else if(stackBuffer[depth][lvl][1]==12 && btnVal== 15) // ㅔ
				result = 5;
			else if(stackBuffer[depth][lvl][1]==13 && btnVal== 11) // ㅘ
				result = 9;

			else if(stackBuffer[depth][lvl][1]==13 && btnVal== 15) // ㅚ
				result = 11;
			else if(stackBuffer[depth][lvl][1]==14 && btnVal== 12) // ㅝ
				result = 14;
			else if(stackBuffer[depth][lvl][1]==14 && btnVal== 15) // ㅟ
				result = 16;
			else
				result = -2;

		}
		else if(idxOrder == 3) {
			if(stackBuffer[depth][lvl][1]==11&& stackBuffer[depth][lvl][2]==11// 삼중모음
					&& btnVal == 15)
				result = 3; // ㅒ
			else if(stackBuffer[depth][lvl][1]==12 && stackBuffer[depth][lvl][2]==12 // 삼중모음
					&& btnVal == 15)
				result = 7; // ㅖ
			else if(stackBuffer[depth][lvl][1]==13 && stackBuffer[depth][lvl][2]==11 // 삼중모음
					&& btnVal == 15)
				result = 10; // ㅙ
			else if(stackBuffer[depth][lvl][1]==14 && stackBuffer[depth][lvl][2]==12 // 삼중모음
					&& btnVal == 15)
				result = 15; // ㅞ
			else if(stackBuffer[depth][lvl][1]==15 && stackBuffer[depth][lvl][2]==15 // 삼중모음
					&& btnVal == 15)
				result = 19; // ㅢ
			else
				result = -2;
		}
		else
			result = -2;
		return result;
	}


	/**
	 * Vowel index of part 4, the standalone vowel at depth 0, by the same pairs and triples as
	 * computeVowelIndex; 0 unless the slot is at level 4, -2 when the presses form no vowel.
	 */
	private int computeCompatIndex()// 4,5단계 종료 시 조합처리
	{
		int result = 0;
		int idxOrder = 4;
		int btnVal = stackBuffer[depth][idxOrder][positions[depth][idxOrder]];
		if(levelState[depth] != 4) return result;

		// A lone press of 10 or less falls through to -2.
		if(positions[depth][idxOrder]== 1 && btnVal > 10) {// 단일 중성  
			result = vowelTable[0][btnVal -10];
		}
		else if(positions[depth][idxOrder]== 2) {

			if(stackBuffer[depth][idxOrder][1]==11 && btnVal ==11) // ㅑ
				result = 2;
			else if(stackBuffer[depth][idxOrder][1]==12 && btnVal== 12) // ㅕ
				result = 6;
			else if(stackBuffer[depth][idxOrder][1]==13 && btnVal ==13) // ㅛ
				result = 12;
			else if(stackBuffer[depth][idxOrder][1]==14 && btnVal ==14) // ㅠ
				result = 17;
			else if(stackBuffer[depth][idxOrder][1]==15 && btnVal ==15) // ㅡ
				result = 18;
			else if(stackBuffer[depth][idxOrder][1]==11 && btnVal== 15) // ㅐ
				result = 1;
			else if(stackBuffer[depth][idxOrder][1]==12 && btnVal== 15) // ㅔ
				result = 5;
			else if(stackBuffer[depth][idxOrder][1]==13 && btnVal== 11) // ㅘ
				result = 9;

			else if(stackBuffer[depth][idxOrder][1]==13 && btnVal== 15) // ㅚ
				result = 11;
			else if(stackBuffer[depth][idxOrder][1]==14 && btnVal== 12) // ㅝ
				result = 14;
			else if(stackBuffer[depth][idxOrder][1]==14 && btnVal== 15) // ㅟ
				result = 16;
			else
				result = -2;

		}
		else if(positions[depth][idxOrder] == 3) {
			if(stackBuffer[depth][idxOrder][1]==11&& stackBuffer[depth][idxOrder][2]==11// 삼중모음
					&& btnVal == 15)
				result = 3; // ㅒ
			else if(stackBuffer[depth][idxOrder][1]==12 && stackBuffer[depth][idxOrder][2]==12 // 삼중모음
					&& btnVal == 15)
				result = 7; // ㅖ
			else if(stackBuffer[depth][idxOrder][1]==13 && stackBuffer[depth][idxOrder][2]==11 // 삼중모음
					&& btnVal == 15)
				result = 10; // ㅙ
			else if(stackBuffer[depth][idxOrder][1]==14 && stackBuffer[depth][idxOrder][2]==12 // 삼중모음
					&& btnVal == 15)
				result = 15; // ㅞ
			else if(stackBuffer[depth][idxOrder][1]==15 && stackBuffer[depth][idxOrder][2]==15 // 삼중모음
					&& btnVal == 15)
				result = 19; // ㅢ
			else
				result = -2;
		}
		else
			result = -2;
		return result;

	}


	/**
	 * Returns the tail index (0 when the slot is not at level 3), -1 when the buttons form no
	 * tail, or the negative carry-over codes below.
	 */
	private int computeTailIndex()// 3단계 종료 시 조합처리
	{
		int result = 0;
		int idxOrder = 3;
		int btnVal = stackBuffer[depth][idxOrder][positions[depth][idxOrder]];
		// A last press of 57 counts as 7, as in computeLeadIndex.
		if(btnVal == 57) btnVal = 7;



		if(levelState[depth] != 3) return result; // 없음


		if(positions[depth][idxOrder]== 1) {// 단일 종성

			// Example: a single 43 gives tailTable[1][3], and a single 4 gives tailTable[0][4].
			int modVal = btnVal % 10;
			int cutVal = btnVal - modVal;
			if(cutVal == 40) {
				result = tailTable[1][modVal]; // 종성
			}
			else if(cutVal == 30) {
				result = tailTable[2][modVal];
			}
			else {
				result = tailTable[0][btnVal];
			}
		}

		else if(positions[depth][idxOrder] == 2 && stackBuffer[depth][idxOrder][1] == btnVal && btnVal < 20) { // 같은 자음 두 번
			// Example: button 2 twice gives 8, the same as button 4 once, which handleKeyInput
			// then stores as that single press.
			result = tailTable[1][btnVal];
		}
		else if(positions[depth][idxOrder] == 2 &&
				( ( stackBuffer[depth][idxOrder][1] == 7 && btnVal == 5) || (stackBuffer[depth][idxOrder][1] == 57 && btnVal == 7))) {
			result = 20; // ㅆ
		}
		else if(positions[depth][idxOrder] == 2 && (stackBuffer[depth][idxOrder][1] == 1 && btnVal == 7) )
		{
			// The two-press compounds here yield 3, 5, 6, 9..15 and 18, the set that handleDelete
			// and handleVowelKey split by keeping the first press.
			result = 3; // ㄳ
		}            
		else if(positions[depth][idxOrder] == 2 && stackBuffer[depth][idxOrder][1] == 2 && btnVal == 9)
		{
			result = 5; // ㄵ
		}
		else if(positions[depth][idxOrder] == 2 && stackBuffer[depth][idxOrder][1] == 2 && btnVal == 0)
		{
			result = 6; // ㄶ
		}
		else if(positions[depth][idxOrder]== 2 && stackBuffer[depth][idxOrder][1] == 4 && btnVal == 1) {// ㄺ
			result = 9;
		}
		else if(positions[depth][idxOrder]== 2 && stackBuffer[depth][idxOrder][1] == 4 && btnVal == 5) {// ㄻ
			result = 10;
		}
		else if(positions[depth][idxOrder]== 2 && stackBuffer[depth][idxOrder][1] == 4 && btnVal == 6) {// ㄼ
			result = 11;
		}
		else if(positions[depth][idxOrder]== 2 && stackBuffer[depth][idxOrder][1] == 4 && btnVal == 7) {// ㄽ
			result = 12;
		}
		else if(positions[depth][idxOrder]== 2 && stackBuffer[depth][idxOrder][1] == 4 && btnVal == 43) {// ㄾ
			result = 13;
		}
		else if(positions[depth][idxOrder]== 2 && stackBuffer[depth][idxOrder][1] == 4 && btnVal == 46) {// ㄿ
			result = 14;
		}
		else if(positions[depth][idxOrder]== 2 && stackBuffer[depth][idxOrder][1] == 4 && btnVal == 0) {// ㅀ
			result = 15;
		}
		else if(positions[depth][idxOrder]== 2 && stackBuffer[depth][idxOrder][1] == 6 && btnVal == 7) {// ㅄ
			result = 18;
		}

		else if(positions[depth][idxOrder] == 3 && stackBuffer[depth][idxOrder][1] == 1 &&//1,1,1
				stackBuffer[depth][idxOrder][2] == 1 && btnVal == 1)
		{
			// Three presses of 1 give the same value as tailTable[2][1].
			result = 2; // ㄲ
		}
		else if(positions[depth][idxOrder] == 3 && stackBuffer[depth][idxOrder][1] == 4 &&//4,3,3
				stackBuffer[depth][idxOrder][2] == 3 && btnVal == 3)
		{
			// 4,3,3 and 4,6,6 give the same compounds as 4 with 43 and 4 with 46, and 4,5,5 the
			// same as 4,7.
			result = 13; // ㄾ
		}
		else if(positions[depth][idxOrder] == 3 && stackBuffer[depth][idxOrder][1] == 4 &&//4,6,6
				stackBuffer[depth][idxOrder][2] == 6 && btnVal == 6)
		{
			result = 14; // ㄿ
		}
		else if(positions[depth][idxOrder] == 3 && stackBuffer[depth][idxOrder][1] == 4 &&//4,5,5
				stackBuffer[depth][idxOrder][2] == 5 && btnVal == 5)
		{
			result = 12; // ㄽ
		}

		// 아래 음수 값은 받침 일부를 다음 글자로 넘기는 경우
		else if(positions[depth][idxOrder] == 3 && stackBuffer[depth][idxOrder][1] == 2 &&//2,9,9
				stackBuffer[depth][idxOrder][2] == 9 && btnVal == 9)
		{
			// These negative codes spell out the button presses, such as -299 for 2,9,9.
			// handleKeyInput checks for them to keep one button as the tail and move the repeated
			// presses to the next syllable's lead.
			result = -299;
		}
		else if(positions[depth][idxOrder] == 3 && stackBuffer[depth][idxOrder][1] == 4 &&//4,1,1
				stackBuffer[depth][idxOrder][2] == 1 && btnVal == 1)
		{
			result = -411;
		}
		else if(positions[depth][idxOrder] == 3 && stackBuffer[depth][idxOrder][1] == 1 &&//1,7,5
				stackBuffer[depth][idxOrder][2] == 7 && btnVal == 5)
		{
			result = -175;
		}
		else if(positions[depth][idxOrder] == 3 && stackBuffer[depth][idxOrder][1] == 4 &&//4,7,5
				stackBuffer[depth][idxOrder][2] == 7 && btnVal == 5)
		{
			result = -475;
		}
		else if(positions[depth][idxOrder] == 3 && stackBuffer[depth][idxOrder][1] == 6 &&//6,7,5
				stackBuffer[depth][idxOrder][2] == 7 && btnVal == 5)
		{
			result = -675;
		}
		else if(positions[depth][idxOrder] == 4 && stackBuffer[depth][idxOrder][1] == 4 && stackBuffer[depth][idxOrder][2] == 3 &&
				stackBuffer[depth][idxOrder][3] == 3 && btnVal == 3)
		{
			result = -4333;
		}            
		else if(positions[depth][idxOrder] == 4 && stackBuffer[depth][idxOrder][1] == 4 && stackBuffer[depth][idxOrder][2] == 6 &&
				stackBuffer[depth][idxOrder][3] == 6 && btnVal == 6)
		{
			result = -4666;
		}

		else
		{

			// -1 means the new press cannot extend this tail; handleKeyInput then takes it off the
			// tail and starts a new slot with it.
			result = -1;

		}// end of else if
		// 1단계 예외처리
		if(result == -1){
			if(btnVal==  21 || btnVal== 22 ) result = -2;
		}
		return result;
	}
	/**
	 * Rebuilds slot 1 from the last composing character after a delete so the next button combines
	 * with it. The four tables list, by jamo, lead, vowel and tail index, the button presses that
	 * type each one, two digits per press.
	 */
	private void parseSyllableCodes(){
		final String[] jamoKeys = {"01","010101","0107","02","0209","0200","03","030303","04","0401","0405","0406","0407","040303","040606","0400","05","06","060606","0607","07","0705","08","09","090909","0909","0101","0303","0606","00"};
		final String[] leadKeys = {"01","010101","02","03","030303","04","05","06","060606","07","0705","08","09","090909","0909","0101","0303","0606","00"};
		final String[] vowelKeys = {"11","1115","1111","111115","12","1215","1212","121215","13","1311","131115","1315","1313","14","1412","141215","1415","1414","1515","151515","15"};
		final String[] tailKeys = {"None","01","010101","0107","02","0209","0200","03","04","0401","0405","0406","0407","040303","040606","0400","05","06","0607","07","0705","08","09","0909","0101","0303","0606","00"};

		// Runs only at depth 0 outside a standalone vowel; handleDelete calls it when composing
		// text remains.
		if(editor.composingLength() > 0 && depth== 0 && levelState[depth] != 4 && levelState[depth] != 5) { 
			pendingDepth = 1;
			// Only the last composing character is rebuilt; earlier ones stay as plain text.
			char hgCode = editor.composingCharAt(editor.composingLength()-1);

			if(hgCode >= 0xAC00 && hgCode <= 0xD7A3){

				// The syllable offset is (lead × 21 + vowel) × 28 + tail under the Unicode Hangul
				// rule. For example 0xAC01 gives offset 1, so lead 0, vowel 0 and tail 1.
				int lead = (hgCode - 0xAC00)/28/21;
				int vowel = (hgCode - 0xAC00)/28 % 21;
				int tail = ((hgCode - 0xAC00) % 28);

				// Rebuilds slot 1 from the last composed character so the next key can still
				// combine with it. Each key string uses two digits per press, so length/2 is the
				// press count; index 0 of every stack row stays unused.
				levelState[1] = tail == 0 ? 2 : 3;
				positions[1][1] = leadKeys[lead].length()/2; // 초성의 버튼 수
				positions[1][2] = vowelKeys[vowel].length()/2;
				positions[1][3] = levelState[1] == 3 ? tailKeys[tail].length()/2 : 0;
				// currentPos is the press count of the last part present, as if those presses had
				// just been typed.
				currentPos = levelState[1] == 3 ? positions[1][3] : positions[1][2];

				int count = 0;
				// Each two-digit group becomes a button value in press slots 1 onward; for example
				// lead 0 is "01", one press of button 1, which leadIndexTable[0][1] maps back to
				// 0.
				for(int i=0; i<positions[1][1]*2 ; i+=2){
					String part = leadKeys[lead].substring(i,i+2);
					if(Character.isDigit(leadKeys[lead].charAt(i)))
						stackBuffer[1][1][count+1] = Integer.parseInt(part); 
					else{
						stackBuffer[1][1][count+1] = part.equals("a") ? 10 : part.equals("b") ? 11 : 12;
						Log.e("AutomataSky", "no case 1..= ");
					}
					count++;
				}
				count = 0;         
				for(int i=0; i<positions[1][2]*2 ; i+=2){
					String part = vowelKeys[vowel].substring(i,i+2);
					if(Character.isDigit(vowelKeys[vowel].charAt(i)))
						stackBuffer[1][2][count+1] = Integer.parseInt(part); 
					else{
						stackBuffer[1][2][count+1] = part.equals("a") ? 10 : part.equals("b") ? 11 : 12;
						Log.e("AutomataSky", "no case 2..= ");
					}
					count++;
				}
				count = 0;         
				for(int i=0; i<positions[1][3]*2 ; i+=2){
					String part = tailKeys[tail].substring(i,i+2);

					if(Character.isDigit(tailKeys[tail].charAt(i)))
						stackBuffer[1][3][count+1] = Integer.parseInt(part); 
					else{
						stackBuffer[1][3][count+1] = part.equals("a") ? 10 : part.equals("b") ? 11 : 12;
						Log.e("AutomataSky", "no case 3..= ");
					}
					count++;
				}

			}	        	
			else if(hgCode >= 0x3131 && hgCode <=0x314E){
				// A lone consonant becomes a lead-only slot; hgIndex 0 (U+3131) is "01", and
				// leadJamoTable[0][1] is 0, so one press of button 1 redraws the same jamo.
				levelState[1] = 1;
				int hgIndex = hgCode - 0x3131;
				positions[1][1] = jamoKeys[hgIndex].length()/2;
				int count = 0;
				for(int i=0; i<positions[1][1]*2; i+=2){
					String part = jamoKeys[hgIndex].substring(i,i+2);
					if(Character.isDigit(jamoKeys[hgIndex].charAt(i)))
						stackBuffer[1][1][count+1] = Integer.parseInt(part);
					else{

						stackBuffer[1][1][count+1] = part.equals("a") ? 10 : part.equals("b") ? 11 : 12;
						Log.e("AutomataSky", "no case 4..= ");
					}
					count++;

				}	

			}

		}




		else if(editor.composingLength() <=0) { 
			// With nothing composed, the next button must not jump into slot 1.
			pendingDepth = 0;

		}

	}


	/**
	 * Appends the current slot's lone lead as a new character without removing any; callers that
	 * replace the last character truncate first. It is meant for level 1, where computeLeadIndex
	 * reads leadJamoTable.
	 */
	public void emitCurrentJamo(){ 
		// 12593 is U+3131. computeLeadIndex at level 1 reads leadJamoTable, whose values are offsets
		// from that code point, so a lone consonant is shown as a compatibility jamo.
		composed[depth][levelState[depth]] = 12593 + computeLeadIndex();
		editor.appendComposing( (char)composed[depth][levelState[depth]]);
		editor.updateComposing(1);
		
	}

	/**
	 * Returns the index just past the last vowel, or dragLen when the drag has no vowel.
	 */
	public int findNextSplit(KeyInfo dragRes){
		int res = dragRes.dragLen;
		// Example: codes 65, 75, 66 give 2, so the tail range starts at the third key.
		for(int i=dragRes.dragLen-1; i >= 0; i--){
			if(keyCategory(dragRes.keyCodes[i])== 2) {
				res = i+1;
				break;	
			}
		}

		return res;
		
	}

	/**
	 * Takes back a single button press of the current part and redraws the last composing
	 * character, all in one batch edit. A lead-only slot after the first, or a slot with a tail,
	 * is then deleted and its presses replayed through handleButton so they can combine with the
	 * slot before them.
	 */
	public void handleBackspace() { 
		int orgCol = editor.composingLength();
		editor.beginBatchEdit();
		
		// At the first button of a part, the code steps back to the previous part or slot. At a
		// later button it only lowers the count, and the character is then redrawn below.
		if(currentPos==1){
			// Back at the first press of a later slot's lone lead, that slot is abandoned and its
			// jamo deleted; the previous slot becomes current.
			if(levelState[depth] == 1 && depth > 0){
				depth--;
				currentPos = positions[depth][levelState[depth]];
				editor.deleteComposing(orgCol-1, orgCol);
			}
			else if(levelState[depth] == 2 || levelState[depth] == 3) {
					
				// The part is left but its presses stay stored; the redraw below no longer counts
				// them, since the index methods return 0 outside their levels.
				levelState[depth]--;
				currentPos = positions[depth][levelState[depth]];
			
				
			}
			else if(levelState[depth] == 4)	{
				currentPos = positions[depth][levelState[depth]] = currentPos -1;
				editor.deleteComposing(orgCol-1, orgCol);
				// The emptied standalone vowel gives control back to the syllable saved when it
				// started, as handleDelete does, or leaves depth 0 empty.
				levelState[depth] = 0;
				if(savedDepth!= 0 && savedLevelState!= 0 ) {
					depth = savedDepth;
					levelState[depth] = savedLevelState;
					currentPos = positions[depth][levelState[depth]];
					savedLevelState = 0;
					savedDepth = 0;
				}
			}
		}
		else {
			
			if(currentPos > 1){
				Log.w("AutomataSky", "bc bf reduce=" + currentPos);
				// Only the count drops; the removed press stays in stackBuffer beyond the count
				// and is not read.
				currentPos = positions[depth][levelState[depth]] = currentPos -1;
			}
		}


		
		if(depth > 0){
			int curCol = editor.composingLength();
			// At depth above 0 the last composing character is always replaced by the slot's
			// recomputed character.
			if(curCol > 0) {
				editor.deleteComposing(curCol-1, curCol);
				if(levelState[depth] == 1){
					composed[depth][levelState[depth]] = 12593 + computeLeadIndex();
				}
				if(levelState[depth] == 2) {
					// 44032 is U+AC00. A syllable is 44032 + lead×588 + vowel×28 + tail, so lead
					// 0, vowel 0, tail 0 gives 44032 itself. computeVowelIndex and
					// computeTailIndex return 0 outside their levels, so a part that is absent
					// adds nothing.
					composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());
				}
				if(levelState[depth] == 3) {
					composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());
				}
				editor.appendComposing( (char)composed[depth][levelState[depth]]);
			}
		}
		else // depth == 0
		{

			
			if(currentPos > 0 && levelState[depth] == 4)  {
				orgCol = editor.composingLength();
				editor.deleteComposing(orgCol-1, orgCol);
				
				// 12623 is U+314F. A standalone vowel at depth 0, level 4 is shown as that code
				// point plus its vowel index.
				composed[depth][levelState[depth]] = computeCompatIndex() + 12623;
				editor.appendComposing( (char)composed[depth][levelState[depth]]);
			}
		}
		
		
		
		editor.updateComposing(0);
			
		// 앞 글자와 다시 조합되도록 버튼을 재입력
		if((depth > 1 && levelState[depth] == 1) || levelState[depth] == 3) {
			// setVal 3 replays the current syllable alone; setVal 1 replays the previous slot and
			// then this slot's lead, so the lead can become part of a tail again.
			int setVal = levelState[depth] == 3 ? 3 : 1;
			orgCol = editor.composingLength();
			int curCnt =0;
			// Presses are copied out first because the replay below writes into the same
			// stackBuffer cells.
			int btnS[] = new int [currentPos+1];
			for(curCnt=1; curCnt<= currentPos ; curCnt++) {
				btnS[curCnt] = stackBuffer[depth][1][curCnt];
			}
			int pdepth = setVal == 3 ? depth : depth-1;
			int pstate = levelState[pdepth];
			int curCnt1 = positions[pdepth][1];
			int curCnt2 = positions[pdepth][2];
			int curCnt3 = positions[pdepth][3];
			int btnS1[] = new int [curCnt1+1];
			int btnS2[] = new int [curCnt2+1];
			int btnS3[] = new int [curCnt3+1];
			
			for(curCnt=1; curCnt<= curCnt1; curCnt++) {
				btnS1[curCnt] = stackBuffer[pdepth][1][curCnt];
			}
			for(curCnt=1; curCnt<= curCnt2; curCnt++) {
				btnS2[curCnt] = stackBuffer[pdepth][2][curCnt];
			}
			for(curCnt=1; curCnt<= curCnt3; curCnt++) {
				btnS3[curCnt] = stackBuffer[pdepth][3][curCnt];
			}
			
			
			// One character goes for a syllable with a tail, two for the previous syllable plus
			// the lone lead.
			editor.deleteComposing(orgCol-(setVal ==3 ? 1 : 2), orgCol);
			// depth is set to the slot before the replayed one, so the replayed presses reach
			// handleKeyInput as fresh input and may combine with that slot.
			depth = setVal == 3 ? depth-1 : depth-2;
			for(curCnt = 1; curCnt <= curCnt1; curCnt++){
				Log.w("AutomataSky", "btnS1 = " + stackBuffer[pdepth][1][curCnt] );
				// 64 is added back because handleButton subtracts it before dispatching.
				handleButton(btnS1[curCnt] + 64);
			}
			// The vowel and tail presses are replayed only if the slot had reached those parts.
			if(pstate == 2 || pstate == 3)
			for(curCnt = 1; curCnt <= curCnt2; curCnt++){
				handleButton(btnS2[curCnt] + 64);
			}
			if(pstate == 3)
			for(curCnt = 1; curCnt <= curCnt3; curCnt++){
				handleButton(btnS3[curCnt] + 64);
			}
			if(setVal != 3)
			for(curCnt = 1; curCnt <= currentPos; curCnt++){
				handleButton(btnS[curCnt] + 64);
			}



		}
		
	

		editor.updateComposing(1);	
		editor.endBatchEdit();
	}

	/**
	 * Replaces count trailing characters. Nothing is removed when fewer characters
	 * exist.
	 */
	public void emitWithDelete(int count){
		int orgCol = editor.composingLength();

		// Example: count 1 with three composing characters truncates to two, then appends the
		// current slot's character.
		if(count != 0 && orgCol >= count){
			editor.truncateComposing(orgCol-count);

		}
		
		editor.appendComposing( (char)composed[depth][levelState[depth]]);
		editor.updateComposing(1);
	
	}
	
	/**
	 * Deletes a whole part or a step of a compound rather than one press: a lone lead goes, a
	 * vowel or standalone vowel shrinks through trimmedVowel, a compound tail keeps its first
	 * press and a simple tail is dropped. The last character is then replaced or removed, and at
	 * depth 0 the remaining text is parsed back into slot 1.
	 */
	public void handleDelete() {


		int orgCol = editor.composingLength();
		editor.beginBatchEdit();
		int delCache = 0;
		

		
		if(depth == 0 && levelState[depth] == 4)
			delCache = levelState[depth];


		// Only levels 1..4 with composing text are handled part by part; other states fall to the
		// branches below, which clear the state and remove one character.
		if(depth >= 0 && 
				(levelState[depth] >=1 && levelState[depth] <=4) && orgCol > 0 )
		{   
			int restored;
			int dropped;

			if(levelState[depth] == 1)
			{       
				if(depth > 0){
					depth = depth-1;
					currentPos = positions[depth][levelState[depth]];
				}
				// A lone lead is removed whole; dropped 1 means nothing is appended after the
				// truncate below.
				wasComposing = 0;
				restored = 0;
				dropped = 1;
				
			} 
			else if((levelState[depth]== 2 || levelState[depth] == 4) && orgCol > 0)
			{



				if(levelState[depth] == 2) {
					// A negative trimmedVowel entry means the vowel has no shorter form, so the
					// syllable goes back to a lone lead consonant. Otherwise trimmedVowelLength gives how
					// many vowel buttons remain.
					if(trimmedVowel[computeVowelIndex()]< 0) {
						levelState[depth] = 1;
						// Example: a single 13 (vowel 8) has a negative entry, so the slot shows
						// its lead alone.
						composed[depth][levelState[depth]] =  ( 12593 + computeLeadIndex());
					}
					else {
						// Example: 13 then 11 give vowel 9, trimmedVowelLength[9] is 1, so only 13
						// stays and the vowel redraws as 8.
						currentPos = positions[depth][levelState[depth]] = trimmedVowelLength[computeVowelIndex()];
						composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28 + computeVowelIndex() * 28 + computeTailIndex());
					}
					restored = 0;
					dropped = 0;

				}
				else if(levelState[depth] ==4 ) {

					if(trimmedVowel[computeCompatIndex()]< 0) {
						// Erasing a standalone vowel goes back to the syllable saved when it was
						// started, if any. Otherwise the whole character is dropped.
						if(savedDepth!= 0 && savedLevelState!= 0 ) {
							depth = savedDepth;
							levelState[depth] = savedLevelState;
							savedLevelState = 0;
							savedDepth = 0;
							// restored 1 only truncates, leaving the saved syllable, which
							// precedes the standalone vowel, as the last character.
							restored = 1;
							dropped = 0;
						}
						else {
							levelState[depth] = 0;
							restored = 0;
							dropped = 1;
						}
						
					}
					else {
						// Example: 15 three times (19) keeps two presses of 15, which redraw as
						// vowel 18.
						currentPos = positions[depth][levelState[depth]] = trimmedVowelLength[computeCompatIndex()];
						composed[depth][levelState[depth]] = computeCompatIndex() + 12623;
						restored = 0;
						dropped = 0;
					}
				}
				else {
					restored = 0;
					dropped = 0;
				}
				
			}
			else if( levelState[depth] == 3 && orgCol> 0) {

				int tail = computeTailIndex();
				// These tail indices are the compound tails. Deleting from one keeps its first
				// button instead of removing the tail.
				if(tail == 3 || tail == 5 || tail == 6 || (tail >= 9 && tail <= 15)||tail==18 ) {
					// 겹받침이면 첫 자음만 남김
					positions[depth][levelState[depth]] = 1;
					// Example: tail 4,1 (index 9) keeps button 4, whose tail is tailTable[0][4].
					currentPos = 1;
				}
				else levelState[depth]--;

				// The syllable is rebuilt either way; once levelState has dropped to 2,
				// computeTailIndex adds 0.
				composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());
				restored = 0;
				dropped = 0;
				
			}
			else{
				
				depth--;
				depth = depth < 0 ? 0 : depth;
				
				editor.sendDeleteKey();
				restored = 0;
				dropped = 0;
			}
			// The last character is always removed here; the branches below decide whether a
			// rebuilt one replaces it.
			editor.truncateComposing(editor.composingLength()-1); // 실제 입력글자 삭제

			
			if(restored == 1)
				editor.updateComposing(1);
			else if(dropped == 0 && restored == 0) {

				editor.appendComposing( (char)composed[depth][levelState[depth]]);    
				
				
				editor.updateComposing(1);
			}
			else if(dropped == 1  && orgCol == 1 && depth == 0 ) 
			{
				// The only character was deleted at depth 0, so all slot state starts over.
				reset();

				editor.updateComposing(1);

			}

			else if(dropped == 1){
				editor.updateComposing(1);

			}

		}

		else if(orgCol > 0)
		{
			if(depth == 0 && (levelState[depth] != 4 || levelState[depth] != 5)) {
				editor.composingCharAt(orgCol-1);
			}
			// Slot state does not match the text here, so it is cleared and just one character
			// removed.
			reset();

			if(orgCol > 1) {

				editor.deleteComposing(orgCol-1, orgCol);
				editor.updateComposing(1);

			}
			else if(orgCol == 1){
				editor.truncateComposing(orgCol-1);
				// Deleting the only character ends the composition.
				editor.finishComposing();


			}

		}
		else
		{
			// With nothing composed the delete goes to the host as a plain delete key.
			editor.sendDeleteKey();

		}
		editor.endBatchEdit(); 
		
		// After a delete at depth 0, the last remaining character is parsed again so that new keys
		// combine with it.
		if(editor.composingLength()> 0 && depth == 0) parseSyllableCodes();
		
	}

	/**
	 * Turns one drag into button input: keyIndices are keypad positions used for combination
	 * lookups, and keyCodes are key codes used for categories and, minus 64, as buttons. Longer
	 * drags are split at their first and last vowel into lead, vowel and tail ranges.
	 */
	public void processDragGesture(KeyInfo dragRes, int[] modifiers){
		int arrSize = dragRes.dragLen;

		int firstIdx = dragRes.keyIndices[0];
		int lastIdx = dragRes.keyIndices[dragRes.dragLen-1];
		int firstCode = dragRes.keyCodes[0];
		int lastCode= dragRes.keyCodes[dragRes.dragLen-1];


		Log.w("AutomataSky", "firstCode= " + firstCode + ", lastCode= " + lastCode + ", firstIdx= " + firstIdx + ", lastIdx=" + lastIdx + ", dragRes.dragLen=" + dragRes.dragLen);


		// A drag whose first key index is -1 is ignored.
		if(firstIdx == -1) {
			return;
		}
		else {

			// A two-key drag whose key pair appears in the combination maps becomes one combined
			// button, and the gesture ends there.
			if(arrSize== 2 && dragCodeMap[firstIdx] >= 0 )
			{

				Log.w("AutomataSky", "firstIdx=" +firstIdx+ ", pMap[0][firstIdx]=" + keyIndexMap[0][firstIdx] + ", pBtn[0][firstIdx]=" + keyButtonMap[0][firstIdx]);

				if(keyIndexMap[0][firstIdx]>= 0 && keyIndexMap[0][firstIdx] == lastIdx && keyButtonMap[0][firstIdx]>= 0)
				{
					handleKeyInput( keyButtonMap[0][firstIdx]);
					return;
				}
				else if(keyIndexMap[1][firstIdx]>= 0 && keyIndexMap[1][firstIdx] == lastIdx&& keyButtonMap[1][firstIdx]>= 0)
				{
					handleKeyInput( keyButtonMap[1][firstIdx]);
					return;
				}
				else if(keyIndexMap[2][firstIdx]>= 0 && keyIndexMap[2][firstIdx] == lastIdx&& keyButtonMap[2][firstIdx]>= 0)
				{
					handleKeyInput( keyButtonMap[2][firstIdx]);
					return;
				}
				else if(keyIndexMap[3][firstIdx]>= 0 && keyIndexMap[3][firstIdx] == lastIdx&& keyButtonMap[3][firstIdx]>= 0)
				{
					handleKeyInput( keyButtonMap[3][firstIdx]);
					return;
				}


			}
				int splitPos = findSplitPoint(dragRes);
				// inDragMode stays 1 while the segments are handled, which changes how tails and
				// uncombinable vowels behave.
				inDragMode = 1;
				editor.beginBatchEdit();

					// A drag that starts on a category 3 key, or that has a vowel and ends on a
					// category 3 key, matches none of these shapes and enters nothing.
					if(keyCategory(firstCode) == 1 && splitPos== -1) // 자음만 있는 경우
					{
						processDragRange(dragRes,0, arrSize, 1);
					}
					else if(keyCategory(firstCode)== 1 && splitPos > -1 && keyCategory(lastCode)== 2)// 자음 + 모음
					{
						processDragRange(dragRes,0, splitPos, 1);
						handleDragSegment(dragRes,splitPos, arrSize, 2);
					}
					else if(keyCategory(firstCode)== 1 && splitPos > -1 && keyCategory(lastCode)== 1)// 자음 + 모음 + 자음
					{
						// Example: codes 65, 75, 66 give splitPos 1 and nextStart 2, so key 0 is
						// the lead, key 1 the vowel and key 2 the tail.
						int nextStart = findNextSplit(dragRes);
						processDragRange(dragRes,0, splitPos, 1);
						handleDragSegment(dragRes,splitPos, nextStart, 2);
						processDragTail(dragRes,nextStart, arrSize, 3);
					}

					else if(keyCategory(firstCode) == 2 && keyCategory(lastCode)== 2)// 모음만
					{
						handleDragSegment(dragRes,0, arrSize,0);
					} 
					else if(keyCategory(firstCode) == 2 && keyCategory(lastCode)== 1) // 모음 + 자음
					{

						int nextToken = findNextSplit(dragRes);
						handleDragSegment(dragRes,0, nextToken, 0);
						processDragTail(dragRes, nextToken, arrSize, 3);

					}


			

			inDragMode = 0;
			editor.endBatchEdit();
			

		}    

	} 
	/**
	 * After primaryCode - 64, codes 0..10 are consonant buttons and 11..15 vowel buttons. -12 is
	 * ignored without a log, and if parseSyllableCodes rebuilt slot 1, composition resumes there.
	 */
	public void handleButton(int primaryCode){
		// The slot rebuilt by parseSyllableCodes becomes current only on the next button, so a
		// delete alone leaves depth at 0.
		if(pendingDepth > 0) {
			depth = pendingDepth;
			pendingDepth = 0;
		}
		editor.beginBatchEdit();
		

		int btnVal = primaryCode-64;
		// Example: primaryCode 65 is consonant button 1, and 75 is vowel button 11.
		if(btnVal>=0 && btnVal <=10) { 
			handleKeyInput(btnVal);
		}
		else if(btnVal>=11 && btnVal <= 15){ // 2단계 모음     	 
			handleVowelKey(btnVal);  
		} 
		else if(primaryCode != -12){
			Log.e("AutomataSky", "wrong button pressed..");
		}
		editor.endBatchEdit();

	}

	public void handleDragSegment(KeyInfo dragRes, int startIdx, int endIdx, int mode){
		// Only vowel keys in the range are entered; consonant keys inside it are skipped, and mode
		// is not read.
		for(int i= startIdx; i<endIdx ; i++){
			int code = dragRes.keyCodes[i];
			int btnVal = code-64;
			if(keyCategory(code)== 2){  // vowels
				handleVowelKey(btnVal);
			}
		}

	}

	/**
	 * Like processDragRange but anchored on the last key. Without a combination the final key is
	 * entered as a plain button.
	 */
	public void processDragTail(KeyInfo dragRes, int startIdx, int endIdx, int mode){
		int btnRes;

		int pCode = dragRes.keyIndices[endIdx - 1];
		btnRes = -10;
		// The drag must end A, B, A with A allowed to start a combination; the pair A, B is then
		// looked up, and otherwise only the last key is entered.
		if(endIdx - startIdx >= 3 && pCode==dragRes.keyIndices[endIdx - 3] && dragCodeMap[pCode] >=0)
		{
			btnRes = lookupComboIndex(pCode, dragRes.keyIndices[endIdx - 2]);



			if(btnRes>-1){
				handleKeyInput( btnRes);
			}
			else{
				handleKeyInput( dragRes.keyCodes[dragRes.dragLen - 1]-64);

			}  

		}

		else
			handleKeyInput(dragRes.keyCodes[dragRes.dragLen - 1]-64);

	}            

	/**
	 * Callers always pass startIdx 0, so the first three drag keys are the ones examined.
	 */
	public void processDragRange(KeyInfo dragRes, int startIdx,int endIdx,  int mode){
		int firstIdx = dragRes.keyIndices[0];
		int secondIdx = dragRes.keyIndices[1];
		int btnRes = -10;

		// 같은 키로 되돌아온 드래그는 조합 키로 처리
		if(endIdx - startIdx >= 3 && firstIdx==dragRes.keyIndices[2] && dragCodeMap[firstIdx] >=0)
		{
			btnRes = lookupComboIndex(firstIdx, secondIdx);
		}

		if(btnRes>-1)
		{
			handleKeyInput( btnRes);
		}
		else
		{ 
			// Without a combination only the first key is entered; the range's other keys are not.
			handleKeyInput( dragRes.keyCodes[0]-64);
		}
	}


	/**
	 * Adds one consonant press to the current slot: it extends the lead, opens or extends the
	 * tail, or carries presses into a new slot, and then may merge a new lone lead into the
	 * previous slot's one-press tail. Each case redraws the affected characters at the end of the
	 * composing text.
	 */
	private void handleKeyInput(int btnVal){ // 자음 입력
		// With empty composing text, all stored state is cleared so old buttons are never combined
		// with new input.
		if(editor.composingLength() == 0) reset();

		// Input mode 1 skips combining, and every consonant starts a new slot.
		if(depth != 0 && editor.getInputMode() != 1) {
			if(depth > 0 && levelState[depth] > 0) {
				if(levelState[depth] == 1 && editor.composingLength() > 0) {
					// The press is added to the lead on trial; a -2 result takes it back and
					// ignores it, and a -1 result takes it back and starts a new slot with it.
					currentPos = ++positions[depth][levelState[depth]];
					stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
					int lead = computeLeadIndex();
					if(lead == -2) {
						currentPos = --positions[depth][levelState[depth]];
					}
					else if(lead == -1) {
						currentPos = --positions[depth][levelState[depth]];
						depth++;
						levelState[depth] = 1;
						currentPos = positions[depth][levelState[depth]] = 1;
						stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
						if(depth == 4) collapseToLevel(3);
						emitCurrentJamo();
						wasComposing = 0;
					}
					else if(lead >= 0) {
						// If several presses give a jamo that a single button also gives, the part
						// is rebuilt from that one button. Resetting the count to 0 lets the
						// recursive call store it at position 1.
						int firstIdx = findFirstIndex(lead, 1);
						// Example: 2 then 2 give the lead of button 4 alone, so the part is redone
						// as one press of 4.
						if(currentPos > 1 && firstIdx > -1) {
							currentPos = positions[depth][levelState[depth]] = 0;
							handleKeyInput(firstIdx);
						}
						else {
							// Otherwise the lone jamo shown is replaced with the longer lead.
							editor.truncateComposing(editor.composingLength()-1);
							emitCurrentJamo();
						}
					}
				}
				else if(levelState[depth] == 2 && editor.composingLength() > 0) {
					// Buttons 33, 36 and 39 never become a tail. They always start a new syllable.
					if(btnVal != 33 && btnVal != 36 && btnVal != 39) {
						// The consonant becomes the first tail press, and the syllable is redrawn
						// in place.
						levelState[depth]++;
						currentPos = positions[depth][levelState[depth]] = 1;
						stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
						composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());
						emitWithDelete(1);
					}
					else {
						depth++;
						levelState[depth] = 1;
						currentPos = positions[depth][levelState[depth]] = 1;
						stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
						emitCurrentJamo();
						wasComposing = 0;
						if(depth == 4) collapseToLevel(3);
					}
				}
				else if(levelState[depth] == 3 && editor.composingLength() > 0) {
					// The press is added to the tail on trial, as with the lead.
					currentPos = ++positions[depth][levelState[depth]];
					stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
					int tail = computeTailIndex();
					// 드래그 중에는 받침을 더 조합하지 않음
					if(stackBuffer[depth][levelState[depth]][positions[depth][levelState[depth]]] == btnVal && inDragMode == 1)
						tail = -1;
					Log.w("AutomataSky", "the3rd = " + tail);
					if(tail >= 0) {
						// Example: tail 2,2 gives 8, the tail of button 4 alone, so the tail is
						// redone as one press of 4.
						int firstIdx = findFirstIndex(tail, 3);
						if(currentPos > 1 && firstIdx > -1) {
							currentPos = positions[depth][levelState[depth]] = 0;
							handleKeyInput(firstIdx);
						}
						else {
							// A result of 12 can come from 4,5,5. It is stored as the two buttons
							// 4,7 so that later deletes and splits see a two-button tail.
							if(tail == 12) {
								positions[depth][levelState[depth]] = 2;
								currentPos = 2;
								stackBuffer[depth][levelState[depth]][2] = 7;
							}
							composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());
							emitWithDelete(1);
						}
					}
					else if(tail < 0 && levelState[depth] == 3 && positions[depth][3] == 3 &&
							(stackBuffer[depth][3][1] == 3 && stackBuffer[depth][3][2] == 3 && btnVal == 3 && inDragMode == 0
							|| stackBuffer[depth][3][1] == 6 && stackBuffer[depth][3][2] == 6 && btnVal == 6
							|| stackBuffer[depth][3][1] == 9 && stackBuffer[depth][3][2] == 9 && btnVal == 9)) {
						// 같은 자음 세 번은 다음 글자 초성으로 넘김
						levelState[depth] = 2;
						// Three equal presses of 6 or 9, or of 3 outside a drag, drop the tail
						// entirely; all three move to a new slot, whose lead then comes from row
						// 2.
						composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());
						emitWithDelete(1);
						depth++;
						levelState[depth] = 1;
						positions[depth][1] = 3;
						currentPos = 3;
						stackBuffer[depth][1][3] = btnVal;
						stackBuffer[depth][1][2] = btnVal;
						stackBuffer[depth][1][1] = btnVal;
						if(depth == 4) collapseToLevel(3);
						emitCurrentJamo();
						wasComposing = 0;
					}
					else {
						// The rejected press is taken off the tail before any carry-over.
						currentPos = --positions[depth][levelState[depth]];
						// For these negative codes the tail shrinks to its first button. The code
						// then decides below how many copies of the button the new lead gets.
						if(tail == -10 || tail == -299 || tail == -411 || tail == -175 || tail == -475 || tail == -675
								|| tail == -4333 || tail == -4666) {
							positions[depth][levelState[depth]] = 1;
							composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());
							emitWithDelete(1);
						}
						// The press, alone or repeated as the carry codes ask, starts a new
						// lead-only slot.
						depth++;
						levelState[depth] = 1;
						currentPos = positions[depth][levelState[depth]] = 1;
						stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
						// For the two-digit repeats (-299, -411) the new lead holds two presses.
						// For the three-digit ones it holds three, so computeLeadIndex picks the
						// row 1 or row 2 form.
						if(tail == -299 || tail == -411) {
							// Example: tail 2,9 then 9 gives -299; the tail keeps button 2 and the
							// new lead holds 9 twice.
							currentPos = positions[depth][levelState[depth]] = 2;
							stackBuffer[depth][levelState[depth]][2] = btnVal;
							stackBuffer[depth][levelState[depth]][1] = btnVal;
						}
						else if(tail == -4333 || tail == -4666 || tail == -175 || tail == -475 || tail == -675) {
							// Example: tail 4,3,3 then 3 gives -4333; the tail keeps 4 and the new
							// lead holds 3 three times.
							currentPos = positions[depth][levelState[depth]] = 3;
							stackBuffer[depth][levelState[depth]][3] = btnVal;
							stackBuffer[depth][levelState[depth]][2] = btnVal;
							stackBuffer[depth][levelState[depth]][1] = btnVal;
						}
						// If the carried-over presses form no lead, the slot is dropped again and
						// nothing new is shown.
						if(computeLeadIndex() < 0) {
							depth--;
						}
						else {
							if(depth == 4) collapseToLevel(3);
							emitCurrentJamo();
							wasComposing = 0;
						}
					}
				}
				else {
					depth++;
					levelState[depth] = 1;
					currentPos = positions[depth][levelState[depth]] = 1;
					stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
					if(depth == 4) collapseToLevel(3);
					// Any other level starts a new lead-only slot straight away.
					composed[depth][levelState[depth]] = computeLeadIndex() + 12593;
					editor.appendComposing((char)composed[depth][levelState[depth]]);
					editor.updateComposing(1);
					wasComposing = 0;
				}
			}
		}
		else if(btnVal != 21 && btnVal != 22) {
			// Reached at depth 0 or in input mode 1; buttons 21 and 22 never start a slot here.
			if(editor.getInputMode() == 1)
				wasComposing = 1;
			else
				wasComposing = 0;
			// A standalone vowel is committed first so the new consonant does not combine with it.
			if(editor.composingLength() > 0 && (levelState[depth] == 4 || levelState[depth] == 5))
				editor.finishComposing();
			depth++;
			levelState[depth] = 1;
			// Marks that a slot was opened from this branch; handleVowelKey copies it into
			// prevMark.
			newLevelFlag = 1;
			currentPos = positions[depth][levelState[depth]] = 1;
			stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
			composed[depth][levelState[depth]] = computeLeadIndex() + 12593;
			editor.appendComposing((char)composed[depth][levelState[depth]]);
			editor.updateComposing(1);
			if(depth == 4) collapseToLevel(3);
		}

		// 앞 글자 받침과 합쳐 겹받침이 되는지 확인
		if(editor.getInputMode() == 0 && wasComposing == 0 && depth > 1 && levelState[depth] == 1 && levelState[depth-1] == 3
				&& positions[depth-1][3] == 1
				&& (stackBuffer[depth-1][3][1] == 1 || stackBuffer[depth-1][3][1] == 2 || stackBuffer[depth-1][3][1] == 4 || stackBuffer[depth-1][3][1] == 6)) {
			// Reached when a new lone lead follows a one-press tail of 1, 2, 4 or 6, the first
			// buttons of the two-press compound tails; prevCount keeps the tail's count for the
			// undo below.
			int prevCount = positions[depth-1][3];
			positions[depth-1][3] = positions[depth-1][3] + positions[depth][1];
			for(int i=1; i<=positions[depth][1]; i++) {
				// The lead's presses go after the single tail press, at press 2 onward.
				stackBuffer[depth-1][3][i+1] = stackBuffer[depth][1][i];
			}
			depth--;
			int tail = computeTailIndex();
			// During a drag, a last tail button equal to the new key is never merged into a
			// compound.
			if((stackBuffer[depth][levelState[depth]][positions[depth][levelState[depth]]] == btnVal && inDragMode == 1 ? -1 : tail) > -1) {
				composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());
				// Example: tail 4 and a new lead 1 give tail 4,1 (index 9); the syllable and the
				// lone jamo, two characters, become one.
				emitWithDelete(2);
				currentPos = positions[depth][levelState[depth]];
			}
			else {
				// If no compound forms, the tail count is restored and the new lead stays in its
				// own slot.
				depth++;
				positions[depth-1][3] = prevCount;
				if(depth == 4) collapseToLevel(3);
			}
		}
		// Runs after every path above, so depth is never left at 4 when this method returns.
		if(depth == 4) collapseToLevel(3);
	}


	/**
	 * Adds one vowel press: after a lone lead it completes the syllable, with nothing composed it
	 * starts a standalone vowel at depth 0, after a vowel it extends it if the pair combines, and
	 * after a tail it moves tail presses to the next slot as its lead.
	 */
	private void handleVowelKey(int btnVal){ // 2단계 모음 입력
		if(editor.composingLength() == 0) reset();

		int divider = 0;

		// During a drag, a vowel that cannot combine is ignored rather than starting a new
		// character.
		int vowelIdx = computeVowelIndexFor(btnVal);
		if(vowelIdx== -2 && inDragMode != 0) {
			return;
		}
		// Example: lead button 1 and vowel button 11 give indices 0 and 0, so the syllable is
		// U+AC00.
		if(depth > 0 && levelState[depth] == 1){
			prevMark = newLevelFlag;
			levelState[depth] = 2;
			currentPos = positions[depth][levelState[depth]] = 1;
			stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
			composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());
			emitWithDelete(1);	


		}
		else if(depth == 0 && levelState[depth] == 0)
		{

			// Any earlier composition is committed before a standalone vowel begins at depth 0,
			// level 4.
			editor.finishComposing();
			depth = 0;
			levelState[depth] = 4;
			currentPos = positions[depth][levelState[depth]] = 1;
			stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
			composed[depth][levelState[depth]] = 12623 + computeCompatIndex();
			editor.appendComposing((char)composed[depth][levelState[depth]]);
			editor.updateComposing(1);
		}
		else if((depth > 0 && levelState[depth]== 2) || (depth == 0 && levelState[depth] == 4))
		{
			if(vowelIdx > -1) {

				// The combining press replaces the last character with the longer vowel, for a
				// syllable or a standalone vowel.
				int orgCol = editor.composingLength();




				editor.truncateComposing(orgCol-1); 
				currentPos = ++positions[depth][levelState[depth]];
				stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
				if(levelState[depth] == 2) {
					composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());
				}
				else if(levelState[depth]== 4)
				{
					composed[depth][levelState[depth]] = computeCompatIndex() + 12623;
				}
				editor.appendComposing(  (char)composed[depth][levelState[depth]]);
				editor.updateComposing(1);

			}
			else if( vowelIdx == -2 && btnVal != 21){ // 조합할 수 없는 모음은 새 낱자로 시작

				// An uncombinable vowel after a lead+vowel syllable remembers that slot in
				// savedDepth and savedLevelState. handleDelete uses them to return to that syllable
				// when the standalone vowel is erased.
				savedLevelState = 0; 
				savedDepth = 0; 
				if(levelState[depth] == 2) {
					savedDepth = depth;
					savedLevelState = levelState[depth];
				}
				else editor.finishComposing();

				depth = 0;
				levelState[depth] = 4;
				currentPos = positions[depth][levelState[depth]] = 1;
				stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
				composed[depth][levelState[depth]] = 12623 + computeCompatIndex();
				editor.appendComposing((char)composed[depth][levelState[depth]]);
				editor.updateComposing(1);	


			}
			else if(btnVal != 21){
				editor.appendComposing ( (char)composed[depth][levelState[depth]]);
				editor.updateComposing(1);

			}

		}
		else if(depth > 0 && levelState[depth]== 3){
			int tail = computeTailIndex();
			// These tail indices are the compound tails; divider 1 leaves their first press
			// behind.
			if(tail== 3 || tail== 5 || tail== 6 || (tail>=9 &&  tail<= 15)||tail == 18)
				divider = 1;

			// On a vowel after a tail, the tail's buttons move to the next slot as its lead. A
			// compound tail keeps its first button (divider 1), so a tail 4,1 leaves 4 and moves
			// 1.
			for(int i=divider+1; i<= positions[depth][3]; i++) { // 받침의 뒤 자음을 다음 글자 초성으로 옮김
				stackBuffer[depth+1][1][i-divider] = stackBuffer[depth][3][i];
			}
			// Example: a simple tail of one press of 7 moves whole, so the next slot's lead is
			// that 7 and the old syllable loses its tail.
			positions[depth+1][1] = divider==1 ? positions[depth][3]-1 : positions[depth][3];
			positions[depth][3] = divider ==1 ? 1 : positions[depth][3];


			// With a compound tail the old syllable keeps a one-button tail (level 3). Otherwise
			// it loses the tail and drops to level 2.
			levelState[depth] = divider ==1 ? 3 : 2;
			composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());

			emitWithDelete(1);

			// The new slot starts at level 2 with the carried lead and this vowel press.
			depth = depth + 1;
			levelState[depth] = 2;
			currentPos = positions[depth][levelState[depth]] = 1;
			stackBuffer[depth][levelState[depth]][currentPos] = btnVal;
			if(depth == 4) collapseToLevel(3); // cause overflow error


			composed[depth][levelState[depth]] = 44032 + (computeLeadIndex()*21*28  + computeVowelIndex() * 28 + computeTailIndex());
			editor.appendComposing( (char)composed[depth][levelState[depth]]);
			editor.updateComposing(1);


		}

	}


}
