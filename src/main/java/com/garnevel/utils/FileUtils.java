package com.garnevel.utils;

import com.garnevel.utils.validation.Validator;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Utility operations for files, properties files and log files.
 */
public final class FileUtils {

    private static final Logger LOGGER = Logger.getLogger("global");

    private FileUtils() {
    }

    /**
     * Writes the given list of strings to the specified file.
     *
     * @param strings The list of elements to write to the file.
     * @param file The file to create / write the elements to.
     * @throws java.io.IOException If there was an error writing the file.
     */
    public static void writeToFile(List<String> strings, File file) throws IOException {
        // An empty list is rejected, so a call never produces an empty file.
        Validator.checkEmptyList(strings);
        Validator.checkNull(file);

        FileOutputStream fstream = null;
        OutputStreamWriter out = null;
        BufferedWriter writer = null;

        try {
            fstream = new FileOutputStream(file);
            // The encoding is fixed to UTF-8 instead of the platform default; "UTF8" is a Java
            // charset alias.
            out = new OutputStreamWriter(fstream, "UTF8");
            writer = new BufferedWriter(out);

            for (String string : strings) {
                writer.write(string);
                writer.newLine();
            }
            // Flushed here so a failed write, such as on a full disk, is thrown to the caller.
            writer.flush();
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, e.getMessage());
            throw e;
        } finally {
            // Closing the BufferedWriter also closes the wrapped writer and file stream.
            closeResource(writer);
        }
    }

    /**
     * Closes the given Closeable resource (Streams, reader, writers, etc). If
     * the resource is null, the operation is not performed.
     */
    public static void closeResource(Closeable closeable) {
        // A close failure is logged, never thrown, so this can run in finally blocks without
        // replacing the exception already in flight.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, e.getMessage());
        }
    }

    /**
     * Loads the properties from the specified file into the properties
     * variable.
     *
     * @param properties Where to store the loaded properties. Cannot be null.
     * @param propertiesFile The properties file to be loaded. It should not be
     * null.
     * @return True if the file was read, false if there was an error reading it.
     */
    public static boolean loadProperties(Properties properties, File propertiesFile) {
        Validator.checkNull(properties);
        Validator.checkNull(propertiesFile);

        FileInputStream istream = null;

        try {
            istream = new FileInputStream(propertiesFile);
            properties.load(istream);
            return true;
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, e.toString());
            return false;
        } finally {
            closeResource(istream);
        }
    }

    /**
     * Saves a property / value pair to the specified properties file. The file
     * is created if it doesn't exist.
     *
     * @param property The property name to store in the file. Cannot be an
     * empty string.
     * @param value The value associated to the specified property.
     * @param propertiesFile The properties file that will be used to add the
     * property. Cannot be null.
     */
    public static void saveProperty(String property, String value, File propertiesFile) {
        Validator.checkEmptyString(property);
        Validator.checkNull(value);
        Validator.checkNull(propertiesFile);

        Properties properties = new Properties();

        // An empty file is created first so the load below has something to read. If creation
        // fails, nothing is saved.
        if (!propertiesFile.exists()) {
            try {
                propertiesFile.createNewFile();
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, e.toString());
                return;
            }
        }

        // Existing entries are loaded before the file is reopened for writing. The
        // FileOutputStream below truncates it, and loading later would lose every other key. If
        // they can't be read, nothing is saved, so the file keeps them.
        if (!loadProperties(properties, propertiesFile)) {
            return;
        }

        properties.setProperty(property, value);

        FileOutputStream ostream = null;

        try {
            ostream = new FileOutputStream(propertiesFile);
            String msg = " This file stores properties for the application.";
            // store rewrites the whole file with this comment and a timestamp header. Earlier
            // comments are dropped and key order isn't kept.
            properties.store(ostream, msg);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, e.toString());
        } finally {
            closeResource(ostream);
        }
    }

    /**
     * Retrieves the value of the desired property associated to the specified
     * properties file.
     *
     * @param property The property name to look up in the file. Cannot be an
     * empty string.
     * @param propertiesFile The file that was specified when storing the
     * property. If the file doesn't exists, a null value will be returned. Cannot
     * be null.
     * @return The value associated to the property and the file, represented as
     * a String. Returns null if the property cannot be found or the
     * properties file cannot be found.
     */
    public static String getProperty(String property, File propertiesFile) {
        Validator.checkEmptyString(property);
        Validator.checkNull(propertiesFile);

        Properties properties = new Properties();

        // A missing file yields null and is not created, unlike saveProperty.
        if (!propertiesFile.exists()) {
            LOGGER.log(Level.INFO, propertiesFile.getAbsolutePath() + " does not exist");
            return null;
        }

        loadProperties(properties, propertiesFile);

        return properties.getProperty(property);
    }

    /**
     * Retrieves the value of the desired property associated to the specified
     * properties file. The returned value will be converted to an Integer value
     * if possible, otherwise the method will return a null value.
     *
     * @param property The property name to look up in the file. Cannot be an
     * empty string.
     * @param propertiesFile The file that was specified when storing the
     * property. If the file doesn't exists, a null value will be returned. Cannot
     * be null.
     * @return The value associated to the property and the file, as an
     * Integer. Returns null if the property cannot be found, is not a number or
     * the properties file cannot be found.
     */
    public static Integer getIntProperty(String property, File propertiesFile) {
        Validator.checkEmptyString(property);
        Validator.checkNull(propertiesFile);

        String value = getProperty(property, propertiesFile);

        if (value == null) {
            return null;
        }

        try {
            // Text that isn't a valid int, including values out of int range, gives null, the same
            // as a missing property.
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    /**
     * Retrieves the value of the desired property associated to the specified
     * properties file, converted to a Boolean value.
     *
     * @param property The property name to look up in the file. Cannot be an
     * empty string.
     * @param propertiesFile The file that was specified when storing the
     * property. Cannot be null.
     * @return True if the stored value is "true" (ignoring case), false
     * otherwise, including when the property or the properties file cannot be
     * found.
     */
    public static Boolean getBooleanProperty(String property, File propertiesFile) {
        Validator.checkEmptyString(property);
        Validator.checkNull(propertiesFile);

        String value = getProperty(property, propertiesFile);

        if (value == null) {
            // A missing property or file gives false, so this method never returns null.
            return false;
        }

        // Only "true" in any case gives true; values such as "yes" or "1" give false.
        return Boolean.parseBoolean(value);
    }

    /**
     * Configures the logger to output to the file log automatically.
     *
     * @param logger The logger to configure.
     * @param limit The size in bytes of the file when it will be copied.
     * @param count The total count of the log files that can be created.
     * @param filename The generation prefix of the filename.
     */
    public static void configureLogger(Logger logger, int limit, int count, String filename) {
        Handler fileHandler = null;

        try {
            // Appends to existing logs. The handler rotates after limit bytes across count files,
            // using filename as the pattern.
            fileHandler = new FileHandler(filename, limit, count, true);
            fileHandler.setEncoding("UTF-8");
            fileHandler.setFormatter(new SimpleFormatter());
        } catch (SecurityException e) {
            // On failure the logger keeps its current handlers, so output still goes where it did
            // before.
            logger.log(Level.SEVERE, e.getMessage());
            return;
        } catch (IOException e) {
            logger.log(Level.SEVERE, e.getMessage());
            return;
        }

        // Replace any existing handlers with the file handler, closing them to release their files.
        for (Handler handler : logger.getHandlers()) {
            logger.removeHandler(handler);
            handler.close();
        }

        logger.addHandler(fileHandler);
    }
}
