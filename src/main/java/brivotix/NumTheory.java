/*
 * Reads arithmetic jobs from a text file and runs addition, subtraction, schoolbook multiplication
 * or Karatsuba multiplication on digit strings in a chosen radix, with 'a' to 'f' as digits ten to
 * fifteen. inputReader collects the radix, operation and two operands from bracket-tagged lines
 * and hands them to chooseOp when the y line arrives. chooseOp strips the signs, picks the routine
 * that works on magnitudes and prints the signed result. Numbers stay strings throughout: add and
 * sub work column by column, multiply sums shifted rows with add, and karatsuba recurses down to
 * multiply.
 */
package brivotix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class NumTheory {
	/**
	 * These hold the latest values read. op and radix stay set until another tagged line replaces
	 * them, so later x/y pairs reuse them.
	 */
	String r, op, x, y;
	/**
	 * The counters grow inside add and multiply. chooseOp prints them only for multiply and
	 * karatsuba jobs.
	 */
	int radix, additions = 0, multiplications = 0, kmultiplications = 0;
	
	void inputReader(){ // input reading function
		String filename = "example.txt";
		
		try (BufferedReader br = new BufferedReader(new FileReader(filename))) {
			String sCurrentLine;
			while ((sCurrentLine = br.readLine()) != null) {
				if (!sCurrentLine.equals("")){ // check whether there's empty line or not
					if (sCurrentLine.charAt(0) == '['){ // all operations start with '['
						if (sCurrentLine.charAt(1) == 'r'){
							// For a line such as "[radix] 16", substring(8) drops the first eight
							// characters, leaving "16". One trailing space is trimmed before
							// parsing.
							r = sCurrentLine.substring(8);
							if (r.charAt(r.length() - 1) == ' ')
								r = r.substring(0, r.length() - 1);
							radix = Integer.parseInt(r); // determine radix
						}
						if (sCurrentLine.charAt(1) == 'a')
							op = "add";
						if (sCurrentLine.charAt(1) == 's')
							op = "subtract";
						if (sCurrentLine.charAt(1) == 'm')
							op = "multiply";
						if (sCurrentLine.charAt(1) == 'k')
							op = "karatsuba";
						if (sCurrentLine.charAt(1) == 'x')
							x = sCurrentLine.substring(4); // determine 1st number
						if (sCurrentLine.charAt(1) == 'y'){
							y = sCurrentLine.substring(4); // determine 2nd number and operate
							// A y line completes a job, so the radix, operation and x line must
							// come before it.
							chooseOp(radix, x, y, op);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	void chooseOp(int radix, String x, String y, String op){
		boolean xnegative = false, ynegative = false;
		// Only a leading '-' is recognised. The routines below take unsigned magnitudes, and the
		// sign is put back when printing.
		if (x.charAt(0) == '-'){
			xnegative = true; // if one of two numbers is negative
			x = x.substring(1);
		}
		if (y.charAt(0) == '-'){
			ynegative = true;
			y = y.substring(1);
		}
		if (op == "add"){
			if (!xnegative && !ynegative)
				System.out.println(add(radix, x, y));
			if (xnegative && ynegative)
				System.out.println("-" + add(radix, x, y));
			// -x + y equals y - x. sub adds its own '-' when x has the larger magnitude.
			if (xnegative && !ynegative)
				System.out.println(sub(radix, y, x));
			if (!xnegative && ynegative)
				System.out.println(sub(radix, x, y));
		}
		if (op == "subtract"){
			if (!xnegative && !ynegative)
				System.out.println(sub(radix, x, y));
			// -x - (-y) equals y - x.
			if (xnegative && ynegative)
				System.out.println(sub(radix, y, x));
			// -x - y equals -(x + y).
			if (xnegative && !ynegative)
				System.out.println("-" + add(radix, x, y));
			if (!xnegative && ynegative)
				System.out.println(add(radix, x, y));
		}
		if (op == "multiply"){
			// The product is positive exactly when both signs match.
			if (xnegative == ynegative){
				System.out.println(multiply(radix, x, y));
				System.out.println("Elementary Additions: " + additions);
				System.out.println("Elementary Multiplications: " + multiplications);
			}
			else{
				System.out.println("-" + multiply(radix, x, y));
				System.out.println("Elementary Additions: " + additions);
				System.out.println("Elementary Multiplications: " + multiplications);
			}
		}
		if (op == "karatsuba"){
			if (xnegative == ynegative){
				// karatsuba can return leading zeros carried over from padded operands, so remove0
				// strips them here.
				System.out.println(remove0(karatsuba(radix, x, y)));
				System.out.println("Elementary Additions: " + additions);
				System.out.println("Elementary Multiplications: " + multiplications);
			}
			else{
				System.out.println("-" + remove0(karatsuba(radix, x, y)));
				System.out.println("Elementary Additions: " + additions);
				System.out.println("Elementary Multiplications: " + multiplications);
			}
		}
		// Counters are cleared after every job, so each printed count covers one job. Counts made
		// during add and subtract jobs are dropped without being printed.
		additions = 0;
		multiplications = 0;
		System.out.println("");
	}
	
	String add(int radix, String x, String y){
		int xlen = x.length(), ylen = y.length();
		// Padding the shorter operand with leading zeros lets one index walk both operands.
		if (xlen < ylen)
			for (int i = 0; i < (ylen - xlen); i++)
				x = '0' + x;
		else if (xlen > ylen)
			for (int i = 0; i < (xlen - ylen); i++)
				y = '0' + y;
		boolean carry = false;
		int a = 0, b = 0, c = 0;
		String result = "";
		for (int i = x.length() - 1; i >= 0; i--){
			if (x.charAt(i) == 'a' || x.charAt(i) == 'b' || x.charAt(i) == 'c' || x.charAt(i) == 'd' || x.charAt(i) == 'e' || x.charAt(i) == 'f')
				a = intValue(x.charAt(i));
			else
				a = Character.getNumericValue(x.charAt(i));
			if (y.charAt(i) == 'a' || y.charAt(i) == 'b' || y.charAt(i) == 'c' || y.charAt(i) == 'd' || y.charAt(i) == 'e' || y.charAt(i) == 'f')
				b = intValue(y.charAt(i));
			else
				b = Character.getNumericValue(y.charAt(i));
			c = a + b;
			// A column counts only when neither operand's suffix from this column starts with '0'.
			// A lone "0" suffix still counts. Adding "105" and "27" pads y to "027": 5+7 counts,
			// while 0+2 and 1+0 do not, giving one.
			if (x.substring(i).equals(remove0(x.substring(i))) && y.substring(i).equals(remove0(y.substring(i))))
				additions++;
			if (carry == true){
				c++;
				carry = false;
			}
			// A column sum is at most 2·(radix−1)+1, so one subtraction of radix and a carry of
			// one suffice.
			if (c >= radix){
				c = c - radix;
				carry = true;
			}
			if (c > 9)
				result = charValue(c) + result;
			else
				result = c + result;
		}
		// A final carry adds a digit, so "f" + "1" in radix 16 gives "10". Leading zeros from
		// padding stay in the result.
		if (carry == true){
			result = 1 + result;
			carry = false;
		}
		return result;
	}
	
	String sub(int radix, String x, String y){
		// equalize lengths
		if (x.length() < y.length()){
			while (x.length() != y.length())
				x = '0' + x;
		}
		if (y.length() < x.length()){
			while (x.length() != y.length())
				y = '0' + y;
		}
		boolean carry = false;
		int a = 0, b = 0, c = 0;
		String result = "";
		boolean yBiggerThanx = false;
		// Scans from the most significant digit to the first column that differs, which decides
		// the larger magnitude. Equal inputs leave the flag false.
		for (int i = 0; i < x.length();){
			if (x.charAt(i) == 'a' || x.charAt(i) == 'b' || x.charAt(i) == 'c' || x.charAt(i) == 'd' || x.charAt(i) == 'e' || x.charAt(i) == 'f')
				a = intValue(x.charAt(i));
			else
				a = Character.getNumericValue(x.charAt(i));
			if (y.charAt(i) == 'a' || y.charAt(i) == 'b' || y.charAt(i) == 'c' || y.charAt(i) == 'd' || y.charAt(i) == 'e' || y.charAt(i) == 'f')
				b = intValue(y.charAt(i));
			else
				b = Character.getNumericValue(y.charAt(i));
			if (a > b){
				yBiggerThanx = false;
				i = x.length(); // end loop
			}
			else if (a < b){
				yBiggerThanx = true;
				i = x.length(); // end loop
			}
			else
				i++;
		}
		// Swapping makes x the larger magnitude, so no borrow is pending after the top column. The
		// sign is restored at the end.
		if (yBiggerThanx == true){
			String temp = x;
			x = y;
			y = temp;
		}
		for (int i = x.length() - 1; i >= 0; i--){
			if (x.charAt(i) == 'a' || x.charAt(i) == 'b' || x.charAt(i) == 'c' || x.charAt(i) == 'd' || x.charAt(i) == 'e' || x.charAt(i) == 'f')
				a = intValue(x.charAt(i));
			else
				a = Character.getNumericValue(x.charAt(i));
			if (y.charAt(i) == 'a' || y.charAt(i) == 'b' || y.charAt(i) == 'c' || y.charAt(i) == 'd' || y.charAt(i) == 'e' || y.charAt(i) == 'f')
				b = intValue(y.charAt(i));
			else
				b = Character.getNumericValue(y.charAt(i));
			c = a - b;
			if (carry == true){
				c--;
				carry = false;
			}
			// A negative column borrows one from the next column. In radix 10, 2 − 5 becomes 7
			// with a borrow.
			if (c < 0){
				c = radix + c;
				carry = true;
			}
			if (c > 9)
				result = charValue(c) + result;
			else
				result = c + result;
		}
		// Equal inputs give all zeros, which reduce to "0". For sub("12","35") in radix 10, the
		// inputs swap, the loop computes 23, and the result is "-23".
		result = remove0(result);
		if (yBiggerThanx == true)
			result = "-" + result;
		return result;
	}
	
	String multiply(int radix, String x, String y){
		if (y.length() < x.length()){
			String temp = x;
			x = y;
			y = temp; // number with fewer digits is 1st one
		}
		int a, b, c, carry = 0;
		String result = "", preResult = "";
		for (int i = x.length() - 1; i >= 0; i--){ // scan from right to left
			if (x.charAt(i) == 'a' || x.charAt(i) == 'b' || x.charAt(i) == 'c' || x.charAt(i) == 'd' || x.charAt(i) == 'e' || x.charAt(i) == 'f')
				a = intValue(x.charAt(i));
			else
				a = Character.getNumericValue(x.charAt(i));
			for (int j = y.length() - 1; j >= 0; j--){ // scan from right to left
				if (y.charAt(j) == 'a' || y.charAt(j) == 'b' || y.charAt(j) == 'c' || y.charAt(j) == 'd' || y.charAt(j) == 'e' || y.charAt(j) == 'f')
					b = intValue(y.charAt(j));
				else
					b = Character.getNumericValue(y.charAt(j));
				c = a * b;
				// Every digit-pair product counts, zero digits included.
				multiplications++;
				if (carry != 0){
					c = c + carry;
					carry = 0;
				}
				// The carry can exceed 9. In radix 16, 15·15 + 14 = 239 gives a carry of 14, which
				// is written as "e" if it is left over at the end of the row.
				if (c >= radix){
					carry = c / radix;
					c = (c % radix);
				}
				if (c > 9)
					preResult = charValue(c) + preResult;
				else 
					preResult = c + preResult;
			}
			// A carry left over after the row becomes the row's top digit.
			if (carry != 0){
				if (carry > 9)
					preResult = charValue(carry) + preResult;
				else
					preResult = carry + preResult;
				carry = 0;
			}
			for (int k = x.length() - 1; k > i; k--) // to shift result to left
				preResult = preResult + "0";
			// Tracing 12 × 34 in radix 10: the row for 2 is "68". The row for 1 is "34", shifted
			// to "340". add sums them to "408".
			if (result.equals(""))
				result = preResult;
			else
				result = add(radix, result, preResult);
			preResult = "";
		}
		return remove0(result);
	}	
	
	String karatsuba(int radix, String x, String y){
		// Recursion stops as soon as either operand has one digit. Lengths are made equal only
		// after this check.
		if (x.length() == 1 || y.length() == 1) // single digit: multiply directly
			return multiply(radix, x, y);
		else{
			String a = "", b = "", c = "", d = "";
			// equalize lengths
			while (x.length() < y.length())
				x = '0' + x;
			while (y.length() < x.length())
				y = '0' + y;
			// l2 is the length of both low halves. For "123" the split is a = "1" and b =
			// "23", so l2 = 2. The shifts at the return use l2.
			int l2 = Math.max(x.length() / 2 + x.length() % 2, y.length() / 2 + y.length() % 2);
			// The split is at floor(n/2), so the high parts a and c get the shorter share. The low
			// parts b and d have l2 digits each.
			int l2x = x.length() / 2, l2y = y.length() / 2;
			a = x.substring(0, l2x); // higher digits
			b = x.substring(l2x); // lower digits
			c = y.substring(0, l2y); // higher digits
			d = y.substring(l2y); // lower digits
			String z0, z1, z2, z3;
			z0 = karatsuba(radix, b, d);
			// z1 is (a+b)(c+d). Subtracting z2 = ac and z0 = bd leaves ad+bc, which is never
			// negative.
			z1 = karatsuba(radix, add(radix, b, a), add(radix, d, c));
			z2 = karatsuba(radix, a, c);
			z3 = sub(radix, z1, z2);
			z3 = sub(radix, z3, z0);
			// For 12 × 34 in radix 10: a=1, b=2, c=3, d=4 give z0=8, z2=3 and z3=21−3−8=10. Then
			// 300 + 100 + 8 = 408.
			return add(radix, add(radix, add0(z2, 2 * l2), add0(z3, l2)), z0);
		}
	}
	
	String remove0(String str){ // removes zeros from the beginning of input number
		// At least one digit is kept, so "000" becomes "0". The input must be non-empty, since
		// charAt(0) is read first.
		while(str.charAt(0) == '0' && !str.equals("0"))
			str = str.substring(1);
		return str;
	}	
	
	String add0(String str, int os){ // adds zeros to the end of input number
		// Appending os zeros multiplies by radix to the power os, which gives the shifts in
		// karatsuba.
		for (int i = 0; i < os; i++)
			str = str + '0';
		return str;
	}	
			
	/**
	 * Maps 'a' to 'f' onto 10 to 15. Callers pass only these letters and use
	 * Character.getNumericValue for other digits.
	 */
	int intValue(char ch){
		switch(ch){
			case 'a':
				return 10;
			case 'b':
				return 11;
			case 'c':
				return 12;
			case 'd':
				return 13;
			case 'e':
				return 14;
			case 'f':
				return 15;
			default:
				return -1000;
		}
	}
	
	/**
	 * Inverse of intValue for 10 to 15. Callers use it only when a digit value exceeds 9.
	 */
	char charValue(int in){
		switch(in){
			case 10:
				return 'a';
			case 11:
				return 'b';
			case 12:
				return 'c';
			case 13:
				return 'd';
			case 14:
				return 'e';
			case 15:
				return 'f';
			default:
				return 'z';
		}
	}	
	
	public static void main(String[] args){
		NumTheory nt = new NumTheory();
		// All parsing and output happen inside inputReader. File errors are printed as stack
		// traces, not thrown.
		nt.inputReader();
	}
}
