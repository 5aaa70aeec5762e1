package com.garnevel.utils.validation;

import java.util.List;

/**
 * A utility class for checking the arguments passed to the library's methods.
 * Each check throws an IllegalArgumentException when the argument is refused.
 */
public final class Validator {

    private Validator() {
    }

    /**
     * Checks that the specified object is not null.
     *
     * @param object The object to check.
     * @throws IllegalArgumentException If the object is null.
     */
    public static void checkNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Cannot be null.");
        }
    }

    /**
     * Checks that the specified string is neither null nor empty.
     *
     * @param string The string to check.
     * @throws IllegalArgumentException If the string is null or empty.
     */
    public static void checkEmptyString(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Cannot be an empty string.");
        }
    }

    /**
     * Checks that the specified value is not negative. Zero is allowed.
     *
     * @param value The value to check.
     * @throws IllegalArgumentException If the value is less than 0.
     */
    public static void checkNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("Cannot have a negative value.");
        }
    }

    /**
     * Checks that the specified list is neither null nor empty.
     *
     * @param list The list to check.
     * @throws IllegalArgumentException If the list is null or empty.
     */
    public static void checkEmptyList(List<?> list) {
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException("Cannot be an empty list.");
        }
    }
}
