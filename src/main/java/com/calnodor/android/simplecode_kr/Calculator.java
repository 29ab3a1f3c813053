/*
 * Evaluates a one-line arithmetic expression given as text and returns the result, or a Korean
 * error message, as a string. evaluate marks sign minuses with '~', splits the text into operand
 * strings and collects the operator characters in order, then calculate folds them in three
 * left-to-right passes: power and root first, then multiply and divide, then plus and minus. Each
 * step writes its result into the left operand's slot, and removeString and removeChar shift both
 * arrays left. Multiply, divide, plus and minus use exact BigDecimal arithmetic; power and root
 * use double.
 */
package com.calnodor.android.simplecode_kr;

import java.math.BigDecimal;
import java.util.Map;

public class Calculator {
	/**
	 * The six sign characters are compared with == against each character of the expression.
	 */
	public char plusChar   ;
	public char minusChar  ;
	public char multiplyChar;
	public char divideChar ;
	public char powerChar  ;
	public char rootChar   ;
	/**
	 * Holds the last value returned by evaluate; calling calculate directly does not set it.
	 */
	public CharSequence result;
	
	/**
	 * Each of the six keys must be present with a non-empty value, since charAt(0) is taken from
	 * it.
	 */
	public Calculator(Map<String, String> calcSign){
		this.plusChar   = (calcSign.get("plus")).charAt(0);
		this.minusChar  = (calcSign.get("minus")).charAt(0);
		this.multiplyChar= (calcSign.get("multiply")).charAt(0);
		this.divideChar = (calcSign.get("divide")).charAt(0);
		this.powerChar   = (calcSign.get("power")).charAt(0);
		this.rootChar    = (calcSign.get("root")).charAt(0);		
	}
	
	public CharSequence evaluate(CharSequence e, int decimalPoint){
        String originalT;

        originalT = e.toString();
        // A leading minus is a sign, not an operator
        if (originalT.length() > 0) {
        	if (originalT.substring(0,1).equals("-"))
        		originalT = "~"+originalT.substring(1);
        }
        
        // A minus right after another operator is a sign as well
        originalT = originalT.replace("*-", "*~")
                .replace("+-", "+~")
                .replace("--", "-~")
                .replace("/-", "/~")
                .replace("^-", "^~")
                .replace("@-", "@~");
        // The '~' marks keep signs inside operands, e.g. "-2*-3" becomes "~2*~3" and splits to
        // ["~2", "~3"]. A trailing operator keeps its empty operand, which then fails to parse.
        String[] stringArray = originalT.split("[-*/+^@]", -1);
        
        char[] originalCharArray = originalT.toCharArray();
        // n operands need at least 2n-1 characters, so length/2 leaves room for the n-1 operators;
        // e.g. "1+2*3" has length 5 and gets two slots, and unused slots stay '\0'.
        char[] operatorArray = new char[originalCharArray.length/2];
        int index = 0;
        for(int i=0;i<originalCharArray.length;i++){
            if(originalCharArray[i] == plusChar||originalCharArray[i] == minusChar
            || originalCharArray[i] == multiplyChar
            || originalCharArray[i] == divideChar
            || originalCharArray[i] == powerChar
            || originalCharArray[i] == rootChar){
                operatorArray[index] = originalCharArray[i];
                index++;
            }
        }
        for(int i=0;i<stringArray.length;i++){
    		// Signs become '-' again only after the operator scan, so they are never counted as
    		// operators.
    		stringArray[i] = stringArray[i].replace("~", "-");
        }
        
        result = calculate(stringArray, operatorArray, decimalPoint);
        return result;
    }
	
    /**
     * Works in place on both arrays, whose lengths never change; removed slots become "\0" and
     * '\0'. Trace "2+3*4": the second pass turns ["2","3","4"] and ['+','*'] into ["2","12","\0"]
     * and ['+','\0'], the third into ["14","\0","\0"], and "14" is returned. The first caught
     * exception ends the work with its message.
     */
    public String calculate(String[] stringArray, char[] operatorArray, int decimalPoint){

    	for(int i=0;i<operatorArray.length;i++){
            if(operatorArray[i] == powerChar|| operatorArray[i] == rootChar){

                String errorMsg = "계산식 오류 입니다. 음수(-)의 거듭제곱근을 구할 수 없습니다.";
                try
        		{
                    // Power and root share one pass, so they bind equally from the left: 2^3^2 is
                    // (2^3)^2, giving 64.0.
                    stringArray = applyOperator(stringArray, i, operatorArray[i], decimalPoint);
                }
        		catch(ArithmeticException ex)
        		{
                    // Only the root branch throws ArithmeticException, for a negative radicand.
                    return errorMsg;
        		}
        		catch (NumberFormatException nfe) {
        			return "계산식 오류 입니다. 계산식을 확인하세요.";
                }
                stringArray = removeString(stringArray, i);
                operatorArray = removeChar(operatorArray, i);

                // The next operator has shifted into slot i, so i is stepped back to test that
                // slot again.
                i--;
            }
        }

        for(int i=0;i<operatorArray.length;i++){
            if(operatorArray[i] == multiplyChar|| operatorArray[i] == divideChar){

                String errorMsg = "계산식 오류 입니다. 0 으로 나눌 수 없습니다.";

                try
        		{
                    stringArray = applyOperator(stringArray, i, operatorArray[i], decimalPoint);
                }
        		catch(ArithmeticException ex)
        		{
                    return errorMsg;
        		}
        		catch (NumberFormatException nfe) {
        			// Also reached when a power or root result such as "Infinity" (from 10^400) or
        			// "NaN" is handed to BigDecimal, which cannot parse it.
        			return "계산식 오류 입니다. 계산식을 확인하세요.";
                }
                stringArray = removeString(stringArray, i);
                operatorArray = removeChar(operatorArray, i);

                i--;
            }
        }

        for(int i=0;i<operatorArray.length;i++){
            if(operatorArray[i] == plusChar||operatorArray[i] == minusChar){
                String errorMsg = "계산식 오류 입니다. 계산식을 확인하세요.";

                try{
                    stringArray = applyOperator(stringArray, i, operatorArray[i], decimalPoint);
                }
                catch (NumberFormatException nfe) {
                    return errorMsg;
                }


                stringArray = removeString(stringArray, i);
                operatorArray = removeChar(operatorArray, i);
                i--;
            }
        }

        // With no operators this is the operand text as split, never parsed, so "" gives "".
        return stringArray[0];
    }

    /**
     * Shifts the entries after index one slot left, dropping array[index] and writing '\0' into
     * the last slot; the array is changed in place and returned.
     */
    public char[] removeChar(char[] array, int index) {

        for (int i = index; i < array.length; i++) {

            if(i + 1 == array.length ) {
                array[i] = '\0';
            }else {
                array[i] = array[i + 1];
            }
        }
        return array;
    }


    /**
     * Starts at index+1 because slot index already holds the result, so the consumed right operand
     * is what is dropped; e.g. ["2","12","4"] at index 1 becomes ["2","12","\0"].
     */
    public String[] removeString(String[] array, int index) {

        for (int i = index + 1; i < array.length; i++) {

            if(i + 1 == array.length ) {
                array[i] = "\0";
            }else {
                array[i] = array[i + 1];
            }
        }
        return array;
    }

    /**
     * Combines array[index] with array[index+1] and stores the result in array[index], leaving
     * array[index+1] for removeString; an operator matching no sign returns the array unchanged.
     */
    public String[] applyOperator(String[] array, int index, char operator, int decimalPoint){
        if(operator==powerChar){
            try{
                // Double results print as text like "8.0" or "1.0E20", both of which BigDecimal
                // reads in later passes.
                array[index] = String.valueOf(Math.pow(Double.parseDouble(array[index]), Double.parseDouble(array[index+1])));
            }
            catch (NumberFormatException nfe) {
                throw new NumberFormatException();
            }
            return array;
        }
        if(operator==rootChar){
            // This parse is outside the try, but its NumberFormatException still reaches calculate
            // and is caught there the same way.
            if(Double.parseDouble(array[index])<0){
                throw new ArithmeticException();
            }

            try{
                // The right operand is the degree: 9@2 is 9^(1/2), giving 3.0; a degree of 0 makes
                // the exponent infinite instead of throwing.
                array[index] = String.valueOf(Math.pow(Double.parseDouble(array[index]),1/Double.parseDouble(array[index+1])));

            }
            catch (NumberFormatException nfe) {
                throw new NumberFormatException();
            }
            return array;
        }

        if(operator==multiplyChar){
            try{
                BigDecimal newValue  = new BigDecimal(array[index]);
                BigDecimal newValue2 = new BigDecimal(array[index+1]);
                array[index] = String.valueOf(newValue.multiply(newValue2));
            }
            catch (NumberFormatException nfe) {
                throw new NumberFormatException();
            }
            return array;
        }
        if(operator==divideChar){
            // Only the exact text "0" is caught here; a divisor such as "0.0" reaches divide,
            // which throws ArithmeticException itself, so both give the same message.
            if(array[index+1].equals("0")){
                throw new ArithmeticException();
            }
            try{
                BigDecimal newValue  = new BigDecimal(array[index]);
                BigDecimal newValue2 = new BigDecimal(array[index+1]);
                // ROUND_UP rounds away from zero at decimalPoint places: 1/3 with 2 places gives
                // 0.34, and -1/3 gives -0.34.
                array[index] = String.valueOf(newValue.divide(newValue2, decimalPoint, BigDecimal.ROUND_UP));
            }
            catch (NumberFormatException nfe) {
                throw new NumberFormatException();
            }
            return array;
        }
        if(operator==plusChar){
            try{
                BigDecimal newValue  = new BigDecimal(array[index]);
                BigDecimal newValue2 = new BigDecimal(array[index+1]);
                array[index] = String.valueOf(newValue.add(newValue2));

            }
            catch (NumberFormatException nfe) {
                throw new NumberFormatException();
            }
            return array;
        }
        if(operator==minusChar){
            try{
                BigDecimal newValue = new BigDecimal(array[index]);
                BigDecimal newValue2 = new BigDecimal(array[index+1]);
                array[index] = String.valueOf(newValue.subtract(newValue2));

            }
            catch (NumberFormatException nfe) {
                throw new NumberFormatException();
            }
            return array;
        }
        return array;
    }


}
