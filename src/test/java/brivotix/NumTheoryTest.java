/*
 * Tests the NumTheory program end to end by running it as a separate Java process on a generated
 * example.txt and comparing everything it prints. Each input selects a radix and an operation,
 * then gives x and y pairs. Every result is followed by a blank line, and multiply and karatsuba
 * also print operation counts.
 */
package brivotix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class NumTheoryTest {
	
	/**
	 * Starts the same Java binary with the current classpath in a fresh temp directory, so the
	 * program finds the file there. Stderr is merged so errors show up in the compared text.
	 */
	String run(String input) throws Exception { // runs the program on input as its example.txt
		Path dir = Files.createTempDirectory("numtheory");
		Files.writeString(dir.resolve("example.txt"), input);
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "brivotix.NumTheory")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// Reads all output before waiting, so a full pipe cannot stall the child process.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out.replace("\r\n", "\n");
	}
	
	@Test
	public void addCoversSignsRadix16AndSkippedLines() throws Exception {
		// The blank line and the non-bracketed line add no output. The radix switch applies to
		// later pairs: fa+c in base 16 is 250+12=262, printed as 106.
		String out = run("[radix] 10\n[add]\n[x] 123\n[y] 456\n\nnot an instruction\n"
				+ "[x] -123\n[y] -456\n[x] -123\n[y] 456\n[x] 123\n[y] -456\n"
				+ "[radix] 16\n[x] fa\n[y] c\n");
		assertEquals("579\n\n-579\n\n333\n\n-333\n\n106\n\n", out);
	}
	
	@Test
	public void subtractCoversSigns() throws Exception {
		String out = run("[radix] 10\n[subtract]\n[x] 123\n[y] 456\n[x] -123\n[y] -456\n"
				+ "[x] -123\n[y] 456\n[x] 123\n[y] -456\n");
		assertEquals("-333\n\n333\n\n-579\n\n579\n\n", out);
	}
	
	@Test
	public void multiplyPrintsProductAndCounts() throws Exception {
		// 12·34: rows 68 and 340, one add counting 2; ff·ff: rows ef1 and ef10 (carry e), one add counting 3
		String out = run("[radix] 10\n[multiply]\n[x] 12\n[y] 34\n[radix] 16 \n[x] ff\n[y] ff\n");
		assertEquals("408\nElementary Additions: 2\nElementary Multiplications: 4\n\n"
				+ "fe01\nElementary Additions: 3\nElementary Multiplications: 4\n\n", out);
	}
	
	@Test
	public void karatsubaPrintsProductAndCounts() throws Exception {
		// Each karatsuba result takes four lines (product, two counts, blank), so products sit at
		// indices 0, 4, 8 and 12, for example -1234·56 = -69104.
		String[] out = run("[radix] 10\n[karatsuba]\n[x] 12\n[y] 12\n[x] 1234\n[y] 5678\n[x] -1234\n[y] 56\n"
				+ "[x] 987654321\n[y] 123456789\n").split("\n");
		assertEquals("144", out[0]);
		assertEquals("Elementary Additions: 4", out[1]);
		assertEquals("Elementary Multiplications: 3", out[2]);
		assertEquals("7006652", out[4]);
		assertEquals("-69104", out[8]);
		assertEquals("121932631112635269", out[12]);
	}
}
