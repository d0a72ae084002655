/*
 * Builds a JSONMessage fragment by fragment, and also holds the key tokens that JSONMessage.parse
 * recognises. Setters such as tooltip or runCommand change only the current fragment. then()
 * commits it to the message and starts a new one, and build() commits the last one. The
 * constructor's text becomes the first fragment.
 */
package sk.evbedex.coodercraft.core.spigot.util.jsonmessage;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sk.evbedex.coodercraft.core.util.jsonmessage.JSONMessageFragment;

public class JSONMessageBuilder {
    private final JSONMessage jsonMessage = new JSONMessage();
    private JSONMessageFragment currentFragment = new JSONMessageFragment();

    public JSONMessageBuilder(@NotNull String message) {
        currentFragment.setText(message);
    }

    @NotNull
    public JSONMessageBuilder addFragment(@NotNull JSONMessageFragment fragment) {
        // A fragment with null text is ignored. Otherwise the current fragment and the given one
        // are both committed, and the builder continues with a fresh fragment that has no text.
        if (fragment.getText() == null) return this;
        jsonMessage.addFragment(currentFragment);
        jsonMessage.addFragment(fragment);
        currentFragment = new JSONMessageFragment();
        return this;
    }

    @NotNull
    public JSONMessageBuilder then(@NotNull String text) {
        // Settings made before this call stay with the committed fragment; later setters apply to
        // the new text.
        jsonMessage.addFragment(currentFragment);
        currentFragment = new JSONMessageFragment();
        currentFragment.setText(text);
        return this;
    }

    @NotNull
    public JSONMessageBuilder clipboard(@NotNull String text) {
        currentFragment.setCopyToClipboard(text);
        return this;
    }

    @NotNull
    public JSONMessageBuilder tooltip(@NotNull String text) {
        currentFragment.setToolTip(text);
        return this;
    }

    @NotNull
    public JSONMessageBuilder openURL(@NotNull String url) {
        currentFragment.setOpenURL(url);
        return this;
    }

    @NotNull
    public JSONMessageBuilder runCommand(@NotNull String command) {
        currentFragment.setRunCommand(command);
        return this;
    }

    @NotNull
    public JSONMessageBuilder suggestCommand(@NotNull String command) {
        currentFragment.setSuggestCommand(command);
        return this;
    }

    @NotNull
    public JSONMessage build() {
        // Appends the current fragment once, so calling build twice returns the same message
        // without adding it again.
        if (!jsonMessage.getFragments().contains(currentFragment)) jsonMessage.addFragment(currentFragment);
        return jsonMessage;
    }

    public void send(@NotNull Player p) {
        build().send(p);
    }


    /**
     * Each key's value is the exact token, braces included, that parse() compares whole parts
     * against.
     */
    public enum JSONMessageKey {
        THEN("{then}"),
        CLIPBOARD("{copy}"),
        TOOLTIP("{tip}"),
        URL("{url}"),
        CMD("{cmd}"),
        SUGGEST_CMD("{scmd}");

        private final String value;

        JSONMessageKey(@NotNull String value) {
            this.value = value;
        }

        @NotNull
        public String getValue() {
            return value;
        }

        @Nullable
        public static JSONMessageKey getByValue(String value) {
            // Matching is exact and case-sensitive, so "{Then}" or "{ then}" gives null and stays
            // as text.
            for (JSONMessageKey key : JSONMessageKey.values()) {
                if (key.getValue().equals(value)) return key;
            }
            return null;
        }
    }
}
