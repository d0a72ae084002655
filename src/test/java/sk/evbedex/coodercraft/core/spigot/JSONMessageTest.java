/*
 * Checks how JSONMessage turns brace-keyed strings into chat component parts, and how a builder's
 * message reaches a player. The texts helper reduces a message to each part's plain text, so where
 * a string splits into parts can be compared as one list.
 */
package sk.evbedex.coodercraft.core.spigot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.junit.jupiter.api.Test;

import sk.evbedex.ServerTestBase;
import sk.evbedex.coodercraft.core.spigot.util.jsonmessage.JSONMessage;
import sk.evbedex.coodercraft.core.spigot.util.jsonmessage.JSONMessageBuilder;

class JSONMessageTest extends ServerTestBase {
    private static String texts(JSONMessage message) {
        return Arrays.toString(Arrays.stream(message.toBaseComponents()).map(part -> part.toPlainText()).toArray());
    }

    @Test
    void parseTurnsEachKeyIntoComponentParts() {
        // {then} starts a new part. {tip}, {cmd}, {scmd}, {url} and {copy} set the hover or click
        // of the part before them, and {n} becomes a line break in text and click values alike.
        JSONMessage message = JSONMessage.parse("&aHi{tip}&7Info{then}Run{cmd}/go{then}Say{scmd}/say {then}Site{url}https://x.example{then}"
                + "Copy{copy}a{n}b{then}Two{n}lines");
        BaseComponent[] parts = message.toBaseComponents();
        // &a becomes §a in the text, and the tooltip's &7 becomes §7.
        assertEquals("[§aHi, Run, Say, Site, Copy, Two\nlines]", texts(message));
        assertTrue(ComponentSerializer.toString(parts[0]).contains("\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\":\"§7Info\"}]}"));
        assertEquals(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/go"), parts[1].getClickEvent());
        assertEquals(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/say "), parts[2].getClickEvent());
        assertEquals(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://x.example"), parts[3].getClickEvent());
        assertEquals(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, "a\nb"), parts[4].getClickEvent());
        // The last part had no click key, so it has no click event.
        assertNull(parts[5].getClickEvent());
    }

    @Test
    void builderMessageIsSentToPlayer() {
        run("join Steve");
        JSONMessageBuilder builder = JSONMessage.create("Go").runCommand("/go").then("Next").tooltip("Tip");
        builder.build();
        builder.send(server.getPlayer("Steve"));
        String sent = output();
        // The player's printed line joins all parts' plain text, then gives the JSON.
        assertTrue(sent.contains("[to Steve] GoNext | json "), sent);
        assertTrue(sent.contains("{\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/go\"},\"text\":\"Go\"},"
                + "{\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\":\"Tip\"}]},\"text\":\"Next\"}"), sent);
    }

    @Test
    void parseKeepsUnknownKeysAndStrayBracesAsTextAndDropsTrailingKey() {
        // Unknown keys and unmatched braces stay as literal text.
        assertEquals("[{foo} a}b {x]", texts(JSONMessage.parse("{foo} a}b {x")));
        // A '{' with no closing brace before {then} stays in the text.
        assertEquals("[{a, b]", texts(JSONMessage.parse("{a{then}b")));
        // A key at the very end has no value, so it is dropped and no hover is set.
        assertEquals("[Hi]", texts(JSONMessage.parse("Hi{tip}")));
        assertNull(JSONMessage.parse("Hi{tip}").toBaseComponents()[0].getHoverEvent());
        // A leading {then} yields an empty first part.
        assertEquals("[, Only]", texts(JSONMessage.parse("{then}Only")));
    }
}
