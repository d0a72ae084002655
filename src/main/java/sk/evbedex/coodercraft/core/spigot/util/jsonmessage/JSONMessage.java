/*
 * Builds clickable chat messages from a simple markup and holds the resulting list of fragments.
 * parse() first splits the input into plain text and brace-delimited tokens, then turns each
 * recognised key token into a JSONMessageBuilder call on the text that follows it. The fragments
 * are serialised as a JSON array, turned into BungeeCord components for Spigot players, or
 * flattened to their plain text on other platforms.
 */
package sk.evbedex.coodercraft.core.spigot.util.jsonmessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.entity.Player;
import org.json.simple.JSONArray;

import sk.evbedex.coodercraft.core.spigot.util.jsonmessage.JSONMessageBuilder.JSONMessageKey;
import sk.evbedex.coodercraft.core.util.Util;
import sk.evbedex.coodercraft.core.util.jsonmessage.JSONMessageFragment;
import sk.evbedex.coodercraft.core.util.platform.PlatformResolver;

public class JSONMessage {

    public static JSONMessageBuilder create(String message) {
        return new JSONMessageBuilder(message);
    }

    public static JSONMessage parse(String message) {
        // First pass: instructionBuffer collects a "{...}" token while it is open and textBuffer
        // collects everything else; closed tokens and the text before them go into partList in
        // order.
        String instructionBuffer = "";
        String textBuffer = "";
        List<String> partList = new ArrayList<>();
        for (char c : message.toCharArray()) {
            if (c == '{') {
                // A second "{" while a token is still open turns the open token into plain text
                // and starts a new token, so "a{b{cmd}" gives the parts "a{b" and "{cmd}".
                if (instructionBuffer.isEmpty()) instructionBuffer += c;
                else {
                    textBuffer += instructionBuffer;
                    instructionBuffer = String.valueOf(c);
                }
            } else if (c == '}') {
                // A "}" with no token open is literal text.
                if (instructionBuffer.isEmpty()) textBuffer += c;
                else {
                    instructionBuffer += c;
                    if (!textBuffer.isEmpty()) {
                        partList.add(textBuffer);
                        textBuffer = "";
                    }
                    partList.add(instructionBuffer);
                    instructionBuffer = "";
                }
            } else if (instructionBuffer.isEmpty()) textBuffer += c;
            else instructionBuffer += c;
        }
        // An unclosed "{" at the end is kept as ordinary text rather than dropped.
        if (!instructionBuffer.isEmpty()) {
            textBuffer += instructionBuffer;
            instructionBuffer = "";
        }
        if (!textBuffer.isEmpty()) {
            partList.add(textBuffer);
            textBuffer = "";
        }

        // Second pass: text before the first key becomes the builder's base text, and the text
        // after each key is applied with that key when the next key or the end is reached. Tokens
        // that are not keys, such as "{n}", stay in the text.
        JSONMessageBuilder builder = null;
        textBuffer = "";
        JSONMessageKey lastKey = null;
        for (String part : partList) {
            // Example: "Hi{cmd}/spawn{then} there" gives parts "Hi", "{cmd}", "/spawn", "{then}",
            // " there"; the builder starts with "Hi", "{then}" makes "/spawn" the run command of
            // the first fragment, and " there" becomes a second fragment.
            JSONMessageKey key = JSONMessageKey.getByValue(part);
            if (key != null) {
                if (builder == null) {
                    builder = JSONMessage.create(Util.translateColorCodes(applyReplacements(textBuffer)));
                    textBuffer = "";
                }
                // A key that directly follows another key still applies the earlier key, with
                // empty text.
                if (lastKey != null) {
                    processMessagePart(builder, lastKey, textBuffer);
                    textBuffer = "";
                }
                lastKey = key;
            } else textBuffer += part;
        }
        // With no key at all, the whole input becomes one plain fragment.
        if (builder == null) {
            builder = JSONMessage.create(Util.translateColorCodes(applyReplacements(textBuffer)));
            textBuffer = "";
        }
        // Trailing text is applied only when it is non-empty, unlike key-to-key text inside the
        // loop.
        if (!textBuffer.isEmpty()) processMessagePart(builder, lastKey, textBuffer);

        return builder.build();
    }

    /**
     * Pattern.quote makes "{n}" match literally instead of as a regex quantifier, so every "{n}"
     * becomes a line break.
     */
    public static String applyReplacements(String textBuffer) {
        // Replace {n} with new line
        textBuffer = textBuffer.replaceAll(Pattern.quote("{n}"), "\n");
        return textBuffer;
    }

    /**
     * Only the THEN text and the TOOLTIP text get colour-code translation; command, URL and
     * clipboard values keep their raw characters.
     */
    private static void processMessagePart(JSONMessageBuilder builder, JSONMessageKey lastKey, String textBuffer) {
        textBuffer = applyReplacements(textBuffer);
        switch (lastKey) {
            case CLIPBOARD: {
                builder.clipboard(textBuffer);
                break;
            }
            case CMD: {
                builder.runCommand(textBuffer);
                break;
            }
            case SUGGEST_CMD: {
                builder.suggestCommand(textBuffer);
                break;
            }
            case THEN: {
                builder.then(Util.translateColorCodes(textBuffer));
                break;
            }
            case TOOLTIP: {
                builder.tooltip(Util.translateColorCodes(textBuffer));
                break;
            }
            case URL: {
                builder.openURL(textBuffer);
                break;
            }
            default:
                break;
        }
    }

    private List<JSONMessageFragment> fragmentList = new ArrayList<>();

    /**
     * Returns the list itself, so changing it changes this message.
     */
    public List<JSONMessageFragment> getFragments() {
        return fragmentList;
    }

    public void append(JSONMessage message) {
        message.getFragments().forEach(this::addFragment);
    }

    public void addFragment(JSONMessageFragment fragment) {
        fragmentList.add(fragment);
    }

    public JSONArray toJSONArray() {
        JSONArray jsonFragments = new JSONArray();
        fragmentList.forEach(jsonFragment -> jsonFragments.add(jsonFragment.toJSONObject()));
        return jsonFragments;
    }

    @Override
    public String toString() {
        return toJSONArray().toJSONString();
    }

    public BaseComponent[] toBaseComponents() {
        // Goes through the JSON string so that BungeeCord's own parser builds the component tree
        // from the same JSON that toString shows.
        return ComponentSerializer.parse(toJSONArray().toJSONString());
    }

    public void send(Player p) {
        // The non-Spigot branch joins only the fragment texts, so click and hover actions are not
        // sent.
        if (PlatformResolver.isSpigot()) p.spigot().sendMessage(toBaseComponents());
        else {
            String fallbackMessage = "";
            for (JSONMessageFragment fragment : fragmentList) {
                fallbackMessage += fragment.getText();
            }
            p.sendMessage(fallbackMessage);
        }
    }
}
