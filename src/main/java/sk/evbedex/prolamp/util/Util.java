/*
 * Collects static helpers used across the plugin. They cover listener registration and player
 * messaging, colour-code translation, and null checks that throw AssertionException. Others handle
 * Java serialization, line-based and UTF-8 file I/O, and JSON reading and writing through
 * json-simple. The rest cover hex encoding of text and colours, path and string trimming,
 * timestamps and placeholder replacement. The class has no fields, so its methods share no state
 * and can be called in any order.
 */
package sk.evbedex.prolamp.util;

import com.google.common.base.Charsets;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.jetbrains.annotations.NotNull;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import sk.evbedex.prolamp.ProLampPlugin;
import sk.evbedex.prolamp.util.exception.AssertionException;

public class Util {
    public static void registerListener(Listener listener) {
        PluginManager pm = Bukkit.getPluginManager();
        // Handlers are tied to the plugin instance, so this must run after the plugin object
        // exists; the debug line then logs the listener's class name.
        pm.registerEvents(listener, ProLampPlugin.getInstance());
        Console.debug(listener.getClass().getSimpleName() + ".class registered as Listener!");
    }

    public static void sendTitle(Player player, String title, String subtitle, int fadein, int stay, int fadeout) {

        // Bukkit measures the three timing values in ticks.
        player.sendTitle(title, subtitle, fadein, stay, fadeout);
    }

    public static void sendMessage(Player player, String message) {
        player.sendMessage(Constants.PREFIX + message);
    }

    public static void broadcastMessage(String message) {
        // Each online player gets the message with the plugin prefix added by sendMessage; the
        // console is not included.
        Bukkit.getOnlinePlayers().forEach(player -> sendMessage(player,message));
    }

    @NotNull
    public static String translateColorCodes(@NotNull String message) {
        // Minimize chance to break actual text
        // Replace all && with random string that needs to be unique and wont be random generated or used in any text
        // Currently: 12d274a2-affc-43a5-aa00-5f79fbdfdd94
        // Then replace single & with §
        // Then replace all uuids with & in all messages.
        //
        // That way there is pretty small chance that we will break actual text
        // Such uuid: 12d274a2-affc-43a5-aa00-5f79fbdfdd94

        message = message.replaceAll("&&", "12d274a2-affc-43a5-aa00-5f79fbdfdd94");
        // Worked example: &aA && B becomes &aA <marker> B, then §aA <marker> B, then §aA & B. The
        // doubled ampersand survives as one literal character, and the single one becomes a colour
        // marker.
        message = message.replaceAll("&", "§");
        message = message.replaceAll("12d274a2-affc-43a5-aa00-5f79fbdfdd94", "&");
        return message;
    }

    @NotNull
    public static <T> T assertNull(T object, String objectName) throws AssertionException {
        // Returns the same object, so it can wrap an expression inline. A name such as lore gives
        // the message lore cannot be null; a null or empty name gives the generic text.
        if (Objects.isNull(object)) {
            if (Objects.isNull(objectName) || objectName.isEmpty()) {
                throw new AssertionException("Cannot be null.");
            } else {
                throw new AssertionException(objectName + " cannot be null.");
            }
        }
        return object;
    }

    @NotNull
    public static <T> T assertNull(T object) throws AssertionException {
        if (Objects.isNull(object)) {
            // A one-argument call resolves to this overload rather than the varargs one below,
            // because varargs methods are only chosen when no fixed-arity method fits.
            throw new AssertionException("Cannot be null.");
        }
        return object;
    }

    public static void assertNull(Object... objects) throws AssertionException {
        // Stops at the first null argument; calling it with no arguments passes silently.
        for (Object object : objects) {
            if (Objects.isNull(object)) {
                throw new AssertionException("Cannot be null.");
            }
        }
    }

    public static void saveObject(@NotNull Object o, @NotNull File f) throws IOException {
        // Creating the file first lets a failure to create it surface as an IOException. An
        // existing file is truncated and overwritten by the stream below.
        if (!f.exists()) {
            if (!f.createNewFile()) {
                throw new IOException("Cannot create new file.");
            }
        }
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(f));
        // The object graph must be Serializable, or writeObject throws NotSerializableException.
        oos.writeObject(o);
        oos.flush();
        oos.close();
    }

    @NotNull
    public static Object loadObject(@NotNull File f) throws IOException, ClassNotFoundException {
        // Returns the object graph as written by saveObject, and the caller must cast it.
        // Try-with-resources closes both streams even when reading fails.
        try (FileInputStream fis = new FileInputStream(f); ObjectInputStream ois = new ObjectInputStream(fis)) {
            return ois.readObject();
        }
    }

    public static void writeFileLines(File file, ArrayList<String> lines) throws IOException {
        // FileWriter uses the platform default charset and truncates the file, unlike
        // writeFileAllLines, which always writes UTF-8.
        BufferedWriter writer = new BufferedWriter(new FileWriter(file.getAbsolutePath()));
        for (String line : lines) {
            writer.write(line);
            writer.newLine();
        }
        writer.close();
    }

    @NotNull
    public static ArrayList<String> readFileLines(@NotNull File file) throws IOException {
        // Decodes with the platform default charset; line terminators are stripped from each
        // entry.
        BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
        ArrayList<String> lines = new ArrayList();
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        reader.close();
        return lines;
    }

    public static boolean isNumeric(@NotNull String string) {
        try {
            // Anything Double.parseDouble accepts counts as numeric, including 1e3, NaN, Infinity
            // and surrounding whitespace. A null string throws NullPointerException rather than
            // returning false.
            Double.parseDouble(string);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @NotNull
    public static String hexEncode(@NotNull String textValue) {
        // Writes # and then each char as at least two lowercase hex digits, so Hi becomes #4869
        // and an empty string becomes #. Chars above 0xFF give three or four digits, which
        // hexDecode, reading fixed pairs, does not restore.
        char[] chars = textValue.toCharArray();
        StringBuilder hex = new StringBuilder("#");
        int ix = 0;
        while (true) {
            if (ix >= chars.length) {
                break;
            }
            try {
                hex.append(patchHexStringWithZeros(Integer.toHexString(chars[ix]), 2));
                ++ix;
            } catch (Exception e) {
                return "#00";
            }
        }
        return hex.toString();
    }

    @NotNull
    public static String hexDecode(@NotNull String hexValue) {
        StringBuilder textValue = new StringBuilder();
        // Reads two hex digits per char after the #, so #4869 becomes Hi. Input without a leading
        // # yields an empty string.
        if (hexValue.startsWith("#")) {
            int ix = 1;
            while (true) {
                if (ix >= hexValue.length()) {
                    break;
                }
                try {
                    textValue.append((char) Integer.parseInt(hexValue.substring(ix, ix + 2), 16));
                    ix += 2;
                } catch (Exception e) {
                    // A bad pair, or an odd trailing digit that makes substring overrun, replaces
                    // the whole result with a single space.
                    return " ";
                }
            }
        }
        return textValue.toString();
    }

    @NotNull
    public static String stackTraceToString(@NotNull Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        String text = sw.toString();
        // Drops one final newline so that callers such as Console.throwableError do not end on an
        // empty line.
        return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
    }

    @NotNull
    public static List<String> readFileAllLines(@NotNull File file) throws IOException {
        List<String> lines = new ArrayList();
        FileInputStream fis = new FileInputStream(file);
        // Always decodes as UTF-8, whatever the platform default is.
        BufferedReader reader = new BufferedReader(new InputStreamReader(fis, Charsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        reader.close();
        fis.close();
        return lines;
    }

    public static void writeFileAllLines(@NotNull File file, @NotNull ArrayList<String> lines) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, Charsets.UTF_8));
        Iterator<String> iterator = lines.iterator();
        while (iterator.hasNext()) {
            String line = iterator.next();
            writer.write(line);
            writer.newLine();
            // Flushing after each line pushes every line to the file as soon as it is written.
            writer.flush();
        }
        writer.close();
        fos.close();
    }

    @NotNull
    public static Object readFileToJSON(@NotNull File file) throws IOException, ParseException {
        StringBuilder filecontent = new StringBuilder();
        FileInputStream fis = new FileInputStream(file);
        // The file stream is closed inside getObject once it has been read.
        return getObject(fis, filecontent);
    }

    @NotNull
    public static Object readStreamToJSON(@NotNull InputStream stream) throws IOException, ParseException {
        StringBuilder filecontent = new StringBuilder();
        return getObject(stream, filecontent);
    }

    @SuppressWarnings("Duplicates")
    @NotNull
    private static Object getObject(@NotNull InputStream stream, StringBuilder filecontent) throws IOException, ParseException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined without separators; line breaks between JSON tokens carry no
            // meaning, so this is harmless there.
            filecontent.append(line);
        }
        reader.close();
        // Closes the caller's stream as well, so a stream passed to readStreamToJSON cannot be
        // reused.
        stream.close();
        // json-simple returns a JSONObject, JSONArray, String, Number or Boolean depending on the
        // top-level value.
        return new JSONParser().parse(filecontent.toString());
    }

    @SuppressWarnings("all")
    private static void writeFileFromJSON(@NotNull File file, @NotNull Object json) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, Charsets.UTF_8));
        // Any other type writes an empty string, leaving a file with only a newline; the public
        // overloads limit callers to the three handled types.
        writer.write(json instanceof JSONObject ? ((JSONObject) json).toJSONString() :
                json instanceof JSONArray ? ((JSONArray) json).toJSONString() :
                json instanceof String ? (String) json :
                        "");
        writer.newLine();
        writer.flush();
        writer.close();
        fos.close();
    }

    public static void writeFileFromJSON(@NotNull File file, @NotNull JSONObject json) throws IOException {
        writeFileFromJSON(file, (Object) json);
    }

    public static void writeFileFromJSON(@NotNull File file, @NotNull JSONArray json) throws IOException {
        writeFileFromJSON(file, (Object) json);
    }

    public static void writeFileFromJSON(@NotNull File file, @NotNull String json) throws IOException {
        writeFileFromJSON(file, (Object) json);
    }

    @SuppressWarnings("all")
    @NotNull
    public static <T> List<T> reverseList(@NotNull List<T> list) {
        // Builds a new list and leaves the input unchanged; an empty list gives an empty result.
        List<T> revList = new ArrayList<T>();
        for (int i = list.size() - 1; i >= 0; i--) {
            revList.add(list.get(i));
        }
        return revList;
    }

    @SuppressWarnings("Duplicates")
    @NotNull
    public static String exportResource(@NotNull File directory, @NotNull String resourceName) throws Exception {
        InputStream stream = null;
        OutputStream resStreamOut = null;
        try {
            // Class.getResourceAsStream resolves a name without a leading slash relative to this
            // package, so callers pass names like /example.yml. The same name is then appended to
            // the directory path, giving directory/example.yml.
            stream = Util.class.getResourceAsStream(resourceName);
            if (Objects.isNull(stream)) {
                throw new Exception("Cannot get resource \"" + resourceName + "\" from Jar file.");
            }
            int readBytes;
            byte[] buffer = new byte[4096];
            resStreamOut = new FileOutputStream(directory.getAbsolutePath() + resourceName);
            // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the stream.
            // An existing target file is overwritten.
            while ((readBytes = stream.read(buffer)) > 0) {
                resStreamOut.write(buffer, 0, readBytes);
            }
        } finally {
            if (!Objects.isNull(stream)) {
                stream.close();
            }
            if (!Objects.isNull(resStreamOut)) {
                resStreamOut.close();
            }
        }
        return directory.getAbsolutePath() + resourceName;
    }

    @SuppressWarnings("all")
    @NotNull
    public static String colorToRGBString(@NotNull Color color) {
        // Each channel in 0 to 255 becomes exactly two lowercase hex digits, so red 255, green 8,
        // blue 0 gives #ff0800. Alpha is ignored.
        String rgbString = "#";
        rgbString += patchHexStringWithZeros(Integer.toHexString(color.getRed()), 2);
        rgbString += patchHexStringWithZeros(Integer.toHexString(color.getGreen()), 2);
        rgbString += patchHexStringWithZeros(Integer.toHexString(color.getBlue()), 2);
        return rgbString;
    }

    @NotNull
    public static String patchHexStringWithZeros(@NotNull String string, int length) {
        StringBuilder patched = new StringBuilder();

        // Left-pads with zeros up to the given length: (8, 2) gives 08. A string already that
        // long, or a length of zero or less, is returned unchanged, so (1ab, 2) stays 1ab.
        for (int i = 0; i < length - string.length(); ++i) {
            patched.append("0");
        }

        return patched + string;
    }

    @NotNull
    public static String fixPathSeparators(@NotNull String path) {
        // The first pattern is the regex for one backslash. quoteReplacement stops a backslash
        // separator from being read as an escape. Both slash kinds become the platform separator,
        // so a/b\c gives a\b\c on Windows.
        return path.replaceAll("\\\\", Matcher.quoteReplacement(File.separator)).replaceAll("/", Matcher.quoteReplacement(File.separator));
    }

    @NotNull
    public static String cutStringWithTwoDots(@NotNull String input, int maxLength) {
        if (input.length() <= maxLength) {
            return input;
        }
        // A cut result is exactly maxLength long, so abcdef with 5 gives abc..; a maxLength below
        // 2 makes substring throw.
        return input.substring(0, maxLength - 2) + "..";
    }

    @NotNull
    public static String cutStringWithThreeDots(@NotNull String input, int maxLength) {
        if (input.length() <= maxLength) {
            return input;
        }
        // A cut result is exactly maxLength long, so abcdef with 5 gives ab...; a maxLength below
        // 3 makes substring throw.
        return input.substring(0, maxLength - 3) + "...";
    }

    @NotNull
    public static String generateTimeStamp_HEXString() {
        // Whole seconds since the Unix epoch, in uppercase hex.
        return Long.toHexString(System.currentTimeMillis() / 1000L).toUpperCase();
    }

    public static long generateTimeStamp() {
        return System.currentTimeMillis() / 1000L;
    }

    public static String toCharNumberHex(String hex_str_number, int length) {
        // Create prefix for hex string with leading zeros
        StringBuilder prefix = new StringBuilder();
        // Same padding rule as patchHexStringWithZeros: (f, 4) gives 000f, and longer input is
        // left as is.
        for (int i = 0; i < length - hex_str_number.length(); ++i) {
            prefix.append("0");
        }
        return prefix + hex_str_number;
    }

    public static String replaceKV(String baseString, Object... keyValues) {
        // Arguments alternate key then value, and pairs are applied in order, so a value
        // containing a later key is replaced too. Keys are matched literally and values inserted
        // literally, so (%x%, 10) turns X:%x% into X:10. A non-String key throws
        // ClassCastException, an odd count throws ArrayIndexOutOfBoundsException, and a null value
        // throws NullPointerException.
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            baseString = baseString.replaceAll(Pattern.quote(key), Matcher.quoteReplacement(value.toString()));
        }
        return baseString;
    }
}
