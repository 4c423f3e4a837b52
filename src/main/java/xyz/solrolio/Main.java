/*
 * Loads the native library, prints a prompt and hands control to the native initialize(). ck
 * accepts input only when its length equals ll.length plus lll.length. It then passes each
 * character to the native sc, in a shuffled order, along with its step number.
 */
package xyz.solrolio;

import java.util.Scanner;

public class Main {
    public static native void initialize();
    private static native void sc(char c, int i);

    public static int[] ll = new int[0];
    public static int[] lll = new int[0];
    // Not read on the Java side; left for the native library.
    public static Scanner fl;

    public static int s2(char c, int i) {
        // Example: c = 'A' (65), i = 1 gives 65 + 2 = 67, XOR 0x13 gives 80, plus 1 gives 81.
        int base = c + (i % 7) * 2;
        if (i % 2 == 0) {
            base ^= 0x2C;
        } else {
            base ^= 0x13;
        }
        base += (i & 1);
        return base;
    }

    public static void ck(String input) {
        if (input.length() == ll.length + lll.length) {
            for (int i = 0; i < input.length(); i++) {
                // Visit order example: with length 10, step 1 reads index (5 + 3) % 10 = 8.
                int idx = (i * 5 + 3) % input.length();
                char ch = input.charAt(idx);
                sc(ch, i);
            }
            System.out.println("Correct!");
        } else {
            System.out.println("Incorrect!");
        }
    }

    public static void main(String[] args) {
        try {
            NativeLoader.loadLibrary();
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        fl = new Scanner(System.in);
        System.out.print("Please Enter Flag: ");
        initialize();
    }
}
