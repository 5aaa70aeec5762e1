package com.garnevel.utils;

import com.garnevel.utils.validation.Validator;

/**
 * A utility class for translating / converting between byte arrays and other
 * data structures.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Converts the specified byte array to a 32-bit signed integer. If the first
     * bit is set, it assumes that the integer is signed and it performs the
     * necessary extension. The most significant byte of the array is at
     * position [0].
     *
     * @param byteArray The byte array reference containing the values to
     * convert to an integer. Cannot be null. The most significant byte of the
     * array is at position [0].
     * @return The 32 bit signed integer value of the array of bytes.
     */
    public static int byteArrayToInt(byte[] byteArray) {
        Validator.checkNull(byteArray);

        if (byteArray.length == 0) {
            throw new IllegalArgumentException("Byte array is empty.");
        }

        int value = 0;

        byte[] bytes;

        // A set top bit in the first byte marks a negative value. Extending to 4 bytes fills the
        // upper bits of the int with 1s. A negative array longer than 4 bytes makes
        // signExtendByteArray throw.
        if ((byteArray[0] & (1 << 7)) == (1 << 7)) {
            bytes = signExtendByteArray(byteArray, 4);
        } else {
            bytes = byteArray;
        }

        // Big-endian: {0x01, 0x02} gives 0x0102 = 258; {0xFF, 0xFE} is extended to FF FF FF FE and
        // gives -2.
        for (int i = 0; i < bytes.length; i++) {
            int shift = (bytes.length - 1 - i) * 8;
            // The mask stops each byte from widening with its sign. Without it 0x80 would become
            // 0xFFFFFF80 and overwrite the higher bytes.
            value += (bytes[i] & 0x000000FF) << shift;
        }

        return value;
    }

    /**
     * Performs the sign extension on the specified byte array. If the first bit
     * is set, the array is extended with 1's, otherwise the original array is
     * returned unchanged.
     *
     * @param array The array that is going to be sign extended. Cannot be null.
     * @param size The final size of the array. Cannot be less than the current
     * size of the array.
     * @return A new array, representing the original byte array sign extended
     * with the supplied size.
     */
    public static byte[] signExtendByteArray(byte[] array, int size) {
        Validator.checkNull(array);
        Validator.checkNegative(size);

        if (size == 0) {
            throw new IllegalArgumentException("size must be greater than 0.");
        }
        if (size < array.length) {
            throw new IllegalArgumentException("size must be greater than or equal to length of array.");
        }

        // If the first bit isn't set, the integer is positive, thus no need for extension.
        if ((array[0] & (1 << 7)) == 0) {
            // For a non-negative value the same array instance is returned and its length is not
            // changed to size.
            return array;
        }

        byte[] temp = new byte[size];

        // Assume that all bits are set.
        for (int index = 0; index < temp.length; index++) {
            temp[index] = (byte) 0xFF;
        }

        // Copies right-aligned from the last byte, e.g. {0x80} with size 4 becomes FF FF FF 80.
        for (int index = array.length - 1, i = size - 1; index >= 0; index--, i--) {
            temp[i] = array[index];
        }

        return temp;
    }

    /**
     * Converts the given int to an array of bytes. The first byte will hold the
     * most significant bit.
     *
     * @param value The integer value to convert to a byte array.
     * @param size The size of the byte array that will be returned. Cannot have
     * a negative value. If a value that is less than the minimum size required
     * to store the value is specified, the returned array will be of the
     * specified size, with the most significant bytes being truncated.
     * @return The array containing the bytes representing the equivalent value
     * of the supplied integer.
     */
    public static byte[] intToByteArray(int value, int size) {
        Validator.checkNegative(size);

        if (size == 0) {
            throw new IllegalArgumentException("size must be greater than 0.");
        }

        byte[] bytes = new byte[size];

        for (int index = 0; index < bytes.length; index++) {
            // The cast keeps the low 8 bits of each shifted value. For example 258 with size 2
            // gives {0x01, 0x02}, and with size 1 gives {0x02}.
            bytes[index] = (byte) (value >> 8 * (size - index - 1));
        }

        return bytes;
    }
}
